/*
 * Activity built on NavigationAct's frame that lists library titles from the local LIBRARY table
 * in a grid of 4 columns on tablets and 2 otherwise. Tapping a title queries the same table for a
 * downloaded status of '1' and either opens Video_act with the title's serial number and name, or
 * shows a toast asking the user to download it from the utility menu. The back button and the back
 * key both finish this screen and start the dashboard.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Library extends NavigationAct {

	ImageLoader imageLoader;
	Button back;
	GridView grid;
	ImageAdapter1 im1Adapter;
	WebServiceConnecting webservice = new WebServiceConnecting();
	private List<String[]> edetailItem,downloadstatus;
	String test,titleCode;


	private List<String[]> video_names;

	private SharedPreferences pref;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		pref=getSharedPreferences("FSCODE", Context.MODE_PRIVATE);


		if(pref.getString("devType", "tab").equalsIgnoreCase("tab"))
		{
			// Both branches inflate the same layout into the inherited frameLayout; the only
			// difference is the portrait lock.
			getLayoutInflater().inflate(R.layout.library_video_mob, frameLayout);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.library_video_mob, frameLayout);
		}
		
		/***
		 * To check Mulitple Loggedin of User
		 */
		new MultipleLoginLogoutCheck(Library.this).getLoginStatus();
		
		
		if(pref.getString("devType", "tab").equalsIgnoreCase("tab"))
		{
			// Distinct title and serial pairs are loaded before setAdapter because the adapter's
			// count and cells read video_names directly.
			video_names =  MyApplication.mDb.getData("SELECT DISTINCT C_TITLE,N_SRNO FROM LIBRARY");
			grid = (GridView)findViewById(R.id.gvgrid);

			grid.setAdapter(new ImageAdapter1(Library.this));
			grid.setNumColumns(4);
		}
		else
		{
			video_names =  MyApplication.mDb.getData("SELECT DISTINCT C_TITLE,N_SRNO FROM LIBRARY");
			grid = (GridView)findViewById(R.id.gvgrid);

			grid.setAdapter(new ImageAdapter1(Library.this));
			grid.setNumColumns(2);
		}

		TextView head = (TextView) findViewById(R.id.tvGogreenHeadDash);
		head.setTextColor(getResources().getColor(R.color.search_bordder));
		head.setTextSize(16.0f);
		head.setText("LIBRARY");
		((LinearLayout)findViewById(R.id.lLytTopRight)).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.ivMenuIcon)).setVisibility(View.GONE);
		
		// Finishing before starting the dashboard removes this screen from the back stack.
		back=(Button)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent bIntent = new Intent(Library.this, DashBoardSFA.class);
				bIntent.putExtra("alertFlag", "0");
				startActivity(bIntent);
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		Intent bIntent = new Intent(Library.this, DashBoardSFA.class);
		bIntent.putExtra("alertFlag", "0");
		startActivity(bIntent);

	}

	/**
	 * One grid cell per row of video_names: the text shows the title, its tag holds the serial
	 * number, and taps check the download status.
	 */
	public class ImageAdapter1 extends BaseAdapter {
		ImageView imageView;
		TextView txt;
		Context mContext;

		public ImageAdapter1(Context c) {
			mContext = c;

		}

		@Override
		public int getCount() {
			return video_names.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}


		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View rowview;
			LayoutInflater inflater = getLayoutInflater();

			if(pref.getString("devType", "tab").equalsIgnoreCase("tab"))
			{
				rowview = inflater.inflate(R.layout.library_act, parent, false);
			}
			else
			{
				// To set Orientation of Activity
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				rowview = inflater.inflate(R.layout.library_mob, parent, false);
			}


			imageView = (ImageView) rowview.findViewById(R.id.ivProductsymbol);
			txt = (TextView)rowview.findViewById(R.id.txtProduct);


			txt.setText(video_names.get(position)[0]);
			txt.setTag(video_names.get(position)[1]);

			txt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Escape quotes so the title is matched as a literal value
					String title = video_names.get(position)[0];
					if (title != null) {
						title = title.replace("'", "''");
					}
					// A row is returned only if this title is stored with status '1', so a size
					// above zero means the video is available locally.
					downloadstatus = MyApplication.mDb.getData("SELECT  C_VIDEOSTATUS FROM LIBRARY WHERE C_VIDEOSTATUS='1' AND C_TITLE ="+"'"+title+"'");

					if(downloadstatus.size()>0)
					{
						Intent intent=new Intent(Library.this,Video_act.class);

						// titlecode carries the N_SRNO column and videocode carries the C_TITLE
						// column of the tapped row.
						intent.putExtra("titlecode", video_names.get(position)[1]); 
						intent.putExtra("videocode", video_names.get(position)[0]);
						startActivity(intent);
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Please Download video from UTILITY Menu", Toast.LENGTH_LONG).show();
					}

				}
			});

			return rowview;
		}
	}

}
