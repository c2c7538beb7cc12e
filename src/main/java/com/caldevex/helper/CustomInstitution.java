/*
 * Shows a full-screen list dialog of course entries in which each row pairs a checkbox with a
 * number field, and writes every toggle and edit straight back into the DegreeCourceDataStoring
 * objects of the list passed in. The constructor stores the header and list and then builds and
 * shows the dialog at once, so the list must be complete before construction. Because the rows
 * change the caller's own objects, the caller reads the results from that same list, and both
 * buttons only dismiss the dialog.
 */
package com.caldevex.helper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.sfa.R;
import com.caldevex.sfaadapter.DegreeCourceDataStoring;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row is inflated fresh in getView without reusing convertView, which is the pattern this
 * lint warning is about.
 */
@SuppressLint("ViewHolder")
public class CustomInstitution {

	Context mContext;
	Dialog lDialog;
	ListView expListView;
	String txtHeader;
	boolean isSelected;
	CheckBox check;
	boolean[] listBoolean=new boolean[]{};
	/**
	 * Backs every row: each row reads its name, code, checked state and student count from its
	 * item and writes changes back into that same item.
	 */
	private List<DegreeCourceDataStoring> mItemList1;
	List<String[]> dergreeCource = new ArrayList<String[]>();

	public CustomInstitution(Context mContext,
			String txtHeader, List<DegreeCourceDataStoring> mItemList1) {
		this.mContext = mContext;
		this.txtHeader = txtHeader;
		this.dergreeCource = dergreeCource;
		this.isSelected = false;
		this.mItemList1 = mItemList1;

		// initializeData reads txtHeader and mItemList1, so both must be assigned before this
		// call.
		initializeData();
	}

	protected void initializeData() {

		lDialog = new Dialog(mContext, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.lyt_alertwork);
		lDialog.setCanceledOnTouchOutside(true);

		Button btnCancel=(Button)lDialog.findViewById(R.id.btn_cancel);
		Button btnOk=(Button) lDialog.findViewById(R.id.btn_ok);

		TextView tvHeader = (TextView)lDialog.findViewById(R.id.txtHeader);
		tvHeader.setText(this.txtHeader);

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});

		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});

		expListView = (ListView) lDialog.findViewById(R.id.expList);
		ListAdapter adapter = new ListAdapter();
		expListView.setAdapter(adapter);

		// The width is 300 dp passed through CommonFunction.convertDpToPixel and rounded to whole
		// pixels, and the height wraps the content.
		lDialog.getWindow().setLayout(Math.round(CommonFunction.convertDpToPixel(300, mContext)), LayoutParams.WRAP_CONTENT);

		lDialog.show();
	}

	protected class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mItemList1.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Builds a new row on every call and binds it to the item at position, so a row's
		 * listeners always update the item it was built for.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.row_institution_alert, parent, false);

			check = (CheckBox) rowView.findViewById(R.id.txtRowData);
			final EditText etNo = (EditText) rowView.findViewById(R.id.etNo);
			check.setText(mItemList1.get(position).getCourceName());
			check.setTag(mItemList1.get(position).getCourceCode());
			// Saved state is restored before the listeners below are attached, so these setChecked
			// and setText calls don't fire them and write the same values back.
			check.setChecked(mItemList1.get(position).getmIschecked());
			etNo.setText(mItemList1.get(position).getNoStudents());


			check
			.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(
						CompoundButton buttonView,
						boolean isChecked) {
					mItemList1.get(position).setmIsChecked(isChecked);
					
				}
			});
			etNo.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Runs after every edit, so the item always holds the field's full current
					// text, including an empty string once the field is cleared.
					mItemList1.get(position).setNoStudents(s.toString());
				}
			});
			return rowView;

		}
	}

	public interface OnMyDialogResult{
		public void finish(ArrayList<String> selectedCourse, List<String> coursename, boolean[] booleanArray);
	}

	OnMyDialogResult mDialogResult; // the delegate ie. the activity which is calling

	public void setDialogResult(
			OnMyDialogResult dialogResult) {
		mDialogResult = dialogResult;
	}

}
