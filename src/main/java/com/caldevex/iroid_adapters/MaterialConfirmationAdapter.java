/*
 * Shows material confirmation requests as expandable rows and lets the user set each one's outcome
 * and note. onBindViewHolder fills a row from the MaterialConfirmation at its position. For rows
 * whose CStatus is not "C", it wires the action button to a list dialog and the note text to a
 * text dialog, passing each the row position and this adapter as listener. The dialogs call back
 * into onListListDialogSelected or onListTextDialogSelected, which write into the shared
 * materialConfirmationList and call notifyItemChanged so the row is rebound. Rows with CStatus "C"
 * instead open a dispatch dialog, and getMaterialConfirmationList hands the edited list back to
 * the caller.
 */
package com.caldevex.iroid_adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.iroid_common_interfaces.OnListItemListDialogClickListener;
import com.caldevex.iroid_common_interfaces.OnListItemTextDialogClickListener;
import com.caldevex.iroid_customviews.ExpandableLayout;
import com.caldevex.iroid_dialog_fragments.ListItemListDialogFragment;
import com.caldevex.iroid_dialog_fragments.ListItemTextDialogFragment;
import com.caldevex.iroid_fragments.material_confirmation.ConfirmationDialogFragment;
import com.caldevex.iroid_pojo.material_request.ApprovalConfirmationType;
import com.caldevex.iroid_pojo.material_request.MaterialConfirmation;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own dialog listener and as a comparator on the sortstat string, so one instance both
 * renders the rows and receives their edits.
 */
public class MaterialConfirmationAdapter extends RecyclerView.Adapter<MaterialConfirmationAdapter.MyViewHolder> implements OnListItemTextDialogClickListener, OnListItemListDialogClickListener, Comparator<MaterialConfirmation> {
    private FragmentActivity activity;
    /**
     * Set in onAttachedToRecyclerView to the view this adapter was last attached to.
     */
    private RecyclerView mRecyclerView;
    /**
     * The constructor keeps the caller's list reference, so the dialog callbacks change the same
     * item objects the caller holds.
     */
    private List<MaterialConfirmation> materialConfirmationList;

    public MaterialConfirmationAdapter(FragmentActivity activity, List<MaterialConfirmation> materialConfirmationList) {
        Log.e("sfa", "MaterialConfirmationAdapter|iroid_adapters");
        this.activity = activity;
        this.materialConfirmationList = materialConfirmationList;
    }

    /**
     * Builds the choices for the action dialog as label and flag pairs. The flags "0", "1" and "2"
     * are the values onListListDialogSelected branches on. A new list is made on each call.
     */
    private static ArrayList<ApprovalConfirmationType> getConfirmationType() {
        ArrayList<ApprovalConfirmationType> approvalConfirmationTypeList = new ArrayList<>();
        approvalConfirmationTypeList.add(new ApprovalConfirmationType("CONFIRMED", "0"));
        approvalConfirmationTypeList.add(new ApprovalConfirmationType("REJECTED", "1"));
        approvalConfirmationTypeList.add(new ApprovalConfirmationType("POSTPONED", "2"));

        return approvalConfirmationTypeList;
    }

    public List<MaterialConfirmation> getMaterialConfirmationList() {
        return materialConfirmationList;
    }

    /**
     * Receives the chosen label and flag for the row at position. Both are stored as given, and
     * the flag then sets the sort key and CStatus: "0" gives sortstat "4" and "C", "1" gives "2"
     * and "R", "2" gives "3" and "P". Any other flag leaves sortstat and CStatus unchanged.
     */
    @Override
    public void onListListDialogSelected(String text, String flag, int position) {
        Toast.makeText(activity, text + " FLAG " + flag + " POSITION " + position, Toast.LENGTH_LONG).show();

        materialConfirmationList.get(position).setConfirmationStatus(text);
        materialConfirmationList.get(position).setConfirmationStatusFlag(flag);
        if (flag.equals("0")) {
            materialConfirmationList.get(position).setSortstat("4");
            materialConfirmationList.get(position).setCStatus("C");
        } else if (flag.equals("1")) {
            materialConfirmationList.get(position).setSortstat("2");
            materialConfirmationList.get(position).setCStatus("R");
        } else if (flag.equals("2")) {
            materialConfirmationList.get(position).setSortstat("3");
            materialConfirmationList.get(position).setCStatus("P");
        }

        // Rebinds only this row, so the new label shows at once; for "C" the confirmed background
        // and dispatch note also appear.
        this.notifyItemChanged(position);

    }

    /**
     * Stores the note typed for the row at position and marks the item confirmed. CStatus is not
     * touched, so the row stays editable.
     */
    @Override
    public void onListTextDialogSelected(String text, int position) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        materialConfirmationList.get(position).setCConfirmedNote(text);
        materialConfirmationList.get(position).setConfirmed(true);

        this.notifyItemChanged(position);

    }

    /**
     * Orders by sortstat using String.compareTo, so the keys set above sort as "2" (rejected), "3"
     * (postponed), "4" (confirmed). Because this is a text comparison, a key such as "10" would
     * sort before "2".
     */
    @Override
    public int compare(MaterialConfirmation arg0, MaterialConfirmation arg1) {
        return arg0.getSortstat().compareTo(arg1.getSortstat());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflateView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_material_request_confirmation, parent, false);

        final MyViewHolder holder = new MyViewHolder(inflateView);

        // The listener finds its holder through the view tag set below, so the tags must be in
        // place before any click. The arrow shows right when expanded and down when collapsed.
        holder.ivExpandOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder holder = (MyViewHolder) v.getTag();
                holder.expandableLayout.toggleExpansion();

                if (holder.expandableLayout.isExpanded()) {
                    holder.ivExpandOne.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_arrow_right));
                } else {
                    holder.ivExpandOne.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_arrow_down));
                }
            }
        });

        // Same toggle as the first arrow. Confirmed rows hide the first arrow and show this one.
        holder.ivExpandTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder holder = (MyViewHolder) v.getTag();
                holder.expandableLayout.toggleExpansion();

                if (holder.expandableLayout.isExpanded()) {
                    holder.ivExpandTwo.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_arrow_right));
                } else {
                    holder.ivExpandTwo.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_arrow_down));
                }
            }
        });

        holder.ivExpandOne.setTag(holder);
        holder.ivExpandTwo.setTag(holder);
        holder.expandableLayout.setTag(holder);

        // The returned holder wraps the same inflated view, so the listeners and tags set on its
        // child views above stay in effect.
        return new MyViewHolder(inflateView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        MaterialConfirmation objMaterialConfirmation = materialConfirmationList.get(position);

        if (objMaterialConfirmation.getCStatus().equals("C")) {
            holder.linMainOne.setBackgroundColor(activity.getResources().getColor(R.color.bg_material_list_approved));
        } else {
            holder.linMainOne.setBackgroundColor(activity.getResources().getColor(R.color.bg_material_list));
        }

        // Only unconfirmed rows get the note and action listeners. The position captured here is
        // the one passed to the dialogs and returned to the callbacks.
        if (!objMaterialConfirmation.getCStatus().equals("C")) {

            //Clicking on Confirmation Note(Pencil)
            holder.tvConfirmationNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTextDialog("tag_add_material_confirmation_note_dialog", position);

                }
            });

            //Clicking on Confirmed/Rejected/Postponed(Button)

            holder.ivAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showListDialog("tag_add_material_confirmation_action_dialog", position);
                }
            });
        } else {
            // A confirmed row can no longer be edited: the note stops taking clicks and the action
            // button is removed.
            holder.tvConfirmationNote.setClickable(false);

            holder.ivAction.setVisibility(View.GONE);

        }

        // Sets the default label from CStatus; any other CStatus leaves the text as it was.
        if (objMaterialConfirmation.getCStatus().equals("C")) {
            holder.tvAction.setText(R.string.confirmed);
        } else if (objMaterialConfirmation.getCStatus().equals("P")) {
            holder.tvAction.setText(R.string.postponed);
        } else if (objMaterialConfirmation.getCStatus().equals("R")) {
            holder.tvAction.setText(R.string.rejected);
        }

        if (objMaterialConfirmation.getCConfirmedNote() != null) {
            holder.tvConfirmationNote.setText(objMaterialConfirmation.getCConfirmedNote());
        }

        // A label picked in the action dialog overrides the CStatus default above.
        if (objMaterialConfirmation.getConfirmationStatus() != null) {
            holder.tvAction.setText(objMaterialConfirmation.getConfirmationStatus());
        }

        // Confirmed rows switch to the second arrow and show the dispatch note. The note's text
        // and the isDispatched flag depend on whether getDispatched equals "Dispatched".
        if (objMaterialConfirmation.getCStatus().equals("C")) {
            holder.ivExpandOne.setVisibility(View.GONE);

            holder.tvMaterialDispatchNote.setVisibility(View.VISIBLE);
            holder.ivExpandTwo.setVisibility(View.VISIBLE);
            // Final so the click listener below can capture the value computed at bind time.
            final boolean isDispatched;
            if (objMaterialConfirmation.getDispatched().equals("Dispatched")) {
                holder.tvMaterialDispatchNote.setText("DISPATCHED");
                isDispatched = true;
            } else {
                holder.tvMaterialDispatchNote.setText("MATERIAL DISPATCHED NOTE");

                isDispatched = false;
            }

            holder.tvMaterialDispatchNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item again at click time through the bound position; the employee
                    // code is trimmed before it goes to the dialog.
                    String nSrNumber = materialConfirmationList.get(position).getNSrno();
                    String cEmployeeCode = materialConfirmationList.get(position).getCEmpCode().trim();

                    Log.d("SR NUMBER", nSrNumber);
                    ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstance(nSrNumber, cEmployeeCode, isDispatched);
                    dialog.show(activity.getSupportFragmentManager(), "dispatch_confirmation_dialog");
                }
            });


        }
        holder.tvEmployeeName.setText(objMaterialConfirmation.getEmployee());
        // For example, name "Cable" and date d give "Cable (REQUESTED ON:d)".
        holder.tvMaterialAndDate.setText(objMaterialConfirmation.getCName() + " (REQUESTED ON:" + objMaterialConfirmation.getDate() + ")");
        holder.tvApprovedByAndDate.setText("APPROVED BY MANAGER(" + objMaterialConfirmation.getAppdate() + ")");
        holder.tvApprovalNote.setText(objMaterialConfirmation.getCApprovedNote());
        holder.tvDescOne.setText(objMaterialConfirmation.getCDescription1());
        holder.tvDescTwo.setText(objMaterialConfirmation.getCDescription2());
        holder.tvPriority.setText(" : " + objMaterialConfirmation.getPriority());

    }

    /**
     * Opens the outcome dialog with the three choices from getConfirmationType and the row
     * position. Setting this adapter as listener routes the choice to onListListDialogSelected.
     */
    private void showListDialog(String tag, int position) {

        ListItemListDialogFragment listItemListDialogFragment = ListItemListDialogFragment.newInstance(getConfirmationType(), position);
        listItemListDialogFragment.setListener(MaterialConfirmationAdapter.this);
        listItemListDialogFragment.show(activity.getSupportFragmentManager(), tag);
    }

    /**
     * Opens the note dialog for the row; this adapter receives the entered text in
     * onListTextDialogSelected.
     */
    private void showTextDialog(String tag, int position) {

        ListItemTextDialogFragment listItemTextDialogFragment = ListItemTextDialogFragment
                .newInstance(position);
        listItemTextDialogFragment.setListener(MaterialConfirmationAdapter.this);
        listItemTextDialogFragment.show(activity.getSupportFragmentManager(), tag);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return materialConfirmationList.size();
    }

    /**
     * Gives each position its own view type, so RecyclerView never reuses one row's holder for
     * another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ExpandableLayout expandableLayout;
        private LinearLayout linMainOne, expandLayout;
        private ImageView ivExpandOne, ivExpandTwo, ivAction;

        private TextView tvEmployeeName,
                tvMaterialAndDate,
                tvApprovedByAndDate, tvAction,
                tvConfirmationNote,
                tvMaterialDispatchNote,
                tvApprovalNote,
                tvDescOne,
                tvDescTwo,
                tvPriority;


        private MyViewHolder(View inflateView) {
            super(inflateView);

            expandableLayout = (ExpandableLayout) inflateView.findViewById(R.id.expandableLayout);
            linMainOne = (LinearLayout) inflateView.findViewById(R.id.linMainOne);
            expandLayout = (LinearLayout) inflateView.findViewById(R.id.expandLayout);

            ivExpandOne = (ImageView) inflateView.findViewById(R.id.ivExpandOne);
            ivExpandTwo = (ImageView) inflateView.findViewById(R.id.ivExpandTwo);
            tvEmployeeName = (TextView) inflateView.findViewById(R.id.tvEmployeeName);
            tvMaterialAndDate = (TextView) inflateView.findViewById(R.id.tvMaterialAndDate);
            tvApprovedByAndDate = (TextView) inflateView.findViewById(R.id.tvApprovedByAndDate);
            tvAction = (TextView) inflateView.findViewById(R.id.tvAction);
            ivAction = (ImageView) inflateView.findViewById(R.id.ivAction);
            tvConfirmationNote = (TextView) inflateView.findViewById(R.id.tvConfirmationNote);
            tvMaterialDispatchNote = (TextView) inflateView.findViewById(R.id.tvMaterialDispatchNote);
            tvApprovalNote = (TextView) inflateView.findViewById(R.id.tvApprovalNote);
            tvDescOne = (TextView) inflateView.findViewById(R.id.tvDescOne);
            tvDescTwo = (TextView) inflateView.findViewById(R.id.tvDescTwo);
            tvPriority = (TextView) inflateView.findViewById(R.id.tvPriority);
        }
    }
}
