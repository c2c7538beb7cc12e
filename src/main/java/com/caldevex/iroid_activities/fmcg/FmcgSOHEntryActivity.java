/*
 * Displays a SohEntryFragment in the shared container and passes it the retailer code from the
 * launching intent. onCreate reads the extras first, inflates the container layout, fills the tag
 * map, wires the toolbar, and then launches the fragment with the code in its arguments. Through
 * OnFragmentInteractionListener, the fragment can retitle the toolbar or ask for another mapped
 * tag.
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
import com.caldevex.iroid_fragments.fmcg_soh_entry.SohEntryFragment;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;

import java.util.Hashtable;

/**
 * Activity for Soh Entry
 *
 */
public class FmcgSOHEntryActivity extends NavigationAct implements OnFragmentInteractionListener {
    private final String mFmcgSohEntryFragmentTag = "tag_fmcg_soh_entry_fragment";
    private final Hashtable<String, Fragment> mFmcgFragmentStack = new Hashtable<>();
    private Fragment mActiveFragment;
    private ImageView ivNavigationMenu;
    private TextView tvNavigationHead;
    private Bundle extras;
    /**
     * Null when the intent has no extras or no "retailer_code". It is still forwarded, as a null
     * argument.
     */
    private String retailerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "FmcgSOHEntryActivity|iroid_act|fmcg");
        extras = getIntent().getExtras();

        if (extras != null) {
            retailerCode = extras.getString("retailer_code");
            // String concatenation turns a null code into "null--", so the logged message is never
            // null.
            Log.e("haaaaa", retailerCode + "--");
        }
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
        mActiveFragment = mFmcgFragmentStack.get(mFmcgSohEntryFragmentTag);
        launchFragment(mFmcgSohEntryFragmentTag);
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
     * Rebuilds the argument bundle from retailerCode on every call, so whichever fragment becomes
     * active through replaceFragment gets the same code.
     */
    private void launchFragment(String _tag) {
        Bundle extras = new Bundle();
        extras.putString("retailer_code", retailerCode);
        mActiveFragment.setArguments(extras);
        Log.d(">>>>", "<<<<<<<");
        getSupportFragmentManager().beginTransaction().replace(R.id.container_material_request, mActiveFragment, _tag)
                .commit();
    }

    /**
     * Method that creates the fragments and puts them into stack
     */
    private void initMaterialRequestFragments() {
        mFmcgFragmentStack.put(mFmcgSohEntryFragmentTag, new SohEntryFragment());
    }

    @Override
    public void setChangeActivityTitle(int _resId) {
        tvNavigationHead.setText(_resId);
    }

    /**
     * _tag must be mFmcgSohEntryFragmentTag, the only key in the map. The fragment found becomes
     * the active one before it is launched.
     */
    @Override
    public void replaceFragment(String _tag) {
        mActiveFragment = mFmcgFragmentStack.get(_tag);
        launchFragment(_tag);
    }
}
