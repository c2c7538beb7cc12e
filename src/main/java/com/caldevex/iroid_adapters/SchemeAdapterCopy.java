/*
 * Binds a list of Scheme objects into a RecyclerView and lets the user pick one Scheme by ticking
 * its check box. The row layout for each Scheme is chosen by whether its item code is empty.
 * onBindViewHolder asks getItemViewType for the kind and hands the shared schemeList to the
 * matching holder. That holder's bindData sets header visibility through isFirstOfType, shows the
 * Scheme's numbers and installs a click listener. Every holder reads and writes the adapter's
 * lastChecked field, so a tick in one row unticks the box remembered from another row. The
 * listeners change the selected and applied flags on the Scheme objects themselves, which
 * getSchemeList returns to the caller.
 */
package com.caldevex.iroid_adapters;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.RecyclerVIewClickListener;
import com.caldevex.iroid_pojo.fmcg.Scheme;
import com.caldevex.sfa.R;
import com.caldevex.sfa.R;

import java.util.HashMap;
import java.util.List;

/**
 * Shows each Scheme as a value row or an item-to-item row, with the column header visible only on
 * the first row of each kind. Ticking a box keeps at most one Scheme selected across the
 * list.
 */
public class SchemeAdapterCopy extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes switched on in onCreateViewHolder and onBindViewHolder; getItemViewType
     * itself yields only SCHEME_NORMAL or SCHEME_ITEM_TO_ITEM.
     */
    private static final int SCHEME_NORMAL = 0;
    private static final int SCHEME_ITEM_TO_ITEM = 1;
    private static final int SCHEME_ITEM_TO_ITEM_GROUP = 2;

    private FragmentActivity activity;
    /**
     * The list the adapter shows and mutates in place: its order decides which row is first of
     * each kind, and the click listeners flip flags on its elements.
     */
    private List<Scheme> schemeList;

    /**
     * Set on each bind from the row's position, so the header shows on the first row of each kind
     * in the list, also after a rebind.
     */
    private boolean isFirstSchemeNormal = true;
    private boolean isFirstSchemeItemToItem = true;

    /**
     * Shared by every row of this adapter: the last ticked box and its position.
     */
    private int lastCheckedPos = 0;
    /**
     * Holds a view, not a position: it is the CheckBox object last ticked or last bound as
     * selected, and the next tick unticks that object directly.
     */
    private CheckBox lastChecked;

    private RecyclerVIewClickListener clickListener;

    private String retailerCode;
    /**
     * Groups of Schemes keyed by Integer; the group holder receives this map and counts over its
     * entries by index from 0 to size - 1.
     */
    private HashMap<Integer, List<Scheme>> groupedScheme;
    private boolean onBind;

    /**
     * Keeps references to the given list and map rather than copies, so changes made by the caller
     * and by the click listeners are seen by both sides.
     */
    public SchemeAdapterCopy(FragmentActivity activity, List<Scheme> schemeList, String retailerCode,
                             HashMap<Integer, List<Scheme>> groupedScheme) {
        Log.e("sfa", "SchemeAdapterCopy|iroid_adapters");
        this.activity = activity;
        this.schemeList = schemeList;
        this.groupedScheme = groupedScheme;
        this.retailerCode = retailerCode;
    }

    /**
     * The first two layouts are inflated with parent and attachToRoot false, so they get the
     * parent's layout params while RecyclerView adds the view itself. The group layout is inflated
     * with no parent, so its root's layout_ attributes are not applied. Any other viewType returns
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == SCHEME_NORMAL) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scheme_normal, parent, false);
            return new SchemeValueViewHolder(itemView);
        } else if (viewType == SCHEME_ITEM_TO_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scheme_item_to_item, parent, false);
            return new SchemeItemToItemViewHolder(itemView);
        } else if (viewType == SCHEME_ITEM_TO_ITEM_GROUP) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scheme_item_to_item_group, null);
            return new SchemeItemToItemGroupViewHolder(itemView);
        }

        return null;
    }

    /**
     * Resets the header flags and requests a full rebind. The Handler is created on the calling
     * thread, which must have a Looper, and post runs notifyDataSetChanged later from that
     * thread's message queue instead of inside the current call.
     */
    public void updateData(){
        // Headers are shown again on the first row of each type after the refresh
        this.isFirstSchemeItemToItem = true;
        this.isFirstSchemeNormal = true;

        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Holders receive the whole list or map plus the position, not the single Scheme, and index
     * into it themselves; each cast holds because onCreateViewHolder built the holder for the same
     * view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == SCHEME_NORMAL) {
            SchemeValueViewHolder schemeValueViewHolder = (SchemeValueViewHolder) holder;
            schemeValueViewHolder.bindData(schemeList, position);
        } else if (viewType == SCHEME_ITEM_TO_ITEM) {
            SchemeItemToItemViewHolder schemeItemToItemViewHolder = (SchemeItemToItemViewHolder) holder;
            schemeItemToItemViewHolder.bindData(schemeList, position);
        } else if (viewType == SCHEME_ITEM_TO_ITEM_GROUP) {
            SchemeItemToItemGroupViewHolder schemeItemToItemGroupViewHolder = (SchemeItemToItemGroupViewHolder) holder;
            schemeItemToItemGroupViewHolder.bindData(groupedScheme, position);
        }
    }

    /**
     * A Scheme with an empty item code becomes a value row and any other becomes an item-to-item
     * row; getcItemCode must not return null, since equals is called on its result.
     */
    @Override
    public int getItemViewType(int position) {
        if (schemeList.get(position).getcItemCode().equals("")) {
            return SCHEME_NORMAL;
        } else {
            return SCHEME_ITEM_TO_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return schemeList.size();
    }

    public List<Scheme> getSchemeList() {
        return schemeList;
    }

    /**
     * Rescans positions 0 to position - 1 on every bind, so the cost grows with position. Example:
     * kinds [normal, item-to-item, normal] give true at positions 0 and 1 and false at 2.
     */
    private boolean isFirstOfType(int position) {
        int viewType = getItemViewType(position);
        for (int i = 0; i < position; i++) {
            if (getItemViewType(i) == viewType) {
                return false;
            }
        }
        return true;
    }

    /**
     * Value row: shows sale quantity and value, offer quantity, rate and discount, and a check box
     * whose tick sets the Scheme's selected and normal applied flags.
     */
    private class SchemeValueViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout schemeHeadOne;
        private LinearLayout schemeSubHeadOne;
        private CheckBox rbSelect;

        private TextView tvSaleQty;
        private TextView tvSaleValue;
        private TextView tvOfferQty;
        private TextView tvOfferValue;
        private TextView tvDiscount;

        private SchemeValueViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(itemView);
            schemeHeadOne = (RelativeLayout) itemView.findViewById(R.id.schemeHeadOne);
            schemeSubHeadOne = (LinearLayout) itemView.findViewById(R.id.schemeSubHeadOne);

            rbSelect = (CheckBox) itemView.findViewById(R.id.rbSelect);
            tvSaleQty = (TextView) itemView.findViewById(R.id.tvSaleQty);
            tvSaleValue = (TextView) itemView.findViewById(R.id.tvSaleValue);
            tvOfferQty = (TextView) itemView.findViewById(R.id.tvOfferQty);
            tvOfferValue = (TextView) itemView.findViewById(R.id.tvOfferValue);
            tvDiscount = (TextView) itemView.findViewById(R.id.tvDiscount);
        }


        /**
         * The header shows only on the first value row in the list.
         */
        void bindData(final List<Scheme> scheme, final int position) {
            isFirstSchemeNormal = isFirstOfType(position);
            if (isFirstSchemeNormal) {
                schemeHeadOne.setVisibility(View.VISIBLE);
                schemeSubHeadOne.setVisibility(View.VISIBLE);
                isFirstSchemeNormal = false;
            } else {
                schemeHeadOne.setVisibility(View.GONE);
                schemeSubHeadOne.setVisibility(View.GONE);
            }

            // setChecked does not fire the OnClickListener, so restoring the box from the model
            // changes no Scheme; only a user click does. The tag carries the bound position back
            // to the listener.
            rbSelect.setChecked(scheme.get(position).isSelected());
            rbSelect.setTag(position);

            // A preselected row becomes lastChecked, so the first new tick can untick it.
            if (scheme.get(position).isSelected() && rbSelect.isChecked()) {
                lastChecked = rbSelect;
                lastCheckedPos = position;
            }

            // Ticking unticks the previous box and clears selected and both applied flags on every
            // other Scheme. Unticking only forgets lastChecked.
            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    // clickedPos comes from the tag and is only stored in lastCheckedPos; the loop
                    // and the writes below use the position captured at bind time.
                    int clickedPos = ((Integer) cb.getTag());
                    if (cb.isChecked()) {
                        if (lastChecked != null) {
                            lastChecked.setChecked(false);
                        }
                        // Example: Schemes 0 and 2 are selected and the user ticks row 3. The box
                        // held in lastChecked is unticked, and Schemes 0 and 2 lose selected and
                        // both applied flags. Row 3 then becomes lastChecked and, below, is marked
                        // selected with normal applied set.
                        for (int i = 0; i < schemeList.size(); i++) {
                            if (i != position) {
                                Scheme other = schemeList.get(i);
                                if (other.isSelected()) {
                                    other.setSelected(false);
                                    other.setSchemeNormalApplied(false);
                                    other.setSchemeItemToItemApplied(false);
                                }
                            }
                        }
                        lastChecked = cb;
                        lastCheckedPos = clickedPos;
                    } else {
                        lastChecked = null;
                    }

                    // Runs for both tick and untick: the bound Scheme's selected and normal
                    // applied flags follow the box, while its item-to-item applied flag keeps its
                    // value.
                    scheme.get(position).setSelected(cb.isChecked());
                    scheme.get(position).setSchemeNormalApplied(cb.isChecked());
                }
            });

            tvSaleQty.setText(scheme.get(position).getnSaleQty());
            tvSaleValue.setText(scheme.get(position).getnSaleValue());
            tvOfferQty.setText(scheme.get(position).getnOfferQty());
            tvOfferValue.setText(scheme.get(position).getnOfferRate());
            tvDiscount.setText(scheme.get(position).getnOfferDiscount());
        }
    }

    /**
     * Item-to-item row: it follows the same selection rules as the value row, but a tick sets the
     * item-to-item applied flag. The row shows the offer product name and the offer quantity.
     */
    private class SchemeItemToItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout schemeHeadTwo;
        private LinearLayout schemeSubHeadTwo;
        private CheckBox rbSelect;

        private TextView tvSaleQty;
        private TextView tvSaleValue;
        private TextView tvOfferProduct;
        private TextView tvQuantity;

        private SchemeItemToItemViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(itemView);
            schemeHeadTwo = (RelativeLayout) itemView.findViewById(R.id.schemeHeadTwo);
            schemeSubHeadTwo = (LinearLayout) itemView.findViewById(R.id.schemeSubHeadTwo);

            rbSelect = (CheckBox) itemView.findViewById(R.id.rbSelect);

            tvSaleQty = (TextView) itemView.findViewById(R.id.tvSaleQty);
            tvSaleValue = (TextView) itemView.findViewById(R.id.tvSaleValue);
            tvOfferProduct = (TextView) itemView.findViewById(R.id.tvOfferProduct);
            tvQuantity = (TextView) itemView.findViewById(R.id.tvQuantity);
        }


        void bindData(final List<Scheme> scheme, final int position) {

            // The header shows only on the first item-to-item row, recomputed from position on
            // each bind as in the value row.
            isFirstSchemeItemToItem = isFirstOfType(position);
            if (isFirstSchemeItemToItem) {
                schemeHeadTwo.setVisibility(View.VISIBLE);
                schemeSubHeadTwo.setVisibility(View.VISIBLE);
                isFirstSchemeItemToItem = false;
            } else {
                schemeHeadTwo.setVisibility(View.GONE);
                schemeSubHeadTwo.setVisibility(View.GONE);
            }

            // Restoring the box here does not trigger the click listener, so binding alone never
            // changes the model.
            rbSelect.setChecked(scheme.get(position).isSelected());
            rbSelect.setTag(position);

            // A Scheme bound as selected takes over lastChecked, so the next tick in any row
            // unticks this box.
            if (scheme.get(position).isSelected() && rbSelect.isChecked()) {
                lastChecked = rbSelect;
                lastCheckedPos = position;
            }

            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    int clickedPos = ((Integer) cb.getTag());
                    // On a tick, the previous box is unticked and every other selected Scheme is
                    // cleared. On an untick, only lastChecked is forgotten and the other Schemes
                    // are left alone.
                    if (cb.isChecked()) {
                        if (lastChecked != null) {
                            lastChecked.setChecked(false);
                        }
                        for (int i = 0; i < schemeList.size(); i++) {
                            // Other Schemes lose selected and both applied flags.
                            if (i != position) {
                                Scheme other = schemeList.get(i);
                                if (other.isSelected()) {
                                    other.setSelected(false);
                                    other.setSchemeItemToItemApplied(false);
                                    other.setSchemeNormalApplied(false);
                                }
                            }
                        }
                        lastChecked = cb;
                        lastCheckedPos = clickedPos;
                    } else {
                        lastChecked = null;
                    }

                    // Only the item-to-item applied flag follows the box here; this Scheme's
                    // normal applied flag is not touched.
                    scheme.get(position).setSelected(cb.isChecked());
                    scheme.get(position).setSchemeItemToItemApplied(cb.isChecked());
                }
            });

            tvSaleQty.setText(scheme.get(position).getnSaleQty());
            tvSaleValue.setText(scheme.get(position).getnSaleValue());
            tvOfferProduct.setText(scheme.get(position).getcItemName());
            tvQuantity.setText(scheme.get(position).getnOfferQty());
        }
    }

    /**
     * Group row: its bindData sets only the position tag and a click listener on the rbSchemeCroup
     * box.
     */
    private class SchemeItemToItemGroupViewHolder extends RecyclerView.ViewHolder {

        private TextView schemeName;
        private CheckBox rbSelect;

        private TextView tvSaleQty;
        private TextView tvSaleValue;
        private TextView tvOfferProduct;
        private TextView tvQuantity;

        private SchemeItemToItemGroupViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(itemView);
            schemeName = (TextView) itemView.findViewById(R.id.schemeName);
            rbSelect = (CheckBox) itemView.findViewById(R.id.rbSchemeCroup);

            tvSaleQty = (TextView) itemView.findViewById(R.id.tvSaleQty);
            tvSaleValue = (TextView) itemView.findViewById(R.id.tvSaleValue);
            tvOfferProduct = (TextView) itemView.findViewById(R.id.tvOfferProduct);
            tvQuantity = (TextView) itemView.findViewById(R.id.tvQuantity);
        }


        void bindData(final HashMap<Integer, List<Scheme>> map, final int position) {

            rbSelect.setTag(position);

            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    int clickedPos = ((Integer) cb.getTag());
                    // All the clearing below happens only when an earlier box is remembered; a
                    // first tick with lastChecked null just records this box.
                    if (cb.isChecked()) {
                        if (lastChecked != null) {
                            lastChecked.setChecked(false);
                            for (int i = 0; i < groupedScheme.size(); i++) {
                                if (i != position) {
                                    schemeName.setText("" + i);
                                }
                            }

                            // This loop skips no position: every selected Scheme in schemeList
                            // loses selected and its group applied flag, while its normal and
                            // item-to-item applied flags stay.
                            for (int i = 0; i < schemeList.size(); i++) {
                                Scheme scheme = schemeList.get(i);
                                if (scheme.isSelected()) {
                                    scheme.setSelected(false);
                                    scheme.setSchemeItemToItemGroupApplied(false);
                                }
                            }
                        }
                        lastChecked = cb;
                        lastCheckedPos = clickedPos;
                    } else {
                        lastChecked = null;
                    }
                }
            });
        }
    }


}
