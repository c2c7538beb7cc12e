/*
 * Hosts the MTP view screen. It sets a fullscreen window, inflates its layout into the navigation
 * base frame, checks login status and sets the header. It then shows the single
 * MtpListViewFragment held in a keyed table. Pressing back closes the whole activity.
 */
package com.caldevex.sfa_mvc.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;
import com.caldevex.sfa_mvc.common.CommonFunctions;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.sfa_mvc.ui.fragment.MtpListViewFragment;

import java.util.Hashtable;

public class MtpListViewActivity extends NavigationAct {

    /************************Field Definitions**********************/
    private final Hashtable<String, Fragment> mMtpListFragmentStack = new Hashtable<String, Fragment>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are requested before super.onCreate, since a
        // window feature has to be requested before any content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.act_mtp_list_view, frameLayout);
        MultipleLoginLogoutCheck checkDetails = new MultipleLoginLogoutCheck(MtpListViewActivity.this);
        checkDetails.getLoginStatus();
        headerShow();
        intializeFragment();
        doStart();

    }

    private void intializeFragment() {
        // One fragment instance per activity. intializeFragment must run before doStart, because
        // selectFragment reads this entry.
        mMtpListFragmentStack.put("MTP_LIST_FRAGMENT", new MtpListViewFragment());
    }


    private void headerShow() {
        TextView tvGogreenHeadFieldForce = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvGogreenHeadFieldForce.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHeadFieldForce.setText("MTP VIEW");
        tvGogreenHeadFieldForce.setTextSize(16f);
        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);
        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
    }

    /************************Method for Init stage of App*****************/

    private void doStart() {
        selectFragment(0);
    }

    /**************************Method For Select Fragment*********************/

    private void selectFragment(int position) {
        switch (position) {
            case 0:
                Fragment mtpListViewFragment = mMtpListFragmentStack.get("MTP_LIST_FRAGMENT");
                // isVisible skips relaunching when the fragment is already on screen. On first
                // start it is not yet added, so it is launched under its key.
                if (!mtpListViewFragment.isVisible()) {
                    Fragment mtpListViewFragment1 = mMtpListFragmentStack.get("MTP_LIST_FRAGMENT");
                    CommonFunctions.launchFragment("MTP_LIST_FRAGMENT", true, getSupportFragmentManager(), mtpListViewFragment1);
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Calls finish instead of super, so back leaves the activity at once rather than going
        // through the default back handling.
        finish();
    }
}
