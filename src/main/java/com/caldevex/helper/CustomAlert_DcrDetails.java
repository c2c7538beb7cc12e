/*
 * Shows a non-cancellable popup that lists DcrPopupList_Model rows in a vertical RecyclerView,
 * with a title and one closing button. A caller creates the helper with a Context, may register an
 * OnCustomClickListener through setDialogResult, then calls singleChoiceAlert. The listener field
 * is read only when the button is pressed, so registering it after the dialog is shown still
 * works.
 */
package com.caldevex.helper;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.sfa.R;
import com.caldevex.sfa_adapter.DcrPopupList_Adapter;
import com.caldevex.sfaadapter.DcrPopupList_Model;

import java.util.List;

public class CustomAlert_DcrDetails {

	OnCustomClickListener dialogResult;
	Context mContext;

	public CustomAlert_DcrDetails(Context context) {
		Log.e("helper", "CustomAlert");
		mContext = context;
	}

	public void singleChoiceAlert(String title, final List<DcrPopupList_Model> mListModel, boolean showCancel) {
		View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.lyt_alert_dcr_details, null);
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		final Dialog lDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// addContentView with these params makes the inflated layout fill the dialog's width while
		// its height follows the content. The findViewById calls on the dialog below rely on this
		// step having run first.
		lDialog.addContentView(view, parms);

		Button btnCancel = (Button) lDialog.findViewById(R.id.btn_cancel);
		RecyclerView recyclerViewAtt = (RecyclerView) lDialog.findViewById(R.id.recyclerView_dcrDetails);
		TextView txt_Title =  (TextView) lDialog.findViewById(R.id.txt_alerttitle);
		txt_Title.setText(title);

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
		recyclerViewAtt.setLayoutManager(layoutManager);
		recyclerViewAtt.setItemAnimator(new DefaultItemAnimator());
		DcrPopupList_Adapter dateListAdapter = new DcrPopupList_Adapter(mListModel,mContext);
		recyclerViewAtt.setAdapter(dateListAdapter);

		lDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// With back press and outside touches both disabled, btn_cancel is the only way the user
		// can close the popup.
		lDialog.setCancelable(false);
		lDialog.setCanceledOnTouchOutside(false);
		lDialog.show();

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lDialog.dismiss();

				// Pressing btn_cancel dismisses the dialog and then reports onOkClickListener, the
				// interface's only callback.
				if (dialogResult != null) {
					dialogResult.onOkClickListener();
				}
			}
		});
	}

	public void setDialogResult(OnCustomClickListener dialogResult) {
		this.dialogResult = dialogResult;
	}

	public interface OnCustomClickListener {
		public abstract void onOkClickListener();
	}

}
