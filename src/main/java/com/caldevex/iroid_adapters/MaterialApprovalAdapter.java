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
import com.caldevex.iroid_pojo.material_request.ApprovalConfirmationType;
import com.caldevex.iroid_pojo.material_request.MaterialApproval;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The Class MaterialApprovalAdapter.
 */
public class MaterialApprovalAdapter extends RecyclerView.Adapter<MaterialApprovalAdapter.MyViewHolder>
		implements OnListItemTextDialogClickListener, OnListItemListDialogClickListener, Comparator<MaterialApproval>
{

	/**
	 * The material approvals.
	 */
	private List<MaterialApproval> materialApprovals;

	/**
	 * The activity.
	 */
	private FragmentActivity activity;

	private RecyclerView mRecyclerView;


	/**
	 * Instantiates a new material approval adapter.
	 *
	 * @param activity the activity
	 * @param items    the items
	 */
	public MaterialApprovalAdapter(FragmentActivity activity, List<MaterialApproval> items)
	{
		Log.e("sfa", "MaterialApprovalAdapter|iroid_adapters");
		this.activity = activity;
		this.materialApprovals = items;
	}

	/**
	 * These codes are the ones onListListDialogSelected maps: "0" means approved and "1" means not
	 * approved.
	 */
	private static ArrayList<ApprovalConfirmationType> getApprovalType()
	{
		ArrayList<ApprovalConfirmationType> approvalTypeList = new ArrayList<>();
		approvalTypeList.add(new ApprovalConfirmationType("APPROVED", "0"));
		approvalTypeList.add(new ApprovalConfirmationType("NOT APPROVED", "1"));
		return approvalTypeList;
	}

	public List<MaterialApproval> getMaterialApprovals()
	{
		return materialApprovals;
	}

	@Override
	public void onListTextDialogSelected(String editTextData, int position)
	{
		Toast.makeText(activity, editTextData, Toast.LENGTH_LONG).show();
		materialApprovals.get(position).setCApprovedNote(editTextData);
		// Rebinds the row so the new note text shows.
		notifyItemChanged(position);
	}

	@Override
	public void onListListDialogSelected(String selectedItem, String selectedItemCode, int position)
	{
		Toast.makeText(activity, selectedItem + " FLAG " + selectedItemCode + " POSITION " + position, Toast.LENGTH_LONG).show();
		materialApprovals.get(position).setApprovalStatus(selectedItem);
		materialApprovals.get(position).setApprovalStatusFlag(selectedItemCode);
		// Set for every choice, NOT APPROVED included.
		materialApprovals.get(position).setApproved(true);

		// Maps the selection code to state. "0" gives sortstat "3" and status "A", "1" gives "2"
		// and "N", and anything else gives "1" and "E". selectedItemCode must not be null.
		if (selectedItemCode.equals("0"))
		{
			materialApprovals.get(position).setSortstat("3");
			materialApprovals.get(position).setCStatus("A");
		}
		else if (selectedItemCode.equals("1"))
		{
			materialApprovals.get(position).setSortstat("2");
			materialApprovals.get(position).setCStatus("N");
		}
		else
		{
			materialApprovals.get(position).setSortstat("1");
			materialApprovals.get(position).setCStatus("E");
		}
		// Rebinds the row so its background, action text and click handling follow the new status.
		notifyItemChanged(position);
	}

	@Override
	public int compare(MaterialApproval materialOne, MaterialApproval materialTwo)
	{
		// Compares sortstat as strings. With the single-digit values set above, the order is "1"
		// (E), then "2" (N), then "3" (A). This only orders the list when a caller sorts with this
		// adapter.
		return materialOne.getSortstat().compareTo(materialTwo.getSortstat());
	}

	private void showTextDialog(String tag, int position)
	{
		ListItemTextDialogFragment listItemDialogFragment = ListItemTextDialogFragment.newInstance(position);
		listItemDialogFragment.setListener(this);
		listItemDialogFragment.show(activity.getSupportFragmentManager(), tag);
	}

	/* (non-Javadoc)
	 * @see android.support.v7.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup, int)
	 */
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View rowsView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.row_material_request_approval, parent, false);
		final MyViewHolder myViewHolder = new MyViewHolder(rowsView);
		myViewHolder.ivExpand.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The holder comes from the view's tag, so the tag set on ivExpand must be a
				// MyViewHolder.
				MyViewHolder holder = (MyViewHolder) v.getTag();
				holder.expandableLayout.toggleExpansion();
				// The icon follows the state after the toggle: a right arrow when expanded, a down
				// arrow when collapsed.
				if (holder.expandableLayout.isExpanded())
				{
					holder.ivExpand.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_arrow_right));
				}
				else
				{
					holder.ivExpand.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_arrow_down));
				}

			}
		});
		// The click listener above casts this tag back to MyViewHolder.
		myViewHolder.ivExpand.setTag(myViewHolder);
		myViewHolder.expandableLayout.setTag(myViewHolder);
		return new MyViewHolder(rowsView);
	}

	/* (non-Javadoc)
	 * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder, int)
	 */
	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position)
	{
		MaterialApproval approval = materialApprovals.get(position);

		// Only status "A" gets the approved background. getCStatus must not return null.
		if (approval.getCStatus().equals("A"))
		{
			holder.linMainOne.setBackgroundColor(activity.getResources().getColor(R.color.bg_material_list_approved));
		}
		else
		{
			holder.linMainOne.setBackgroundColor(activity.getResources().getColor(R.color.bg_material_list));
		}
		// Only "E" and "N" rows open the note and action dialogs. Other rows get a non-clickable
		// note and a hidden action icon.
		if (approval.getCStatus().equals("E") || approval.getCStatus().equals("N"))
		{
			holder.tvApprovalNote.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// position is the bound position. The dialog hands it back to
					// onListTextDialogSelected to pick the item.
					showTextDialog("tag_add_material_approval_note_dialog", position);
				}
			});
			holder.ivAction.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showListDialog("tag_add_material_approval_action_dialog", position);
				}
			});
		}
		else
		{
			holder.tvApprovalNote.setClickable(false);
			holder.ivAction.setVisibility(View.GONE);
		}

		// Status "E" leaves the action text as it is here.
		if (approval.getCStatus().equals("A"))
		{
			holder.tvAction.setText(R.string.approved);
		}
		else if (approval.getCStatus().equals("N"))
		{
			holder.tvAction.setText(R.string.not_approved);
		}

		// A null note leaves the layout's text in place.
		if (approval.getCApprovedNote() != null)
		{
			holder.tvApprovalNote.setText(approval.getCApprovedNote());
		}
		// A status chosen in the dialog overrides the text set from cStatus above.
		if (approval.getApprovalStatus() != null)
		{
			holder.tvAction.setText(approval.getApprovalStatus());
		}

		holder.tvEmployee.setText(approval.getEmployee());

		holder.tvMaterialAndDate.setText(approval.getCName() + " (REQUESTED ON:" + approval.getDate() + ")");

		holder.tvDescOne.setText(approval.getCDescription1());
		holder.tvDescTwo.setText(approval.getCDescription2());
		holder.tvPriority.setText(" : " + approval.getPriority());
	}

	private void showListDialog(String tag, int position)
	{
		ArrayList<ApprovalConfirmationType> approvalTypeList = getApprovalType();
		ListItemListDialogFragment listItemDialogFragment = ListItemListDialogFragment.newInstance(approvalTypeList, position);
		// Results come back through onListListDialogSelected with the chosen name, its code and
		// this position.
		listItemDialogFragment.setListener(this);
		listItemDialogFragment.show(activity.getSupportFragmentManager(), tag);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView)
	{
		super.onAttachedToRecyclerView(recyclerView);
		mRecyclerView = recyclerView;
	}


	/* (non-Javadoc)
	 * @see android.support.v7.widget.RecyclerView.Adapter#getItemCount()
	 */
	@Override
	public int getItemCount()
	{
		return materialApprovals.size();
	}

	/* (non-Javadoc)
	 * @see android.support.v7.widget.RecyclerView.Adapter#getItemViewType(int)
	 */
	@Override
	public int getItemViewType(int position)
	{
		// Each position is its own view type, so holders are never reused across rows.
		return position;
	}

	/**
	 * The Class MyViewHolder.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder
	{

		/**
		 * The main layout.
		 */
		private LinearLayout linMainOne;

		/**
		 * The expandable layout.
		 */
		private ExpandableLayout expandableLayout;

		/**
		 * The expand layout.
		 */
		private LinearLayout expandLayout;
		private ImageView ivExpand;
		private TextView tvEmployee;
		private TextView tvMaterialAndDate;
		private TextView tvAction;
		private ImageView ivAction;
		private TextView tvApprovalNote;
		private TextView tvDescOne;
		private TextView tvDescTwo;
		private TextView tvPriority;

		private MyViewHolder(View itemView)
		{
			super(itemView);
			linMainOne = (LinearLayout) itemView.findViewById(R.id.linMainOne);
			expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.expandableLayout);
			expandLayout = (LinearLayout) itemView.findViewById(R.id.expandLayout);
			ivExpand = (ImageView) itemView.findViewById(R.id.ivExpand);
			tvEmployee = (TextView) itemView.findViewById(R.id.tvEmployee);
			tvMaterialAndDate = (TextView) itemView.findViewById(R.id.tvMaterialAndDate);
			tvAction = (TextView) itemView.findViewById(R.id.tvAction);
			ivAction = (ImageView) itemView.findViewById(R.id.ivAction);
			tvApprovalNote = (TextView) itemView.findViewById(R.id.tvApprovalNote);
			tvDescOne = (TextView) itemView.findViewById(R.id.tvDescOne);
			tvDescTwo = (TextView) itemView.findViewById(R.id.tvDescTwo);
			tvPriority = (TextView) itemView.findViewById(R.id.tvPriority);
		}

	}

}
