/*
 * Hosts the material request flow inside the navigation drawer shell, with two fragments
 * registered under fixed tags: an entry screen and a list screen. onCreate inflates the shared
 * container, wires the toolbar, fills the tag map and shows the entry fragment first. The
 * fragments drive navigation through OnFragmentInteractionListener: replaceFragment looks a tag up
 * in the map and swaps that instance into the container, while setChangeActivityTitle updates the
 * toolbar text.
 */
package com.caldevex.iroid_activities.material_request;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_fragments.material_request_entry.EntryFragment;
import com.caldevex.iroid_fragments.material_request_list.ListFragment;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;
import com.caldevex.sfa.R;

import java.util.Hashtable;

public class MaterialRequestActivity extends NavigationAct implements OnFragmentInteractionListener {

    private final String mMaterialRequestEntryFragmentTag = "tag_material_request_entry_fragment";
    private final String mMaterialRequestListFragmentTag = "tag_material_request_list_fragment";
    /**
     * Holds one instance per tag for the activity's lifetime, so moving between entry and list
     * reuses these objects along with whatever state they keep.
     */
    private final Hashtable<String, Fragment> mMaterialRequestFragmentStack = new Hashtable<String, Fragment>();
    private Fragment mActiveFragment;
    private TextView tvNavigationHead;
    private ImageView ivNavigationMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "MaterialRequestActivity|iroid_act|material_request");


        AppPreference appPreference = AppPreference.getInstance(this);
        String deviceType = appPreference.getDeviceType();
        // Tablets keep the default orientation; every other device type is pinned to portrait, and
        // both paths inflate the same layout into frameLayout.
        if (deviceType.equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.activity_common_fragment_container, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.activity_common_fragment_container, frameLayout);
        }

        // setChangeActivityTitle writes to tvNavigationHead, which is assigned only here, so this
        // has to run before any fragment can ask for a title.
        initViews();

        initMaterialRequestFragments();

        /*to get active fragment */
        mActiveFragment = mMaterialRequestFragmentStack.get(mMaterialRequestEntryFragmentTag);

        launchFragment(mMaterialRequestEntryFragmentTag);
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
     * Replaces whatever sits in the container with mActiveFragment and tags it so the fragment
     * manager can find it by name; callers must set mActiveFragment first. commit only schedules
     * the change, which runs later on the main thread.
     */
    private void launchFragment(String tag) {
        Log.d(">>>>", "<<<<<<<");
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container_material_request, mActiveFragment, tag).commit();
    }

    private void initMaterialRequestFragments() {
        mMaterialRequestFragmentStack.put(mMaterialRequestEntryFragmentTag, new EntryFragment());
        mMaterialRequestFragmentStack.put(mMaterialRequestListFragmentTag, new ListFragment());
    }

    @Override
    public void setChangeActivityTitle(int activityTitleId) {
        tvNavigationHead.setText(activityTitleId);
    }

    /**
     * Only the entry and list tags are registered; for any other string the map returns null, and
     * launchFragment receives that null as the fragment.
     */
    @Override
    public void replaceFragment(String tag) {
        /*to get active fragment */
        mActiveFragment = mMaterialRequestFragmentStack.get(tag);

        launchFragment(tag);
    }
}
