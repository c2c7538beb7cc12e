/*
 * Shows the activity_testing layout and looks up tvResult. getJsonResponse is then called, but its
 * body is empty, so the view keeps its layout content.
 */
package com.caldevex.sfa_mvc.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.caldevex.sfa.R;

public class TestingActivity extends Activity {

    TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing);
        tvResult = (TextView) findViewById(R.id.tvResult);
        getJsonResponse();
    }

    private void getJsonResponse() {
    }
}
