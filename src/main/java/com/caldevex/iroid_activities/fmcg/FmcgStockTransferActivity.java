/*
 * Hosts the stock transfer screen inside the navigation drawer shell. onCreate reads an optional
 * retailer code from the launching intent, inflates the shared fragment container, registers a
 * single StockestTransferFragment under a fixed tag, wires the toolbar and shows that fragment.
 * The fragment calls back through OnFragmentInteractionListener to set the toolbar title or to
 * swap in a registered fragment by tag, and every launch hands the retailer code to the fragment
 * as an argument.
 */
package com.caldevex.iroid_activities.fmcg;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_fragments.fmcg_stockest_transfer.StockestTransferFragment;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;
import com.caldevex.sfa.R;

import java.util.Hashtable;

public class FmcgStockTransferActivity  extends NavigationAct implements OnFragmentInteractionListener {

    private final String mFmcgStockTransferFragmentTag = "tag_fmcg_stock_transfer_fragment";
    /**
     * Maps each tag to one fragment instance created in initMaterialRequestFragments, so asking
     * for the same tag again reuses that object instead of building a new one.
     */
    private final Hashtable<String, Fragment> mFmcgFragmentStack = new Hashtable<String, Fragment>();
    private Fragment mActiveFragment;
    private TextView tvNavigationHead;
    private ImageView ivNavigationMenu;
    private String retailerCode;
    private Bundle extras;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "FmcgStockTransferActivity|iroid_act|fmcg");


        extras = getIntent().getExtras();
        // With no extras, retailerCode stays null and is still forwarded to the fragment as a null
        // "retailer_code" argument.
        if(extras != null){
            retailerCode = extras.getString("retailer_code");
            Log.e("haaaaa",retailerCode+"--");
        }


        AppPreference appPreference = AppPreference.getInstance(this);
        String deviceType = appPreference.getDeviceType();
        // Both branches inflate the same container layout into the base class frameLayout; only
        // devices whose stored type is not "tab" (compared ignoring case, so "TAB" also matches)
        // are locked to portrait.
        if (deviceType.equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.activity_common_fragment_container, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.activity_common_fragment_container, frameLayout);
        }

        // The map has to be filled before mActiveFragment is looked up below, because the lookup
        // reads from it.
        initMaterialRequestFragments();

        initViews();



        /*to get active fragment */
        mActiveFragment = mFmcgFragmentStack.get(mFmcgStockTransferFragmentTag);

        launchFragment(mFmcgStockTransferFragmentTag);

    }


    private void initViews() {
        tvNavigationHead = (TextView) findViewById(R.id.tvToolbarHead);
        ivNavigationMenu = (ImageView) findViewById(R.id.ivToolbarMenu);
        ivNavigationMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open the drawer when clicked image
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
    }


    /**
     * Puts retailerCode into a fresh argument bundle on the current mActiveFragment, then replaces
     * the container contents with that fragment under the given tag; the transaction is not added
     * to the back stack, so Back does not return to the earlier fragment.
     */
    private void launchFragment(String tag) {
        Bundle args = new Bundle();
        args.putString("retailer_code",retailerCode);
        mActiveFragment.setArguments(args);
        Log.d(">>>>", "<<<<<<<");
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container_material_request, mActiveFragment, tag).commit();
    }
    private void initMaterialRequestFragments() {
        mFmcgFragmentStack.put(mFmcgStockTransferFragmentTag, new StockestTransferFragment());
    }

    @Override
    public void setChangeActivityTitle(int activityTitleId) {
        tvNavigationHead.setText(activityTitleId);
    }

    @Override
    public void replaceFragment(String tag) {
        /*to get active fragment */
        mActiveFragment = mFmcgFragmentStack.get(tag);

        launchFragment(tag);
    }
}
