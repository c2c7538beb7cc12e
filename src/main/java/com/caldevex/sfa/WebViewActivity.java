/*
 * Shows the company's SFA login page in a full-screen WebView with JavaScript and zoom enabled,
 * reporting load progress in the window progress bar and closing with a toast when loading fails.
 * On resume it cancels the app-wide timer, exits if logged out, and checks location access and
 * time settings; on pause it restarts the timer.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.caldevex.helper.GPSTracker;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends Activity 
{

    GPSTracker gpsTracker;
    SharedPreferences pref;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Log.e("sfa","WebViewActivity");
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);  // must come before setContentView

        WebView webview = new WebView(this); 
        WebSettings settings = webview.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        setContentView(webview);

        final Activity activity = this;
        webview.setWebChromeClient(new WebChromeClient() {  });
        // Replaces the client set just above; progress 0–100 is scaled by 100 to the window's
        // 0–10000 progress range.
        webview.setWebChromeClient(new WebChromeClient() {
          public void onProgressChanged(WebView view, int progress) {
            activity.setProgress(progress * 100);
          }
        });
        webview.setWebViewClient(new WebViewClient() {
          public void onReceivedError(WebView view, int errorCode,
                  String description, String failingUrl) {
        	  finish();
        	  Toast.makeText(WebViewActivity.this, description+"", Toast.LENGTH_SHORT).show();
          }
        });

        // Host comes from the "company" preference and compID from "companyid", both defaulting to
        // "n.a".
        webview.loadUrl("http://"+pref.getString("company","n.a")+"/SFALogin.aspx?compID="+pref.getString("companyid","n.a"));

	}


    @Override
    protected void onResume() {
        super.onResume();
        // The timer stays cancelled while this screen is in front and starts again in onPause.
        MyApplication.timer.cancel();
        if(MyApplication.isLogout){
            MyApplication.exitApp(this,this);
            return;
        }
        // Each failed check returns early, so isLogout is reset only when location and time
        // settings both pass.
        gpsTracker = new GPSTracker(this);
        if(!gpsTracker.canGetLocation()){
            gpsTracker.showSettingsAlert();
            return;
        }
        if(MyApplication.isTimeSettingChanged(this,this)){
            return;
        }
        MyApplication.isLogout=false;
    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.i("webView","Onpause called");
        MyApplication.timer.start();

    }
}
