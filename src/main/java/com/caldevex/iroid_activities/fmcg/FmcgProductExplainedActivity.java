/*
 * Hosts one ProductExplainedFragment in the shared fragment container and passes it the retailer
 * code and name from the launching intent. onCreate reads the extras, inflates the common
 * container layout into the inherited frameLayout, registers the fragment under its tag, wires the
 * toolbar, and then shows the fragment. The order matters: initViews needs the inflated views and
 * the showBackArrow flag, and launchFragment needs mActiveFragment set first. Hosted fragments
 * call back through OnFragmentInteractionListener to retitle the toolbar or switch to another tag
 * from the map.
 */
package com.caldevex.iroid_activities.fmcg;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_fragments.fmcg_product_explained.ProductExplainedFragment;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;

import java.util.Hashtable;

/**
 * Activity to Explain Fmcg to the Retailer.
 *
 */
public class FmcgProductExplainedActivity extends NavigationAct implements OnFragmentInteractionListener {
    private final String mFmcgProductFragmentTag = "tag_fmcg_product_explained_fragment";
    /**
     * Tag-to-fragment map filled once by initMaterialRequestFragments. Hashtable rejects null
     * keys, so a null tag passed to replaceFragment throws on lookup.
     */
    private final Hashtable<String, Fragment> mFmcgFragmentStack = new Hashtable<>();
    private Fragment mActiveFragment;
    private ImageView ivNavigationMenu;
    private TextView tvNavigationHead;
    private ImageView ivBackArrow;
    private Bundle extras;
    private String retailerCode;
    private String retailerName;
    /**
     * Stays false when the extra is absent, because Bundle.getBoolean defaults to false, so the
     * drawer menu icon stays in place.
     */
    private boolean showBackArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "FmcgProductExplainedActivity|iroid_act|fmcg");
        extras = getIntent().getExtras();
        if (extras != null) {
            retailerCode = extras.getString("retailer_code");
            retailerName = extras.getString("retailer_name");
            showBackArrow = extras.getBoolean("show_back_arrow");
        }
        // Both branches inflate the same container. Only devices whose type is not "tab" (compared
        // ignoring case) are locked to portrait.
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
        mActiveFragment = mFmcgFragmentStack.get(mFmcgProductFragmentTag);
        launchFragment(mFmcgProductFragmentTag);
    }

    private void initViews() {
        tvNavigationHead = (TextView) findViewById(R.id.tvToolbarHead);
        ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        ivBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivNavigationMenu = (ImageView) findViewById(R.id.ivToolbarMenu);
        ivNavigationMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
        // With the flag set, the menu icon is hidden and the back arrow is shown, so the toolbar
        // closes this screen instead of opening the drawer.
        if (showBackArrow) {
            ivNavigationMenu.setVisibility(View.GONE);
            ivBackArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh argument bundle on every call from the stored retailer fields, which are null
     * if the intent had no extras. It attaches the bundle to mActiveFragment and swaps that
     * fragment into the container under _tag. mActiveFragment must be chosen beforehand, or
     * setArguments is called on null.
     */
    private void launchFragment(String _tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle extras = new Bundle();
        extras.putString("retailer_code", retailerCode);
        extras.putString("retailer_name", retailerName);
        mActiveFragment.setArguments(extras);
        transaction.replace(R.id.container_material_request, mActiveFragment, _tag)
                .commit();
        Log.d(">>>>", "<<<<<<<");
    }

    /**
     * Method that creates the fragments and puts them into stack
     */
    private void initMaterialRequestFragments() {
        mFmcgFragmentStack.put(mFmcgProductFragmentTag, new ProductExplainedFragment());
    }

    /**
     * Needs initViews to have run first; until then tvNavigationHead is null.
     */
    @Override
    public void setChangeActivityTitle(int _resId) {
        tvNavigationHead.setText(_resId);
    }

    /**
     * Only mFmcgProductFragmentTag is in the map, so any other tag leaves mActiveFragment null
     * before launchFragment uses it.
     */
    @Override
    public void replaceFragment(String _tag) {
        mActiveFragment = mFmcgFragmentStack.get(_tag);
        launchFragment(_tag);
    }
}
