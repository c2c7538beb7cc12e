/*
 * Shows a translucent single-choice list dialog built from a plain string array, in which each
 * string serves as both label and tag. Tapping a row reports that trimmed string twice, followed
 * by its position, through OnMyDialogResult and then dismisses the dialog, while the close icon
 * only dismisses it. The dialog is built and shown inside the constructor, and setDialogResult
 * must be called before a row is tapped, because the delegate is called without a null check.
 */
package com.caldevex.helper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.sfa.R;

@SuppressLint("ViewHolder")
public class CustomStringAlert {

	Context mContext;
	Dialog lDialog;
	ListView expListView;
	String txtHeader;
	String[] listData;
	boolean isSelected;
	/**
	 * Index of the row to highlight; the default of -1 matches no position.
	 */
	int checkedStatus = -1;

	public CustomStringAlert(Context mContext, String[] listData, String txtHeader, int checkedStatus) {
		this.mContext = mContext;
		this.txtHeader = txtHeader;
		this.isSelected = false;
		this.listData = listData;
		initializeData();
		// Assigned after the dialog is shown; getView reads it when it draws the rows.
		this.checkedStatus = checkedStatus;
	}

	protected void initializeData() {
		lDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.lyt_alertlist);
		lDialog.setCanceledOnTouchOutside(true);
		TextView tvHeader = (TextView)lDialog.findViewById(R.id.txtHeader);
		tvHeader.setText(this.txtHeader);
		ivClose =(ImageView) lDialog.findViewById(R.id.ivClose);
		ivClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lDialog.dismiss();

			}
		});

		expListView = (ListView) lDialog.findViewById(R.id.expList);
		ListAdapter adapter = new ListAdapter();
		expListView.setAdapter(adapter);

		// The width is 300 dp passed through CommonFunction.convertDpToPixel, and the height fills
		// the parent.
		lDialog.getWindow().setLayout(Math.round(CommonFunction.convertDpToPixel(300, mContext)), LayoutParams.FILL_PARENT);

		lDialog.show();
	}

	Button btnClose;

	ImageView ivClose;
	protected class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listData.length;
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.row_customlistalert, parent, false);
		
			TextView txtRowData = (TextView) rowView.findViewById(R.id.txtRowData);


				// The string is shown in upper case, but the original string is kept as the tag
				// and is what gets reported.
				txtRowData.setText(listData[position].toUpperCase());
				txtRowData.setTag(listData[position]);

	
			
			// With checkedStatus 0, only the first row gets the listselected background.
			if (position == checkedStatus) {
				rowView.setBackgroundColor(mContext.getResources().getColor(R.color.listselected));
			}
			
			
			rowView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Result and tag are the same trimmed string; for example, " Foo " is reported
					// as "Foo" twice.
					mDialogResult.finish(listData[position].trim(), listData[position].trim(), position);
					lDialog.dismiss();
				}
			});

			return rowView;

		}
	}

	public interface OnMyDialogResult{
		void finish(String result, String tag, int position);
	}

	OnMyDialogResult mDialogResult; // the delegate ie. the activity which is calling

	public void setDialogResult(
			OnMyDialogResult dialogResult) {
		mDialogResult = dialogResult;
	}

}
