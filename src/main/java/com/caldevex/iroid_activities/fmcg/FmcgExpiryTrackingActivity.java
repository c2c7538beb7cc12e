/*
 * Activity that shows the expiry-tracking fragment in the shared navigation layout. onCreate
 * copies the retailer code, retailer name, stockist code and a back-arrow flag from the intent
 * extras, inflates the common container, registers the fragment by tag and launches it.
 * launchFragment passes the three strings on as fragment arguments. The flag swaps the drawer menu
 * button for a back button that finishes the activity, and fragments switch screens or set the
 * title through the listener methods.
 */
package com.caldevex.iroid_activities.fmcg;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_fragments.fmcg_expiry_tracking.ExpiryTrackingFragment;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;

import java.util.Hashtable;

public class FmcgExpiryTrackingActivity extends NavigationAct implements OnFragmentInteractionListener {

    private final String mFmcgExpiryTrackingFragmentTag = "tag_fmcg_expiry_tracking_fragment";

    private TextView tvNavigationHead;
    private ImageView ivNavigationMenu, ivBackArrow;
    private final Hashtable<String, Fragment> mFmcgFragmentStack = new Hashtable<String, Fragment>();
    private Fragment mActiveFragment;

    private Bundle extras;
    private String retailerCode,retailerName,stockistCode;
    private boolean showBackArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa","FmcgExpiryTrackingActivity|iroid_act|fmcg");

        extras = getIntent().getExtras();
        if(extras != null){
            retailerCode = extras.getString("retailer_code");
            retailerName = extras.getString("retailer_name");
            // getBoolean returns false when the key is absent, so the menu button is shown by
            // default.
            showBackArrow = extras.getBoolean("show_back_arrow");
            stockistCode = extras.getString("stockist_code");
        }


        // Both branches inflate the same layout; only non-tablet devices are locked to portrait.
        if(AppPreference.getInstance(FmcgExpiryTrackingActivity.this).getDeviceType().equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.activity_common_fragment_container, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.activity_common_fragment_container, frameLayout);
        }

        // The map must be filled before mActiveFragment is looked up below, or launchFragment
        // would get null.
        initMaterialRequestFragments();
        initViews();

        mActiveFragment = mFmcgFragmentStack.get(mFmcgExpiryTrackingFragmentTag);
        launchFragment(mFmcgExpiryTrackingFragmentTag);
    }

    private void initViews() {
        tvNavigationHead = (TextView) findViewById(R.id.tvToolbarHead);
        ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        ivBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this activity directly instead of going through onBackPressed.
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

        // Only this case changes visibility; otherwise both icons keep the visibility set in the
        // layout.
        if(showBackArrow){
            ivNavigationMenu.setVisibility(View.GONE);
            ivBackArrow.setVisibility(View.VISIBLE);
        }
    }

    private void launchFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Null values are stored for any key whose extra was absent.
        Bundle bundle = new Bundle();
        bundle.putString("retailer_code",retailerCode);
        bundle.putString("retailer_name", retailerName);
        bundle.putString("stockist_code", stockistCode);
        mActiveFragment.setArguments(bundle);

        // Replaces whatever is in the container and adds no back-stack entry, so Back leaves the
        // activity instead of returning to an earlier fragment.
        transaction.replace(R.id.container_material_request, mActiveFragment, tag).commit();
        Log.d(">>>>","<<<<<<<");
    }

    private void initMaterialRequestFragments() {
        mFmcgFragmentStack.put(mFmcgExpiryTrackingFragmentTag, new ExpiryTrackingFragment());
    }

    @Override
    public void setChangeActivityTitle(int title) {
        tvNavigationHead.setText(title);
    }

    @Override
    public void replaceFragment(String tag) {
        // A tag that was not registered gives null here, and launchFragment then fails on it.
        mActiveFragment = mFmcgFragmentStack.get(tag);
        launchFragment(tag);
    }
}
