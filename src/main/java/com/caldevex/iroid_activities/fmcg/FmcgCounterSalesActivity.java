/*
 * Activity that hosts the counter-sales fragment inside the navigation-drawer screen. onCreate
 * reads the retailer code from the launching intent, inflates the shared fragment container into
 * frameLayout, registers the fragment by tag and shows it, passing the retailer code as an
 * argument. Fragments call back through replaceFragment and setChangeActivityTitle. onStart and
 * onStop open and close an App Indexing session on the GoogleApiClient built in onCreate.
 */
package com.caldevex.iroid_activities.fmcg;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_fragments.fmcg_counter_sales.CounterSalesFragment;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Hashtable;

public class FmcgCounterSalesActivity extends NavigationAct implements OnFragmentInteractionListener {

    private final String mFmcgCounterSalesFragmentTag = "tag_fmcg_counter_sales_fragment";

    private Bundle extras;
    private String retailerCode;

    private TextView tvNavigationHead;
    private ImageView ivNavigationMenu;
    /**
     * Map from tag to fragment, filled once in onCreate; the same instance is reused each time its
     * tag is shown.
     */
    private final Hashtable<String, Fragment> mFmcgFragmentStack = new Hashtable<String, Fragment>();
    private Fragment mActiveFragment;

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa","FmcgCounterSalesActivity|iroid_act|fmcg");

        extras = getIntent().getExtras();
        if(extras != null){
            // Stays null when the intent has no extras, and null is then passed on to the
            // fragment.
            retailerCode = extras.getString("retailer_code");
            Log.e("haaaaa",retailerCode + "--");
        }

        // Both branches inflate the same layout; only non-tablet devices are locked to portrait.
        if(AppPreference.getInstance(FmcgCounterSalesActivity.this).getDeviceType().equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.activity_common_fragment_container, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.activity_common_fragment_container, frameLayout);
        }

        // The map must be filled before the lookup below; otherwise mActiveFragment would be null
        // and launchFragment would fail.
        initMaterialRequestFragments();
        initViews();

        mActiveFragment = mFmcgFragmentStack.get(mFmcgCounterSalesFragmentTag);
        launchFragment(mFmcgCounterSalesFragmentTag);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


    }



    private void initViews() {
        tvNavigationHead = (TextView) findViewById(R.id.tvToolbarHead);

        ivNavigationMenu = (ImageView) findViewById(R.id.ivToolbarMenu);
        ivNavigationMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDrawerLayout and mDrawerList come from NavigationAct.
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
    }

    private void launchFragment(String tag) {
        // The retailer code is attached on every launch, so a fragment shown again through
        // replaceFragment gets the same code.
        Bundle args = new Bundle();
        args.putString("retailer_code",retailerCode);
        mActiveFragment.setArguments(args);
        Log.d(">>>>","<<<<<<<");
        getSupportFragmentManager().beginTransaction().replace(R.id.container_material_request, mActiveFragment, tag).commit();
    }

    private void initMaterialRequestFragments() {
        mFmcgFragmentStack.put(mFmcgCounterSalesFragmentTag, new CounterSalesFragment());
    }

    @Override
    public void setChangeActivityTitle(int title) {
        // title is a string resource id, not the text itself.
        tvNavigationHead.setText(title);
    }

    @Override
    public void replaceFragment(String tag) {
        // Only tags registered in initMaterialRequestFragments are accepted; any other tag gives
        // null here and launchFragment fails on it.
        mActiveFragment = mFmcgFragmentStack.get(tag);
        launchFragment(tag);
    }

    /**
     * Builds the App Indexing view action for this page; the same kind of action is passed to
     * start in onStart and to end in onStop.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("FmcgCounterSales Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before indexing starts; onStop reverses the order, ending the
        // action before disconnecting.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

}
