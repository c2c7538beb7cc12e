/*
 * Shows a multi-select dialog of names with matching codes and tracks each row's checked state in
 * is_checked1, which is seeded from listBoolean and mirrored into booleanArray. OK collects the
 * code and name at every checked index and passes them, with booleanArray, to OnMyDialogResult
 * before dismissing, while Cancel and a tap on a row outside its checkbox dismiss without
 * reporting. The constructor shows the dialog before it assigns nameList, listBoolean and
 * booleanArray, which are read later, when rows are drawn and when OK is pressed.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.sfa.McrWorkedwithManagerModel;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class CustomWorkedAlert {

	Context mContext;
	Dialog lDialog;
	ListView expListView;
	String txtHeader;
	List<String> listData;
	boolean isSelected;
	int checkedStatus = -1;
	Button btnClose;
	CheckBox check;
	/**
	 * Names gathered on OK; mylist on the next line collects the matching codes in the same order.
	 */
	List<String> list=new ArrayList<String>();
	ArrayList<String> mylist=new ArrayList<String>();;
	Boolean dialogSelectedPosition;
	boolean[] listBoolean=new boolean[]{};
	List<String> nameList=new ArrayList<String>();
	public boolean[] booleanArray;
	private boolean[] is_checked1;
	private String[] workwith_code1, checkedarray;
	private String[] uncheckedarray;
	private boolean is_checked;

	private List<McrWorkedwithManagerModel> McrWorkedwithManager;
	private String[] workedCode;


	public CustomWorkedAlert(Context mContext, List<String> listData, String[] workwith_code1, String txtHeader, List<String> nameList, boolean[] listBoolean)
	{
		this.mContext = mContext;
		this.txtHeader = txtHeader;
		this.isSelected = false;
		this.listData =  listData;
		// Must be set before initializeData, which reads its length to choose the layout.
		this.workwith_code1 =  workwith_code1;

		initializeData();
		this.nameList=nameList;
		this.listBoolean=listBoolean;
		// One slot per list entry, filled in as rows are drawn or toggled.
		booleanArray = new boolean[listData.size()];

		McrWorkedwithManager=new ArrayList<McrWorkedwithManagerModel>();

	}

	protected void initializeData() {

		lDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.logite("WORK-LENGTH",workwith_code1.length+"-");
		// More than seven codes selects the alternate layout; for example, 8 codes use
		// lyt_alertwork_new and 7 use lyt_alertwork.
		if(workwith_code1.length > 7)
		{
			lDialog.setContentView(R.layout.lyt_alertwork_new);	
		}else
		{
			lDialog.setContentView(R.layout.lyt_alertwork);
		}
		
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
			String[] checked;
			@Override
			public void onClick(View v) {
				// Walks workwith_code1 by index and takes the name at the same index from
				// listData, so the two must line up and listData needs at least as many entries;
				// is_checked1 exists only after a row has been drawn.
				for (int position = 0; position < workwith_code1.length; position++) {
					if (is_checked1[position])
					{
						String code1 = workwith_code1[position];
						mylist.add(workwith_code1[position]);
						list.add(listData.get(position));
					}
				}
				
				// mDialogResult must be set before OK is pressed, because it is called without a
				// null check.
				mDialogResult.finish(mylist, list, booleanArray);

				lDialog.dismiss();
			}
		});

		expListView = (ListView) lDialog.findViewById(R.id.expList);
		ListAdapter adapter = new ListAdapter();
		expListView.setAdapter(adapter);

		lDialog.getWindow().setLayout(Math.round(CommonFunction.convertDpToPixel(300, mContext)), LayoutParams.WRAP_CONTENT);

		lDialog.show();
	}

	protected class ListAdapter extends BaseAdapter {

		private String[] workwith_code1;

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
			View rowView = inflater.inflate(R.layout.row_customstringalert, parent, false);

			check=(CheckBox) rowView.findViewById(R.id.txtRowData);


			if(listBoolean.length!=0)
			{
				check.setChecked(listBoolean[position]);
			}

			check.setText(listData.get(position).toUpperCase());

			check.setTag(listData.get(position));

			//If no boolean values are added into the list view first it add the size of the list and it makes all the false
			int size = listData.size();
			// Built once, on the first row drawn; entries beyond listBoolean stay false, so 5
			// entries with a listBoolean of length 3 copy three values and leave the last two
			// false.
			if( is_checked1 == null ){
				is_checked1 = new boolean[size];// fill with false by default
				for (int i = 0; i < size && i < listBoolean.length; i++) {
					is_checked1[i] = listBoolean[i];
				}
			}

			// Drawing a row shows and reports its tracked state, which starts from listBoolean.
			check.setChecked(is_checked1[position]);
			// booleanArray gets a row's value only when that row is drawn or clicked, so a row
			// never drawn keeps false here whatever is_checked1 holds.
			booleanArray[position]=is_checked1[position];


			// A click listener rather than a checked-change listener, so the setChecked calls
			// above never change the tracked state.
			check.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// user has checked it
					if (((CompoundButton)v).isChecked()){
						is_checked1[position]=true;
					}else {
						is_checked1[position]=false;
					}
					booleanArray[position]=is_checked1[position];
				}
			});

			// Highlights the row at checkedStatus; it stays -1 here, so no row matches unless the
			// field is changed.
			if (position == checkedStatus) {
				rowView.setBackgroundColor(mContext.getResources().getColor(R.color.listselected));

			}

			// Tapping the row outside its checkbox closes the dialog without reporting anything.
			rowView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					lDialog.dismiss();
				}
			});

			return rowView;

		}
	}

	public interface OnMyDialogResult{
		public void finish(ArrayList<String> strCode, List<String> strNames, boolean[] booleanArray);
	}

	OnMyDialogResult mDialogResult; // the delegate ie. the activity which is calling

	public void setDialogResult(
			OnMyDialogResult dialogResult) {
		mDialogResult = dialogResult;
	}

}
