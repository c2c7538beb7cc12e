/*
 * Activity that hosts two fragments in the shared navigation layout: a plan-days fragment shown
 * first and a request-change fragment. Fragments reach it through
 * OnMtpFragmentInteractionListener. setFromBeat stores a beat string, and replaceFragment switches
 * fragments by tag. When the request-change tag is shown, the stored beat is passed to it as the
 * "from_beat" argument, so setFromBeat must be called before that switch.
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

import com.caldevex.iroid_common_interfaces.OnMtpFragmentInteractionListener;
import com.caldevex.iroid_fragments.fmcg_mtp_plan_day.FmcgMtpPlanDaysFragmentCopy;
import com.caldevex.iroid_fragments.fmcg_mtp_request_change.FmcgMtpRequestChangeFragmentCopy;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;

import java.util.Hashtable;

public class FmcgMtpActivity extends NavigationAct implements OnMtpFragmentInteractionListener {

    private final String mFmcgMtpPlanDayTag = "tag_fmcg_mtp_plan_day_fragment";
    private final String mFmcgMtpPlanDayChangeTag = "tag_fmcg_mtp_request_change_fragment";

    /**
     * Set only by setFromBeat and null until then.
     */
    private String fromBeat;

    private TextView tvNavigationHead;
    private ImageView ivNavigationMenu;
    private final Hashtable<String, Fragment> mFmcgFragmentStack = new Hashtable<String, Fragment>();
    private Fragment mActiveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa","FmcgMtpActivity|iroid_act|fmcg");

        // Both branches inflate the same layout; only non-tablet devices are locked to portrait.
        if(AppPreference.getInstance(FmcgMtpActivity.this).getDeviceType().equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.activity_common_fragment_container, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.activity_common_fragment_container, frameLayout);
        }

        initMaterialRequestFragments();
        initViews();

        // The plan-days fragment is always the first one shown.
        mActiveFragment = mFmcgFragmentStack.get(mFmcgMtpPlanDayTag);
        launchFragment(mFmcgMtpPlanDayTag);
    }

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

    private void launchFragment(String tag) {
        Log.d(">>>>","<<<<<<<");
        // Only the request-change fragment receives arguments, holding the beat, which is null if
        // setFromBeat was not called first; the plan-days fragment gets none.
        if(tag.equals(mFmcgMtpPlanDayChangeTag)){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            Bundle bundle = new Bundle();
            bundle.putString("from_beat",fromBeat);
            mActiveFragment.setArguments(bundle);
            transaction.replace(R.id.container_material_request, mActiveFragment, tag).commit();
        }
        // Every tag ends with this replace into the shared container, and no back-stack entry is
        // added.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_material_request, mActiveFragment, tag).commit();
    }

    private void initMaterialRequestFragments() {
        // Both fragments are created once here and reused on every switch.
        mFmcgFragmentStack.put(mFmcgMtpPlanDayTag, new FmcgMtpPlanDaysFragmentCopy());
        mFmcgFragmentStack.put(mFmcgMtpPlanDayChangeTag,new FmcgMtpRequestChangeFragmentCopy());
    }

    @Override
    public void setChangeActivityTitle(int title) {
        tvNavigationHead.setText(title);
    }

    @Override
    public void replaceFragment(String tag) {
        mActiveFragment = mFmcgFragmentStack.get(tag);
        launchFragment(tag);
    }

    @Override
    public void setFromBeat(String beat) {
        Log.d("BEAT > ", beat);
        // The beat is kept only in this field, so it is lost if the activity is recreated.
        this.fromBeat = beat;

    }
}
