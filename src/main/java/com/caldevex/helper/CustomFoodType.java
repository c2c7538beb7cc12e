/*
 * Shows a full-screen dialog that lists FoodTypeDataStoring items as checkboxes, one per item, and
 * writes each tick straight back into that item. The constructor keeps the caller's list reference
 * and immediately builds and shows the dialog through initializeData, so creating the object is
 * enough to display it. Because the items themselves hold the checked state, the caller reads the
 * choices from its own list. OK and Cancel both only dismiss.
 */
package com.caldevex.helper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.sfa.R;
import com.caldevex.sfaadapter.FoodTypeDataStoring;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class CustomFoodType {

    Context mContext;
    String txtHeader;
    Dialog lDialog;

    OnMyDialogResult mDialogResult; // the callback

    ListView expListView;
    
    boolean[] listBoolean = new boolean[0];
    boolean isSelected;
    CheckBox check;
    List<String[]> dergreeCource = new ArrayList<String[]>();
    private List<FoodTypeDataStoring> mItemList1;
    public CustomFoodType(Context context, String header, List<FoodTypeDataStoring> mItemList1) {
        mContext = context;
        txtHeader = header;
        dergreeCource = dergreeCource;
        isSelected = false;
        this.mItemList1 =mItemList1;
        initializeData();

    }
    protected void initializeData() {
        lDialog = new Dialog(mContext, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.lyt_alertwork);
        // Touching outside closes the dialog too, and like the buttons it leaves the ticks already
        // written to the items in place.
        lDialog.setCanceledOnTouchOutside(true);
        Button btnCancel = (Button) lDialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) lDialog.findViewById(R.id.btn_ok);

        TextView txthead = (TextView) lDialog.findViewById(R.id.txtHeader);
        txthead.setText(txtHeader);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                lDialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                lDialog.dismiss();
            }
        });

        expListView = (ListView) lDialog.findViewById(R.id.expList);

        ListAdapter listaAdapter = new ListAdapter();
        expListView.setAdapter(listaAdapter);
        // The width is 300 dp in pixels and the height wraps the list.
        lDialog.getWindow().setLayout(Math.round(CommonFunction.convertDpToPixel(300, mContext)), LayoutParams.WRAP_CONTENT);
        lDialog.show();

    }
    
	public void setDialogResult(OnMyDialogResult dialogResult) {
        this.mDialogResult  = dialogResult;
    }
	
	 public interface OnMyDialogResult {
        void finish(ArrayList<String> selectedString, List<String> selectedCode, boolean[] selectedBol);
    }

	 protected class ListAdapter extends BaseAdapter {

	  public  ListAdapter() {

	        }
	        @Override
	        public int getCount() {
	            // The row count follows mItemList1, so an empty list shows no rows. getItem and
	            // getItemId are not used by the rows, which read the list directly by position.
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

	        @Override
	        public View getView(final int position, View convertView, ViewGroup parent) {

	            LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            // A fresh row is inflated on every call and convertView is not reused, so each row
	            // gets its own CheckBox and listener.
	            convertView = infalInflater.inflate(R.layout.row_institution_alert, parent, false);
	            check = (CheckBox) convertView.findViewById(R.id.txtRowData);

	            EditText et = (EditText) convertView.findViewById(R.id.etNo);
	            et.setVisibility(View.GONE);

	            check.setText(mItemList1.get(position).getFoodName());
	            check.setTag(mItemList1.get(position).getFoodCode());
	            // The checked state is applied before the listener is attached, so restoring it
	            // does not write back to the item.
	            check.setChecked(mItemList1.get(position).getmIschecked());
	            check.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener()
	            {
	                public void onCheckedChanged(CompoundButton button, boolean b)
	                {
	                	// position is captured per row, so each box updates only its own item;
	                	// unchecking sets the flag back to false.
	                	mItemList1.get(position).setmIsChecked(b);
	                }
	            });

	            return convertView;
	        }

	    }
}
