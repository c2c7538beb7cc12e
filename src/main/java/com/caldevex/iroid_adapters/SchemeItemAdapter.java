/*
 * Displays Schemes in a RecyclerView as value rows or item-to-item rows, using the same layouts
 * and first-of-kind header rule as the selectable scheme list but with no selection.
 * getItemViewType picks the kind from whether the item code is empty. onBindViewHolder passes
 * itemList and the position to the matching holder. Each holder's bindData hides the check boxes
 * and fills the text views, and nothing here writes to the Scheme objects.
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
import com.caldevex.sfa.R;

import java.util.List;

public class SchemeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type codes; getItemViewType returns one of these two, so every position maps to one of
     * the two holders built in onCreateViewHolder.
     */
    private static final int SCHEME_NORMAL = 0;
    private static final int SCHEME_ITEM_TO_ITEM = 1;

    private FragmentActivity activity;
    /**
     * Held by reference, not copied; getItemList returns this same list.
     */
    private List<Scheme> itemList;

    /**
     * Set on each bind from the row's position, so the header shows on the first row of each kind
     * in the list, also after a rebind.
     */
    private boolean isFirstSchemeNormal = true;
    private boolean isFirstSchemeItemToItem = true;

    private RecyclerVIewClickListener clickListener;

    private String retailerCode;

    public SchemeItemAdapter(FragmentActivity activity, List<Scheme> itemList, String retailerCode) {
        Log.e("sfa", "SchemeItemAdapter|iroid_adapters");
        this.activity = activity;
        this.itemList = itemList;
        this.retailerCode = retailerCode;
    }

    /**
     * Rows are inflated with parent and attachToRoot false, so they receive the parent's layout
     * params while RecyclerView stays in charge of adding them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == SCHEME_NORMAL) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scheme_normal, parent, false);
            return new SchemeValueViewHolder(itemView);
        } else if (viewType == SCHEME_ITEM_TO_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scheme_item_to_item, parent, false);
            return new SchemeItemToItemViewHolder(itemView);
        }

        return null;
    }

    /**
     * Each cast matches because onCreateViewHolder built the holder for the same view type that
     * getItemViewType reports for this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == SCHEME_NORMAL) {
            SchemeValueViewHolder schemeValueViewHolder = (SchemeValueViewHolder) holder;
            schemeValueViewHolder.bindData(itemList, position);
        } else if (viewType == SCHEME_ITEM_TO_ITEM) {
            SchemeItemToItemViewHolder schemeItemToItemViewHolder = (SchemeItemToItemViewHolder) holder;
            schemeItemToItemViewHolder.bindData(itemList, position);
        }
    }

    /**
     * An empty item code marks a value row and anything else an item-to-item row; getcItemCode
     * must return a non-null value, since equals is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        if (itemList.get(position).getcItemCode().equals("")) {
            return SCHEME_NORMAL;
        } else {
            return SCHEME_ITEM_TO_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public List<Scheme> getItemList() {
        return itemList;
    }

    /**
     * Example: kinds [item-to-item, normal, item-to-item] give true at 0 and 1 and false at 2.
     * Each call rescans every earlier position, so the cost grows with position.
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

    private class SchemeValueViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout schemeHeadOne;
        private LinearLayout schemeSubHeadOne;
        private CheckBox rbSelect;

        /**
         * A second check box in the value header; bindData hides it together with rbSelect.
         */
        private CheckBox rbSchemeSubHeadOne;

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
            rbSchemeSubHeadOne = (CheckBox) itemView.findViewById(R.id.rbSchemeSubHeadOne);
            tvSaleQty = (TextView) itemView.findViewById(R.id.tvSaleQty);
            tvSaleValue = (TextView) itemView.findViewById(R.id.tvSaleValue);
            tvOfferQty = (TextView) itemView.findViewById(R.id.tvOfferQty);
            tvOfferValue = (TextView) itemView.findViewById(R.id.tvOfferValue);
            tvDiscount = (TextView) itemView.findViewById(R.id.tvDiscount);
        }


        /**
         * The header shows only on the first value row in the list.
         */
        void bindData(List<Scheme> list, int position) {
            // Recomputed from position on each bind, so a recycled holder that once showed the
            // header hides it again when bound to a later row.
            isFirstSchemeNormal = isFirstOfType(position);
            if (isFirstSchemeNormal){
                schemeHeadOne.setVisibility(View.VISIBLE);
                schemeSubHeadOne.setVisibility(View.VISIBLE);
                isFirstSchemeNormal = false;
            }else {
                schemeHeadOne.setVisibility(View.GONE);
                schemeSubHeadOne.setVisibility(View.GONE);
            }

            // The layout is the same one the selectable scheme adapter inflates; hiding rbSelect
            // and the header box on every bind leaves the row display-only.
            rbSchemeSubHeadOne.setVisibility(View.GONE);
            rbSelect.setVisibility(View.GONE);
            tvSaleQty.setText(list.get(position).getnSaleQty());
            tvSaleValue.setText(list.get(position).getnSaleValue());
            tvOfferQty.setText(list.get(position).getnOfferQty());
            tvOfferValue.setText(list.get(position).getnOfferRate());
            tvDiscount.setText(list.get(position).getnOfferDiscount());

        }
    }

    private class SchemeItemToItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout schemeHeadTwo;
        private LinearLayout schemeSubHeadTwo;
        private CheckBox rbSelect;

        private CheckBox rbSchemeSubHeadTwo;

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
            rbSchemeSubHeadTwo = (CheckBox) itemView.findViewById(R.id.rbSchemeSubHeadTwo);
            tvSaleQty = (TextView) itemView.findViewById(R.id.tvSaleQty);
            tvSaleValue = (TextView) itemView.findViewById(R.id.tvSaleValue);
            tvOfferProduct = (TextView) itemView.findViewById(R.id.tvOfferProduct);
            tvQuantity = (TextView) itemView.findViewById(R.id.tvQuantity);
        }


        /**
         * The header shows only on the first item-to-item row in the list.
         */
        void bindData(List<Scheme> list, int position) {
            // Same rule as the value row, but counted among item-to-item rows only, so the first
            // item-to-item row gets its own header even after value rows.
            isFirstSchemeItemToItem = isFirstOfType(position);
            if (isFirstSchemeItemToItem){
                schemeHeadTwo.setVisibility(View.VISIBLE);
                schemeSubHeadTwo.setVisibility(View.VISIBLE);
                isFirstSchemeItemToItem = false;
            }else {
                schemeHeadTwo.setVisibility(View.GONE);
                schemeSubHeadTwo.setVisibility(View.GONE);
            }

            // Both boxes are set to GONE on every bind, so no item-to-item row offers a selection.
            rbSchemeSubHeadTwo.setVisibility(View.GONE);
            rbSelect.setVisibility(View.GONE);
            tvSaleQty.setText(list.get(position).getnSaleQty());
            tvSaleValue.setText(list.get(position).getnSaleValue());
            // The offer product column takes the item name, and the quantity column takes the
            // offer quantity.
            tvOfferProduct.setText(list.get(position).getcItemName());
            tvQuantity.setText(list.get(position).getnOfferQty());
        }
    }



}
