/*
 * Lists Scheme offers and lets the user tick one, clearing the selection on every other scheme in
 * the list. getItemViewType sorts each scheme into a normal row (empty item code) or an
 * item-to-item row, and onCreateViewHolder and onBindViewHolder pick the matching holder, whose
 * bindData fills the texts, shows the section heading only on the first row of its type and
 * attaches a click listener. The holders share the adapter's lastChecked box and lastCheckedPos,
 * and write their results into the Scheme objects' selected and applied flags, which callers read
 * through getSchemeList.
 */
package com.caldevex.iroid_adapters;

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

import java.util.HashMap;
import java.util.List;

public class SchemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes used by getItemViewType, onCreateViewHolder and onBindViewHolder to choose a
     * row layout and holder class.
     */
    private static final int SCHEME_NORMAL=0;
    private static final int SCHEME_ITEM_TO_ITEM=1;
    private static final int SCHEME_ITEM_TO_ITEM_GROUP=2;

    private RecyclerVIewClickListener clickListener;
    private boolean onBind;
    private FragmentActivity activity;
    private List<Scheme> schemeList;
    private String retailerCode;

    /**
     * Map from an integer key to scheme lists; in this file only its size is read, by the group
     * holder's click listener.
     */
    private HashMap<Integer, List<Scheme>> groupedScheme;


    /**
     * One checked box is tracked across both normal and item-to-item rows of this adapter.
     * Checking any row unchecks whichever box was checked last.
     */
    private CheckBox lastChecked = null;
    /**
     * Being static, this value is shared by every SchemeAdapter instance rather than held per
     * adapter.
     */
    private static int lastCheckedPos = 0;
    /**
     * Both collections are held by reference, so selection changes made in the row listeners go
     * straight into the caller's Scheme objects.
     */
    public SchemeAdapter(FragmentActivity activity, List<Scheme> schemeList,String retailerCode,HashMap<Integer, List<Scheme>> groupedScheme) {
        Log.e("sfa", "SchemeAdapter|" + "iroid_adapters");
        this.activity = activity;
        this.schemeList = schemeList;
        this.groupedScheme=groupedScheme;
        this.retailerCode=retailerCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses layout and holder by view type; a type outside the three codes yields null.
        if (viewType==SCHEME_NORMAL) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scheme_normal, parent, false);
            return new SchemeValueViewHolder(viewItem);

        }else  if (viewType==SCHEME_ITEM_TO_ITEM){
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scheme_item_to_item, parent, false);
            return new SchemeItemToItemViewHolder(viewItem);

        }else  if (viewType==SCHEME_ITEM_TO_ITEM_GROUP){
            // Inflated without a parent, so layout attributes on the row's root element are not
            // turned into layout params here.
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scheme_item_to_item_group, null);
            return new SchemeItemToItemGroupViewHolder(viewItem);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The type is recomputed from the position; only the normal and item-to-item branches
        // bind, so holders of the group type get no bindData call here.
        int viewType = getItemViewType(position);

        if (viewType == SCHEME_NORMAL) {
            SchemeValueViewHolder schemeValueViewHolder = (SchemeValueViewHolder) holder;
            schemeValueViewHolder.bindData(schemeList, position);

        } else if (viewType == SCHEME_ITEM_TO_ITEM) {
            SchemeItemToItemViewHolder schemeItemToItemViewHolder = (SchemeItemToItemViewHolder) holder;
            schemeItemToItemViewHolder.bindData(schemeList, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A scheme whose item code is "" is a normal row, and any other code, such as "X1", makes
        // an item-to-item row; a null item code throws NullPointerException here.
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

    /**
     * Returns the live list, whose selected and applied flags reflect the user's choice.
     */
    public List<Scheme> getSchemeList(){
        return schemeList;
    }

    /**
     * Linear scan that returns the index of the first row of the given type, or -1 when none
     * exists, so no row's heading matches; for types [1, 0, 0, 1] the first normal row is 1 and
     * the first item-to-item row is 0. It runs on every bind of both row types.
     */
    private int firstPositionOfType(int viewType) {
        for (int i = 0; i < schemeList.size(); i++) {
            if (getItemViewType(i) == viewType) {
                return i;
            }
        }
        return -1;
    }


    private class SchemeItemToItemGroupViewHolder extends RecyclerView.ViewHolder {
        private TextView schemeName, tvOfferProduct, tvQuantity, tvSaleValue, tvSaleQty;
        private CheckBox rbSelect;
        private SchemeItemToItemGroupViewHolder(View view) {
            super(view);
            view.setTag(view);

            schemeName = (TextView) view.findViewById(R.id.schemeName);
            rbSelect = (CheckBox) view.findViewById(R.id.rbSchemeCroup);
            tvSaleQty = (TextView) view.findViewById(R.id.tvSaleQty);
            tvSaleValue = (TextView) view.findViewById(R.id.tvSaleValue);
            tvOfferProduct = (TextView) view.findViewById(R.id.tvOfferProduct);
            tvQuantity = (TextView) view.findViewById(R.id.tvQuantity);

        }

        /**
         * A click that ticks this box while another box is recorded unchecks that box, writes loop
         * indices into schemeName and clears the selected and group-applied flags of every
         * selected scheme; it never sets any flag on this row's own scheme. For a groupedScheme of
         * size 3 at position 2, the loop writes "0" then "1", leaving "1".
         */
        void bindData(HashMap<Integer, List<Scheme>> schemeMap, final int position) {

            // The tag carries the position so the listener can read the clicked row's index from
            // the view.
            rbSelect.setTag(position);
            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CheckBox cb = (CheckBox) view;
                    int clickedPos = ((Integer) cb.getTag());
                    // A CheckBox toggles before its click listener runs, so isChecked here is the
                    // state after the click.
                    if (cb.isChecked()) {
                        if (lastChecked != null) {
                            lastChecked.setChecked(false);
                            for (int i = 0; i < groupedScheme.size(); i++) {
                                if (i != position) {
                                    schemeName.setText(Integer.valueOf(i) + "");
                                }
                            }

                            for (int i =0; i < schemeList.size();i++) {
                                Scheme scheme = schemeList.get(i);
                                if (scheme.isSelected()) {
                                    scheme.setSelected(false);
                                    scheme.setSchemeItemToItemGroupApplied(false);
                                }
                            }
                        }

                        lastChecked = cb;
                        lastCheckedPos = clickedPos;
                    } else
                        lastChecked = null;
                }
            });

        }

    }


    private class SchemeItemToItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOfferProduct, tvQuantity, tvSaleValue, tvSaleQty;
        private CheckBox rbSelect;
        private RelativeLayout schemeHeadTwo;
        private LinearLayout schemeSubHeadTwo;

        private SchemeItemToItemViewHolder(View view) {
            super(view);
            view.setTag(view);
            schemeHeadTwo = (RelativeLayout) view.findViewById(R.id.schemeHeadTwo);
            schemeSubHeadTwo= (LinearLayout) view.findViewById(R.id.schemeSubHeadTwo);
            rbSelect = (CheckBox) view.findViewById(R.id.rbSelect);
            tvSaleQty = (TextView) view.findViewById(R.id.tvSaleQty);
            tvSaleValue = (TextView) view.findViewById(R.id.tvSaleValue);
            tvOfferProduct = (TextView) view.findViewById(R.id.tvOfferProduct);
            tvQuantity = (TextView) view.findViewById(R.id.tvQuantity);

        }

        void bindData(final List<Scheme> schemeList, final int position) {

            // The heading is shown only on the first item-to-item row in the list, on every bind
            // of that row.
            if (position == firstPositionOfType(SCHEME_ITEM_TO_ITEM)) {
                schemeHeadTwo.setVisibility(View.VISIBLE);
                schemeSubHeadTwo.setVisibility(View.VISIBLE);


            } else {
                schemeHeadTwo.setVisibility(View.GONE);
                schemeSubHeadTwo.setVisibility(View.GONE);

            }

            rbSelect.setTag(position);
            // setChecked does not fire the click listener, so restoring the box from the model on
            // bind changes no flags.
            rbSelect.setChecked(schemeList.get(position).isSelected());

            // Only the first list row, when bound already selected, is recorded as lastChecked on
            // bind; a selected row at any other position is not recorded until it is clicked.
            if (position == 0 && schemeList.get(position).isSelected() &&
                            rbSelect.isChecked()) {
                lastChecked = rbSelect;
                lastCheckedPos = 0;
            }

            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CheckBox cb = (CheckBox) view;
                    int clickedPos = ((Integer) cb.getTag());
                    if (cb.isChecked()) {
                        if (lastChecked != null) {
                            // Unchecking through setChecked fires no click listener, so the old
                            // box's scheme flags are cleared by the loop below instead.
                            lastChecked.setChecked(false);
                        }
                        // Clears every other selected scheme, both its item-to-item and normal
                        // applied flags, since one list holds both kinds of row.
                        for (int i = 0; i < SchemeAdapter.this.schemeList.size(); i++) {
                            if (i != position) {
                                Scheme scheme = SchemeAdapter.this.schemeList.get(i);
                                if (scheme.isSelected()) {
                                    scheme.setSelected(false);
                                    scheme.setSchemeItemToItemApplied(false);
                                    scheme.setSchemeNormalApplied(false);
                                }
                            }
                        }

                        lastChecked = cb;
                        lastCheckedPos = clickedPos;
                    } else
                        lastChecked = null;

                    // The clicked scheme's selected and applied flags follow the box's new state,
                    // so unticking the only ticked box leaves no scheme selected and lastChecked
                    // null.
                    schemeList.get(position).setSelected(cb.isChecked());
                    schemeList.get(position).setSchemeItemToItemApplied(cb.isChecked());
                }
            });

            tvSaleQty.setText(schemeList.get(position).getnSaleQty());
            tvSaleValue.setText(schemeList.get(position).getnSaleValue());
            tvOfferProduct.setText(schemeList.get(position).getcItemName());
            tvQuantity.setText(schemeList.get(position).getnOfferQty());
        }

    }


    /**
     * Holder for normal rows (empty item code), showing the scheme name, sale and offer figures
     * and a discount.
     */
    private class SchemeValueViewHolder extends RecyclerView.ViewHolder {
        private TextView schemeName, tvOfferQty, tvSaleValue, tvSaleQty,tvDiscount, tvOfferValue;
        private CheckBox rbSelect;
        private RelativeLayout schemeHeadOne;
        private LinearLayout schemeSubHeadOne;

        private SchemeValueViewHolder(View view) {
            super(view);
            view.setTag(view);
            schemeHeadOne = (RelativeLayout) view.findViewById(R.id.schemeHeadOne);
            schemeSubHeadOne= (LinearLayout) view.findViewById(R.id.schemeSubHeadOne);
            rbSelect = (CheckBox) view.findViewById(R.id.rbSelect);
            schemeName = (TextView) view.findViewById(R.id.schemeName);
            tvSaleQty = (TextView) view.findViewById(R.id.tvSaleQty);
            tvSaleValue = (TextView) view.findViewById(R.id.tvSaleValue);
            tvOfferQty = (TextView) view.findViewById(R.id.tvOfferQty);
            tvOfferValue = (TextView) view.findViewById(R.id.tvOfferValue);
            tvDiscount = (TextView) view.findViewById(R.id.tvDiscount);

        }

        void bindData(final List<Scheme> schemeList, final int position) {

            // Same rule as the item-to-item heading: only the first normal row in the list shows
            // it, on every bind of that row.
            if (position == firstPositionOfType(SCHEME_NORMAL)) {
                schemeHeadOne.setVisibility(View.VISIBLE);
                schemeSubHeadOne.setVisibility(View.VISIBLE);


            } else {
                schemeHeadOne.setVisibility(View.GONE);
                schemeSubHeadOne.setVisibility(View.GONE);
            }
            // Here the check state is set before the tag, the reverse of the item-to-item holder;
            // neither order triggers the click listener.
            rbSelect.setChecked(schemeList.get(position).isSelected());

            rbSelect.setTag(position);

            if (position == 0 && schemeList.get(position).isSelected() &&
                    rbSelect.isChecked()) {
                lastChecked = rbSelect;
                lastCheckedPos = 0;
            }


            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CheckBox cb = (CheckBox) view;
                    int clickedPos = ((Integer) cb.getTag());
                    if (cb.isChecked()) {
                        if (lastChecked != null) {
                            lastChecked.setChecked(false);
                        }
                        // Same clearing rule as the item-to-item rows: with a selected normal
                        // scheme at 0 and a click on the row at 2, scheme 0 loses its selected and
                        // both applied flags.
                        for (int i = 0; i < SchemeAdapter.this.schemeList.size(); i++) {
                            if (i != position) {
                                Scheme scheme = SchemeAdapter.this.schemeList.get(i);
                                if (scheme.isSelected()) {
                                    scheme.setSelected(false);
                                    scheme.setSchemeNormalApplied(false);
                                    scheme.setSchemeItemToItemApplied(false);
                                }
                            }
                        }

                        lastChecked = cb;
                        lastCheckedPos = clickedPos;
                    } else
                        lastChecked = null;

                    // Only the normal-applied flag is set on the clicked scheme, matching its row
                    // type.
                    schemeList.get(position).setSelected(cb.isChecked());
                    schemeList.get(position).setSchemeNormalApplied(cb.isChecked());

                }
            });
            // The row texts are refreshed on every bind, after the listener is attached.
            schemeName.setText(schemeList.get(position).getcName());
            tvSaleQty.setText(schemeList.get(position).getnSaleQty());
            tvSaleValue.setText(schemeList.get(position).getnSaleValue());
            tvOfferQty.setText(schemeList.get(position).getnOfferQty());
            tvOfferValue.setText(schemeList.get(position).getnOfferRate());
            tvDiscount.setText(schemeList.get(position).getnOfferDiscount());


        }

    }
}
