/*
 * Hosts a RetailerActivityFragment in the shared container and forwards an integer mode read from
 * the intent's "n_type" extra. onCreate inflates the common layout, reads the mode, fills the tag
 * map, wires the toolbar and launches the fragment with the mode in its arguments. Through the
 * OnFragmentInteractionListener callbacks, the fragment can retitle the toolbar or switch to
 * another mapped tag.
 */
package com.caldevex.iroid_activities.fmcg;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_fragments.fmcg_retailer_activity.RetailerActivityFragment;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;

import java.util.Hashtable;

/**
 * Activity for FMCG Retailer Activity
 *
 */
public class FmcgRetailerActivityActivity extends NavigationAct implements OnFragmentInteractionListener {
    private final String mFmcgRetailerActivityFragmentTag = "tag_fmcg_retailer_activity_fragment";
    /**
     * Starting mode. It is kept when the intent lacks "n_type", because getIntExtra falls back to
     * the same constant.
     */
    private int nType = Constants.N_TYPE_RETAILER_ACTIVITY;
    private ImageView ivNavigationMenu;
    private Fragment mActiveFragment;
    private TextView tvNavigationHead;
    private final Hashtable<String, Fragment> mFmcgFragmentStack = new Hashtable<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "FmcgRetailerActivityActivity|iroid_act|fmcg");
        if (AppPreference.getInstance(this).getDeviceType().equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(
                    R.layout.activity_common_fragment_container, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(
                    R.layout.activity_common_fragment_container, frameLayout);
        }
        // Here the intent is read after inflation. The mode only has to be known before
        // launchFragment packs it into the arguments.
        Intent extras = getIntent();
        if (extras != null) {
            nType = extras.getIntExtra("n_type", Constants.N_TYPE_RETAILER_ACTIVITY);
        }
        initMaterialRequestFragments();
        initViews();
        mActiveFragment = mFmcgFragmentStack.get(mFmcgRetailerActivityFragmentTag);
        launchFragment(mFmcgRetailerActivityFragmentTag);
    }

    /**
     * This screen has no back-arrow handling; the menu icon always opens the inherited navigation
     * drawer.
     */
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
     * Each call replaces the active fragment's arguments with a new bundle that holds only the
     * mode. It then swaps that fragment into the container under _tag.
     */
    private void launchFragment(String _tag) {
        Log.d(">>>>", "<<<<<<<");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle extras = new Bundle();
        extras.putInt("n_type", nType);
        mActiveFragment.setArguments(extras);
        transaction.replace(R.id.container_material_request, mActiveFragment, _tag)
                .commit();

    }

    /**
     * Method that creates the fragments and puts them into stack
     */
    private void initMaterialRequestFragments() {
        mFmcgFragmentStack.put(mFmcgRetailerActivityFragmentTag, new RetailerActivityFragment());
    }

    @Override
    public void setChangeActivityTitle(int _resId) {
        tvNavigationHead.setText(_resId);
    }

    /**
     * _tag must be a key added by initMaterialRequestFragments. The map holds only the
     * retailer-activity tag, so any other tag yields null.
     */
    @Override
    public void replaceFragment(String _tag) {
        mActiveFragment = mFmcgFragmentStack.get(_tag);
        launchFragment(_tag);
    }
}
