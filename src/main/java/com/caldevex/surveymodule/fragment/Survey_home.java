package com.caldevex.surveymodule.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldevex.sfa.R;

/**
 * First page of SurveyAct, shown until a tab is picked: it only tells the user to choose whom to
 * survey (doctor, chemist, stockist, others, patients or self) from the tabs above.
 */
public class Survey_home extends Fragment {

    public Survey_home() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_survey_home, container, false);
    }
}
