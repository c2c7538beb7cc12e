/*
 * Activity that shows the order-entry fragment for a retailer. It locks phones to portrait, sets
 * its own layout, copies the retailer code, retailer name and stockist code from the intent
 * extras, then registers the fragment by tag and launches it with those values as arguments. The
 * toolbar back arrow goes through onBackPressed, and fragments can switch by tag or set the
 * toolbar title through the listener methods.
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
import com.caldevex.iroid_fragments.fmcg_order_entry.OrderEntryFragment;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;

import java.util.Hashtable;

public class FmcgOrderEntryActivity extends NavigationAct implements OnFragmentInteractionListener {

    private final String mFmcgOrderEntryFragmentTag = "tag_fmcg_order_entry_fragment";
    private TextView tvNavigationHead;
    private ImageView ivBackArrow;
    private final Hashtable<String, Fragment> mFmcgFragmentStack = new Hashtable<String, Fragment>();
    private Fragment mActiveFragment;

    private String retailerCode,retailerName,stockistCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa","FmcgOrderEntryActivity|iroid_act|fmcg");

        // Only non-tablets are locked to portrait; tablets keep the default orientation.
        if(!AppPreference.getInstance(FmcgOrderEntryActivity.this).getDeviceType().equalsIgnoreCase("tab")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Unlike the other FMCG screens, this uses its own layout, whose container id is
        // R.id.container.
        setContentView(R.layout.activity_order_entry);

        // The extras are read before launchFragment, which needs them; absent extras leave all
        // three values null.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            retailerCode = extras.getString("retailer_code");
            retailerName = extras.getString("retailer_name");
            stockistCode = extras.getString("stockist_code");
        }
        // The map must be filled before mActiveFragment is looked up below, or launchFragment
        // would get null.
        initMaterialRequestFragments();
        initViews();

        mActiveFragment = mFmcgFragmentStack.get(mFmcgOrderEntryFragmentTag);
        launchFragment(mFmcgOrderEntryFragmentTag);
    }

    private void initViews() {
        tvNavigationHead = (TextView) findViewById(R.id.tvToolbarHead);
        ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        ivBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the activity's normal back handling instead of calling finish
                // directly.
                onBackPressed();
            }
        });
    }

    private void launchFragment(String tag) {
        Log.d(">>>>","<<<<<<<");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putString("retailer_code",retailerCode);
        bundle.putString("retailer_name", retailerName);
        bundle.putString("stockist_code", stockistCode);
        mActiveFragment.setArguments(bundle);

        // R.id.container matches this activity's own layout; no back-stack entry is added.
        transaction.replace(R.id.container, mActiveFragment, tag).commit();
    }

    private void initMaterialRequestFragments() {
        mFmcgFragmentStack.put(mFmcgOrderEntryFragmentTag, new OrderEntryFragment());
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
