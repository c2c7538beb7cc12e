/*
 * Hosts the material request approval screen in the navigation drawer shell, using one
 * ApprovalListFragment registered under a single tag. onCreate inflates the shared container,
 * fills the tag map, wires the toolbar menu button to open the drawer, then shows the approval
 * fragment. The fragment calls back through OnFragmentInteractionListener to set the toolbar title
 * or to request a tag, which is resolved against the same map.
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
import com.caldevex.iroid_fragments.material_approval.ApprovalListFragment;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;
import com.caldevex.sfa.R;

import java.util.Hashtable;

public class MaterialRequestApprovalActivity extends NavigationAct implements OnFragmentInteractionListener {

    private final String mMaterialRequestApprovalFragmentTag = "tag_material_request_approval_fragment";
    private final Hashtable<String, Fragment> mMaterialRequestFragmentStack = new Hashtable<String, Fragment>();
    private Fragment mActiveFragment;
    private TextView tvNavigationHead;
    private ImageView ivNavigationMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "MaterialRequestApprovalActivity|iroid_act|material_request");


        AppPreference appPreference = AppPreference.getInstance(this);
        String deviceType = appPreference.getDeviceType();
        // A stored device type of "tab", in any letter case, keeps the default orientation;
        // anything else is locked to portrait before the same layout is inflated.
        if (deviceType.equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.activity_common_fragment_container, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.activity_common_fragment_container, frameLayout);
        }

        // Must run before mActiveFragment is read from the map below, since that read depends on
        // the approval entry being present.
        initMaterialRequestFragments();

        initViews();

        /*to get active fragment */
        mActiveFragment = mMaterialRequestFragmentStack.get(mMaterialRequestApprovalFragmentTag);

        launchFragment(mMaterialRequestApprovalFragmentTag);

    }


    private void initViews() {
        tvNavigationHead = (TextView) findViewById(R.id.tvToolbarHead);
        ivNavigationMenu = (ImageView) findViewById(R.id.ivToolbarMenu);
        // mDrawerLayout and mDrawerList are fields of NavigationAct; tapping the toolbar menu icon
        // opens that drawer.
        ivNavigationMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open the drawer when clicked image
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
    }

    /**
     * Swaps mActiveFragment into the container under the given tag without adding to the back
     * stack; the commit is queued and runs later on the main thread.
     */
    private void launchFragment(String tag) {
        Log.d(">>>>", "<<<<<<<");
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container_material_request, mActiveFragment, tag).commit();
    }

    private void initMaterialRequestFragments() {
        mMaterialRequestFragmentStack.put(mMaterialRequestApprovalFragmentTag, new ApprovalListFragment());
    }

    @Override
    public void setChangeActivityTitle(int activityTitleId) {
        tvNavigationHead.setText(activityTitleId);
    }

    /**
     * With only the approval tag registered, this can only bring back the same fragment instance;
     * any other tag yields null from the map.
     */
    @Override
    public void replaceFragment(String tag) {
        /*to get active fragment */
        mActiveFragment = mMaterialRequestFragmentStack.get(tag);

        launchFragment(tag);
    }
}
