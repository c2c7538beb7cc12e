/*
 * Hosts a SalesReturnFragment in the shared container and hands it the retailer code, retailer
 * name and stockist code from the launching intent. onCreate inflates the container layout, reads
 * the extras, fills the tag map, wires the toolbar, and then launches the fragment. The extras
 * must be read before initViews, because the "show_back_arrow" flag decides which toolbar icon is
 * visible. The fragment calls back through OnFragmentInteractionListener to set the title or
 * switch to another mapped tag.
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
import com.caldevex.iroid_fragments.fmcg_sales_return.SalesReturnFragment;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;

import java.util.Hashtable;

/**
 * Activity for Sales Return
 *
 */
public class FmcgSalesReturnActivity extends NavigationAct implements OnFragmentInteractionListener {
    private final String mFmcgSalesReturnFragmentTag = "tag_fmcg_sales_return_fragment";
    private final Hashtable<String, Fragment> mFmcgFragmentStack = new Hashtable<>();
    private Fragment mActiveFragment;
    private ImageView ivNavigationMenu;
    private TextView tvNavigationHead;
    private ImageView ivBackArrow;
    private Bundle extras;
    /**
     * Each stays null when its extra is missing and is passed on to the fragment as a null
     * argument.
     */
    private String retailerCode, retailerName, stockistCode;
    /**
     * False unless the intent sets "show_back_arrow", because Bundle.getBoolean defaults to false.
     */
    private boolean showBackArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "FmcgSalesReturnActivity|iroid_act|fmcg");
        if (AppPreference.getInstance(this).getDeviceType().equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(
                    R.layout.activity_common_fragment_container, frameLayout);
        } else {
            // Non-tablet devices are fixed to portrait; the inflated layout is the same in both
            // branches.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(
                    R.layout.activity_common_fragment_container, frameLayout);
        }
        extras = getIntent().getExtras();
        if (extras != null) {
            retailerCode = extras.getString("retailer_code");
            retailerName = extras.getString("retailer_name");
            stockistCode = extras.getString("stockist_code");
            showBackArrow = extras.getBoolean("show_back_arrow");
        }
        initMaterialRequestFragments();
        initViews();
        mActiveFragment = mFmcgFragmentStack.get(mFmcgSalesReturnFragmentTag);
        launchFragment(mFmcgSalesReturnFragmentTag);
    }

    private void initViews() {
        tvNavigationHead = (TextView) findViewById(R.id.tvToolbarHead);
        ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        // The back arrow's only action is to close this activity.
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
        // Hides the drawer icon and shows the back arrow instead. Without the flag, both icons
        // keep the visibility the layout gives them.
        if (showBackArrow) {
            ivNavigationMenu.setVisibility(View.GONE);
            ivBackArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call replaces the fragment's arguments with a new bundle holding all three codes. It
     * then puts the fragment into the container under _tag, replacing whatever was there.
     */
    private void launchFragment(String _tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle extras = new Bundle();
        extras.putString("retailer_code", retailerCode);
        extras.putString("retailer_name", retailerName);
        extras.putString("stockist_code", stockistCode);
        mActiveFragment.setArguments(extras);
        transaction.replace(R.id.container_material_request, mActiveFragment, _tag)
                .commit();
        Log.d(">>>>", "<<<<<<<");
    }

    /**
     * Method that creates the fragments and puts them into stack
     */
    private void initMaterialRequestFragments() {
        mFmcgFragmentStack.put(mFmcgSalesReturnFragmentTag, new SalesReturnFragment());
    }

    @Override
    public void setChangeActivityTitle(int _resId) {
        tvNavigationHead.setText(_resId);
    }

    /**
     * Only the sales-return tag is mapped, so any other tag leaves mActiveFragment null when
     * launchFragment uses it.
     */
    @Override
    public void replaceFragment(String _tag) {
        mActiveFragment = mFmcgFragmentStack.get(_tag);
        launchFragment(_tag);
    }
}
