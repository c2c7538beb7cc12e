/*
 * Shows a PowerPoint file whose path arrives in the launching intent's "filePath" extra, using the
 * PPTViewer widget from the layout with app-specific icons for its navigation, settings and zoom
 * buttons.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.itsrts.pptviewer.PPTViewer;

public class PPTViewr extends Activity {

	PPTViewer pptViewer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pptviewr);
		Bundle b=getIntent().getExtras();

		pptViewer=(PPTViewer)findViewById(R.id.pptviewer);
		String filePath=b.getString("filePath");
		Log.e("xxxx", filePath+"-");
		// The setters chain, so all five button icons are set before loadPPT renders the file.
		pptViewer.setNext_img(R.drawable.nextppt).setPrev_img(R.drawable.backppt).setSettings_img(R.drawable.settingsppt).setZoomin_img(R.drawable.zoominppt).setZoomout_img(R.drawable.zoomoutppt);
		
		
		pptViewer.loadPPT(PPTViewr.this, filePath);


	}


}
