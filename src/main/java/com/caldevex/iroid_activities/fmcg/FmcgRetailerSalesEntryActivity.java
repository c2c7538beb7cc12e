/*
 * Shows a RetailerSalesEntryFragment in the shared fragment container, with no arguments and
 * nothing read from the intent. onCreate inflates the container layout, registers the fragment
 * under its tag, points the toolbar menu at the inherited drawer, and then launches the fragment.
 * Through OnFragmentInteractionListener, the fragment can retitle the toolbar or ask for another
 * mapped tag.
 */
package com.caldevex.iroid_activities.fmcg;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_fragments.fmcg_retailer_sales_entry.RetailerSalesEntryFragment;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;

import java.util.Hashtable;

/**
 * Activity to enter sales to Retailer
 *
 */
public class FmcgRetailerSalesEntryActivity extends NavigationAct implements OnFragmentInteractionListener {
    private final String mFmcgSalesFragmentTag = "tag_fmcg_sales_entry_fragment";
    private final Hashtable<String, Fragment> mFmcgFragmentStack = new Hashtable<>();
    private Fragment mActiveFragment;
    private ImageView ivNavigationMenu;
    private TextView tvNavigationHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "FmcgRetailerSalesEntryActivity|iroid_act|fmcg");
        // Only the device type "tab", in any case, keeps free rotation. Every other type is locked
        // to portrait before the same layout is inflated.
        if (AppPreference.getInstance(this).getDeviceType().equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(
                    R.layout.activity_common_fragment_container, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(
                    R.layout.activity_common_fragment_container, frameLayout);
        }
        initMaterialRequestFragments();
        initViews();
        // Must be set before launchFragment, which uses mActiveFragment directly instead of
        // looking up the tag itself.
        mActiveFragment = mFmcgFragmentStack.get(mFmcgSalesFragmentTag);
        launchFragment(mFmcgSalesFragmentTag);
    }

    private void initViews() {
        tvNavigationHead = (TextView) findViewById(R.id.tvToolbarHead);
        ivNavigationMenu = (ImageView) findViewById(R.id.ivToolbarMenu);
        ivNavigationMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });

    }

    /**
     * No arguments are attached here, so a freshly created fragment starts with none.
     */
    private void launchFragment(String _tag) {
        Log.d(">>>>", "<<<<<<<");
        getSupportFragmentManager().beginTransaction().replace(R.id.container_material_request, mActiveFragment, _tag)
                .commit();
    }

    /**
     * Method that creates the fragments and puts them into stack
     */
    private void initMaterialRequestFragments() {
        mFmcgFragmentStack.put(mFmcgSalesFragmentTag, new RetailerSalesEntryFragment());
    }

    @Override
    public void setChangeActivityTitle(int _resId) {
        tvNavigationHead.setText(_resId);
    }

    /**
     * The lookup returns null for any tag other than mFmcgSalesFragmentTag, the map's only key.
     */
    @Override
    public void replaceFragment(String _tag) {
        mActiveFragment = mFmcgFragmentStack.get(_tag);
        launchFragment(_tag);
    }
}
