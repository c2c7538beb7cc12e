/*
 * Lists material request entries in expandable rows, showing different detail lines depending on
 * each entry's status. onBindViewHolder picks the background from CStatus and the visible detail
 * lines from the status text, then fills the common fields. Each holder listens for clicks on its
 * root view and on the dispatch details text. Only the dispatch details click acts, opening a
 * dialog for the entry's SR number. A long press on the root is passed to the listener given to
 * setOnLongClickListener.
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

import com.caldevex.iroid_common_interfaces.RecyclerVIewClickListener;
import com.caldevex.iroid_customviews.ExpandableLayout;
import com.caldevex.iroid_fragments.material_request_list.ViewDispatchDetailsDialogFragment;
import com.caldevex.iroid_pojo.material_request.MaterialEntry;
import com.caldevex.sfa.R;

import java.util.Comparator;
import java.util.List;

/**
 * Adapter Class to show the list of material request entries
 */
public class MaterialListAdapter extends RecyclerView.Adapter<MaterialListAdapter.MyViewHolder> implements Comparator<MaterialEntry> {
    private FragmentActivity activity;
    private List<MaterialEntry> materialEntries;
    private RecyclerView mRecyclerView;
    /**
     * Receives long presses. It must be set before any row is long-pressed, because onLongClick
     * calls it without a null check.
     */
    private RecyclerVIewClickListener clickListener;

    public MaterialListAdapter(FragmentActivity activity, List<MaterialEntry> materialEntries) {
        Log.e("sfa", "MaterialListAdapter|iroid_adapters");
        this.activity = activity;
        this.materialEntries = materialEntries;
    }

    public void setOnLongClickListener(RecyclerVIewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Compares sortstat strings in text order, so "10" sorts before "2".
     */
    @Override
    public int compare(MaterialEntry arg0, MaterialEntry arg1) {
        return arg0.getSortstat().compareTo(arg1.getSortstat());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater
                .from(parent.getContext());
        View inflateView = inflater.inflate(R.layout.row_material_request_list,
                parent, false);

        final MyViewHolder holder = new MyViewHolder(inflateView);
        // Resolves the holder from the arrow's tag, set just below, and shows the arrow right when
        // expanded and down when collapsed.
        holder.ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder holder = (MyViewHolder) v.getTag();
                holder.expandableLayout.toggleExpansion();

                if (holder.expandableLayout.isExpanded()) {
                    holder.ivExpand.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_arrow_right));
                } else {
                    holder.ivExpand.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_arrow_down));
                }
            }
        });

        holder.ivExpand.setTag(holder);
        holder.expandableLayout.setTag(holder);

        // The returned holder wraps the same view, so the arrow listener and tags set above remain
        // on its child views.
        return new MyViewHolder(inflateView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MaterialEntry objMaterialEntry = materialEntries.get(position);

        // "E" rows get the plain background; any other CStatus gets the approved colour. CStatus
        // must be non-null.
        if (objMaterialEntry.getCStatus().equals("E")) {
            holder.linMainOne.setBackgroundColor(activity.getResources().getColor(R.color.bg_material_list));
        } else {
            holder.linMainOne.setBackgroundColor(activity.getResources().getColor(R.color.bg_material_list_approved));
        }

        // The status decides which detail lines show; a status other than these three leaves them
        // as inflated. For "Dispatched", the dispatched note line shows the confirmed note and the
        // approved date line shows getConfirmdate.
        if (objMaterialEntry.getStatus().equals("Approved")) {
            holder.linDispatchedNote.setVisibility(View.GONE);
            holder.linApprovedDate.setVisibility(View.GONE);
            holder.tvDispatchDetails.setVisibility(View.GONE);
            holder.linRequestedDate.setVisibility(View.VISIBLE);
            holder.tvRequestedDate.setText(" : " + objMaterialEntry.getAppdate());
            holder.linApprovalNote.setVisibility(View.VISIBLE);
            holder.tvApprovalNote.setText(" : " + objMaterialEntry.getCApprovedNote());
        } else if (objMaterialEntry.getStatus().equals("Dispatched")) {
            holder.linRequestedDate.setVisibility(View.GONE);

            holder.tvDispatchDetails.setVisibility(View.VISIBLE);
            holder.linDispatchedNote.setVisibility(View.VISIBLE);

            holder.tvDispatchedNote.setText(" : " + objMaterialEntry.getCConfirmedNote());
            holder.linApprovalNote.setVisibility(View.VISIBLE);
            holder.tvApprovalNote.setText(" : " + objMaterialEntry.getCApprovedNote());
            holder.linApprovedDate.setVisibility(View.VISIBLE);
            holder.tvApprovedDate.setText(" : " + objMaterialEntry.getConfirmdate());
        } else if (objMaterialEntry.getStatus().equals("Applied")) {
            holder.linRequestedDate.setVisibility(View.GONE);
            holder.linDispatchedNote.setVisibility(View.GONE);
            holder.linApprovalNote.setVisibility(View.GONE);
            holder.tvDispatchDetails.setVisibility(View.GONE);
            holder.linApprovedDate.setVisibility(View.GONE);
        }


        holder.tvMaterialTypeAndSrNo.setText(objMaterialEntry.getCName() + " (SR NO: " + objMaterialEntry.getNSrno() + ")");
        // For example, status "Approved" with date d shows "APPROVED (d)". getStatus and
        // getPriority must be non-null because they are uppercased.
        holder.tvStatus.setText(objMaterialEntry.getStatus().toUpperCase() + " (" + objMaterialEntry.getDate() + ")");
        holder.tvDescOne.setText(objMaterialEntry.getCDescription1());
        holder.tvDescTwo.setText(objMaterialEntry.getCDescription2());
        holder.tvPriority.setText(" : " + objMaterialEntry.getPriority().toUpperCase());


    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return materialEntries.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The holder itself is the click and long-click listener for the row root and for the dispatch
     * details text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private LinearLayout linMainOne, expandLayout, linRequestedDate, linApprovalNote, linDispatchedNote, linApprovedDate;
        private ImageView ivExpand;

        private TextView tvMaterialTypeAndSrNo, tvStatus, tvDispatchDetails, tvRequestedDate, tvDescOne, tvDescTwo, tvPriority, tvApprovedDate;
        private TextView tvApprovalNote, tvDispatchedNote;

        private ExpandableLayout expandableLayout;


        private MyViewHolder(View inflateView) {
            super(inflateView);

            // The root view's tag is the view itself, and the root forwards clicks and long
            // presses to this holder.
            inflateView.setTag(inflateView);
            inflateView.setOnClickListener(this);
            inflateView.setOnLongClickListener(this);

            linMainOne = (LinearLayout) inflateView
                    .findViewById(R.id.linMainOne);

            expandableLayout = (ExpandableLayout) inflateView.findViewById(R.id.expandableLayout);

            expandLayout = (LinearLayout) inflateView.findViewById(R.id.expandLayout);

            ivExpand = (ImageView) inflateView.findViewById(R.id.ivExpand);

            linRequestedDate = (LinearLayout) inflateView.findViewById(R.id.linRequestedDate);
            linApprovalNote = (LinearLayout) inflateView.findViewById(R.id.linApprovalNote);
            linDispatchedNote = (LinearLayout) inflateView.findViewById(R.id.linDispatchedNote);
            linApprovedDate = (LinearLayout) inflateView.findViewById(R.id.linApprovedDate);

            tvMaterialTypeAndSrNo = (TextView) inflateView.findViewById(R.id.tvMaterialTypeAndSrNo);
            tvStatus = (TextView) inflateView.findViewById(R.id.tvStatus);

            tvDispatchDetails = (TextView) inflateView.findViewById(R.id.tvDispatchDetails);
            tvDispatchDetails.setOnClickListener(this);

            tvRequestedDate = (TextView) inflateView.findViewById(R.id.tvRequestedDate);
            tvDescOne = (TextView) inflateView.findViewById(R.id.tvDescOne);
            tvDescTwo = (TextView) inflateView.findViewById(R.id.tvDescTwo);
            tvPriority = (TextView) inflateView.findViewById(R.id.tvPriority);
            tvApprovedDate = (TextView) inflateView.findViewById(R.id.tvApprovedDate);

            tvApprovalNote = (TextView) inflateView.findViewById(R.id.tvApprovalNote);
            tvDispatchedNote = (TextView) inflateView.findViewById(R.id.tvDispatchedNote);

        }

        @Override
        public void onClick(View v) {
            // Branches on the clicked view's id; a click on the row root matches no case and does
            // nothing.
            switch (v.getId()) {
                case R.id.tvDispatchDetails:
                    // getAdapterPosition gives the row's current position at click time rather
                    // than the position it was bound with.
                    String nSrNumber = materialEntries.get(getAdapterPosition()).getNSrno();
                    Log.d("SR NUMBER", nSrNumber);

                    ViewDispatchDetailsDialogFragment dialog = ViewDispatchDetailsDialogFragment.newInstance(nSrNumber);
                    dialog.show(activity.getSupportFragmentManager(), "dispatch_details_dialog");
                    break;
            }
        }

        /**
         * Passes the view and current position to clickListener; returning true consumes the long
         * press so no click follows.
         */
        @Override
        public boolean onLongClick(View v) {
            clickListener.onLongClick(v, getAdapterPosition());
            return true;
        }
    }
}
