/*
 * Hosts a SamplesGivenFragment in the shared container and gives it the retailer code and name
 * from the launching intent. onCreate reads the extras, inflates the common container layout,
 * registers the fragment under its tag, sets up the toolbar icons, and then launches the fragment.
 * initViews must come after both the inflation, which its view lookups need, and the extras read,
 * which supplies the back-arrow flag. Fragments use OnFragmentInteractionListener to change the
 * toolbar title or replace themselves with another mapped tag.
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
import com.caldevex.iroid_fragments.fmcg_samples_given.SamplesGivenFragment;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;

import java.util.Hashtable;

/**
 * Activity for the samples given to the retailer
 *
 */
public class FmcgSamplesGivenActivity extends NavigationAct implements OnFragmentInteractionListener {
    private final String mFmcgSamplesGivenFragmentTag = "tag_fmcg_samples_given_fragment";
    /**
     * Filled with one entry in onCreate and read by replaceFragment. Hashtable throws when asked
     * for a null tag.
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
     * Defaults to false when the extra is absent, which leaves the drawer menu icon in place.
     */
    private boolean showBackArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "FmcgSamplesGivenActivity|iroid_act|fmcg");
        extras = getIntent().getExtras();
        if (extras != null) {
            retailerCode = extras.getString("retailer_code");
            retailerName = extras.getString("retailer_name");
            showBackArrow = extras.getBoolean("show_back_arrow");
        }
        // Only a device type of "tab", ignoring case, avoids the portrait lock; the layout is the
        // same either way.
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
        mActiveFragment = mFmcgFragmentStack.get(mFmcgSamplesGivenFragmentTag);
        launchFragment(mFmcgSamplesGivenFragmentTag);
    }

    private void initViews() {
        tvNavigationHead = (TextView) findViewById(R.id.tvToolbarHead);
        ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        // The only action is closing the activity, and the arrow is shown only when showBackArrow
        // is true.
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
        if (showBackArrow) {
            ivNavigationMenu.setVisibility(View.GONE);
            ivBackArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a new bundle with the retailer code and name to mActiveFragment; either value may
     * be null. It then commits a replace into the container under _tag, so mActiveFragment must
     * already be chosen.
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
        mFmcgFragmentStack.put(mFmcgSamplesGivenFragmentTag, new SamplesGivenFragment());
    }

    @Override
    public void setChangeActivityTitle(int _resId) {
        tvNavigationHead.setText(_resId);
    }

    @Override
    public void replaceFragment(String _tag) {
        mActiveFragment = mFmcgFragmentStack.get(_tag);
        launchFragment(_tag);
    }
}
