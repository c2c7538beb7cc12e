/*
 * Binds each ItemOrderEntry of a shared list to a row_order_entry row and writes what the user
 * types back into those same entries, so the caller reads the results through getItemList.
 * Quantity, stock and note fields update the entry through text watchers, and quantity changes
 * also recompute the shown and stored totals. Tapping the reason icon or the scheme area opens a
 * dialog fragment that calls back into this adapter, which edits the row's entry and calls
 * notifyItemChanged to rebind it. The scheme tap must come first, since it records
 * itemListPosition, which onSchemeDialogSelected then uses.
 */
package com.caldevex.iroid_adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.OnListItemListDialogClickListener;
import com.caldevex.iroid_common_interfaces.OnSchemeDialogClickListener;
import com.caldevex.iroid_common_interfaces.RecyclerVIewClickListener;
import com.caldevex.iroid_dialog_fragments.ReasonForNonPurchaseListDialogFragment;
import com.caldevex.iroid_dialog_fragments.SchemeDialogFragment;
import com.caldevex.iroid_pojo.fmcg.ItemOrderEntry;
import com.caldevex.iroid_pojo.fmcg.ReasonForNonPurchase;
import com.caldevex.iroid_pojo.fmcg.Scheme;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for both dialogs, so callbacks arrive here with the row index the
 * dialog was given or the one stored in itemListPosition.
 */
public class OrderEntryAdapter extends RecyclerView.Adapter<OrderEntryAdapter.MyViewHolder> implements OnListItemListDialogClickListener, OnSchemeDialogClickListener {

    private static final int SALE_QUANTITY  = 0;
    private static final int SALE_VALUE     = 1;

    private FragmentActivity activity;
    private List<ItemOrderEntry> itemList;
    private List<ItemOrderEntry> itemGroupedItemList;
    private String retailerCode;
    private ArrayList<ReasonForNonPurchase> reasonForNonPurchaseList;
    private RecyclerVIewClickListener clickListener;
    /**
     * Row index recorded by the scheme tap; onSchemeDialogSelected and its notifyItemChanged act
     * on this row.
     */
    private int itemListPosition;
    /**
     * Offer-item entry built only for an item-to-item scheme; it is replaced on each such
     * selection and read by callers through getSchemeItem.
     */
    private ItemOrderEntry schemeItem;
    private String quantity;
    private RecyclerView mRecyclerView;

    public List<ItemOrderEntry> getItemList() {
        return itemList;
    }

    public ItemOrderEntry getSchemeItem() {
        return schemeItem;
    }

    /**
     * The list is held by reference, not copied, so edits in the rows change the caller's entries.
     * reasonForNonPurchaseList may be null, in which case the reason icon opens nothing.
     */
    public OrderEntryAdapter(FragmentActivity activity, List<ItemOrderEntry> itemList, String retailerCode, ArrayList<ReasonForNonPurchase> reasonForNonPurchaseList) {
        Log.e("sfa", "OrderEntryAdapter|iroid_adapters");
        this.activity = activity;
        this.itemList = itemList;
        this.retailerCode = retailerCode;
        this.reasonForNonPurchaseList = reasonForNonPurchaseList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_entry, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ItemOrderEntry item = itemList.get(position);

        // Rows with earlier calls get a fresh VisitAdapter over them on every bind; with none, the
        // horizontal list is hidden.
        if (item.getPreCalls().size() > 0) {
            holder.rvVisit.setVisibility(View.VISIBLE);
            VisitAdapter visitAdapter = new VisitAdapter(item.getPreCalls());
            holder.rvVisit.setAdapter(visitAdapter);
        } else {
            holder.rvVisit.setVisibility(View.GONE);
        }

        // Item-to-item wins over a normal scheme if both flags are set; the summary then shows the
        // offer item name and its quantity.
        if (item.isSchemeItemToItemApplied()) {
            Log.e("SCHEME TYPE", " >>>>ITEM TO ITEM onBindViewHolder");
            holder.schemeSummaryContainer.setVisibility(View.VISIBLE);
            holder.tvOfferNameHead.setText(item.getOfferName());
            holder.tvOfferHead.setText(item.getOffer());
            holder.tvOfferName.setText(item.getOfferItemName());
            holder.tvOffer.setText(item.getOfferItemQuantity());
        } else if (item.isSchemeNormalApplied()) {
            Log.e("SCHEME TYPE", " >>>>NORMAL onBindViewHolder");
            holder.schemeSummaryContainer.setVisibility(View.VISIBLE);
            holder.tvOfferNameHead.setText(item.getOfferName());
            holder.tvOfferHead.setText(item.getOffer());
            // The summary shows sale quantity before sale value, and offer quantity, then offer
            // rate, then discount, matching the order onSchemeDialogSelected checks them in.
            if (item.getSchemeSaleQty() != null) {
                holder.tvOfferName.setText(item.getSchemeSaleQty());
            } else if (item.getSchemeSaleValue() != null) {
                holder.tvOfferName.setText(item.getSchemeSaleValue());
            }
            if (item.getSchemeOfferQty() != null) {
                holder.tvOffer.setText(item.getSchemeOfferQty());
                Log.e("SCHEME TYPE", " >>>>NORMAL getSchemeOfferQty");
            } else if (item.getSchemeOfferRate() != null) {
                holder.tvOffer.setText(item.getSchemeOfferRate());
                Log.e("SCHEME TYPE", " >>>>NORMAL getSchemeOfferRate");
            } else if (item.getSchemeOfferDiscount() != null) {
                holder.tvOffer.setText(item.getSchemeOfferDiscount());
                Log.e("SCHEME TYPE", " >>>>NORMAL getSchemeOfferDiscount");
            }
        } else {
            holder.schemeSummaryContainer.setVisibility(View.GONE);
        }

        // The watchers of the previous bind are removed first, so these calls do not fire them.
        if (holder.oeWatcher != null) {
            holder.etOE.removeTextChangedListener(holder.oeWatcher);
        }
        holder.etOE.setText(item.getQuantity());
        holder.etSoh.removeTextChangedListener(holder.sohWatcher);
        holder.etSoh.setText(item.getSoh());
        holder.tvItemName.setText(item.getcItemName());
        holder.tvRate.setText(item.getcItemRate());
        holder.tvPack.setText(item.getcItemPack());

        // A chosen reason locks the quantity field: onListListDialogSelected clears the quantity
        // and rebinds, so the row then shows the reason and an empty, disabled quantity.
        if (item.getReason_for_non_purchase() != null) {
            holder.tvReasonForPurchase.setText(item.getReason_for_non_purchase());
            holder.etOE.setEnabled(false);
        } else {
            holder.etOE.setEnabled(true);
        }

        Log.e("SCHEME NORMAL", " >>>>PRICE " + item.getTotalPrice() + " >>>>QUANITY " + item.getTotalQuantity());
        // Totals are written only when a quantity is present; the stored totals come from the last
        // quantity edit or scheme selection.
        if (item.getQuantity() != null && item.getQuantity().length() > 0) {
            holder.tvTotalPrice.setText("Rs " + item.getTotalPrice());
            holder.tvTotalQuantity.setText(item.getTotalQuantity());
        }

        holder.ivReasonForPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position at tap time is passed to the dialog and comes back in
                // onListListDialogSelected.
                showListDialog("tag_get_reason_for_purchase_dialog", holder.getAdapterPosition());
            }
        });

        holder.oeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text counts as a quantity; both the rate and the quantity must
                // parse as floats, otherwise Float.valueOf throws. For example rate 12.5 and
                // quantity 4 show Rs 50.0 and quantity 4.
                if (s.length() > 0) {
                    itemList.get(holder.getAdapterPosition()).setQuantity(s.toString());
                    itemList.get(holder.getAdapterPosition()).setEntered(true);
                    // item was taken from the list at bind time; while the row keeps that position
                    // it is the entry just updated, so its getQuantity returns the new text.
                    float price = Float.valueOf(item.getcItemRate()) * Float.valueOf(item.getQuantity());
                    holder.tvTotalPrice.setText("Rs " + price);
                    holder.tvTotalQuantity.setText(item.getQuantity());
                    // When a normal scheme is applied, the stored totals are worked out again with
                    // that scheme for the new quantity and only the shown text uses the plain price.
                    if (itemList.get(holder.getAdapterPosition()).isSchemeNormalApplied()) {
                        itemList.get(holder.getAdapterPosition()).setTotalPrice(item.getTotalPrice());
                        itemList.get(holder.getAdapterPosition()).setTotalQuantity(item.getTotalQuantity());
                        setNormalSchemeTotals(itemList.get(holder.getAdapterPosition()));
                    } else {
                        itemList.get(holder.getAdapterPosition()).setTotalPrice(String.valueOf(price));
                        itemList.get(holder.getAdapterPosition()).setTotalQuantity(item.getQuantity());
                    }
                    // Once a quantity exists the reason icon is disabled; clearing the field
                    // re-enables it and resets quantity to null and entered to false.
                    holder.ivReasonForPurchase.setEnabled(false);
                } else {
                    holder.ivReasonForPurchase.setEnabled(true);
                    itemList.get(holder.getAdapterPosition()).setEntered(false);
                    itemList.get(holder.getAdapterPosition()).setQuantity(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.etOE.addTextChangedListener(holder.oeWatcher);

        holder.etSoh.addTextChangedListener(holder.sohWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stock text is stored as typed; clearing it sets soh to null and leaves entered
                // true only if a quantity is still set.
                if (s.length() > 0) {
                    itemList.get(holder.getAdapterPosition()).setSoh(s.toString());
                    itemList.get(holder.getAdapterPosition()).setEntered(true);
                } else {
                    itemList.get(holder.getAdapterPosition()).setSoh(null);
                    itemList.get(holder.getAdapterPosition()).setEntered(itemList.get(holder.getAdapterPosition()).getQuantity() != null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Unlike quantity and stock, the note watcher is removed and re-added without setting the
        // field's text from the entry.
        holder.etNote.removeTextChangedListener(holder.noteWatcher);
        holder.etNote.addTextChangedListener(holder.noteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    itemList.get(holder.getAdapterPosition()).setNote(s.toString());
                    itemList.get(holder.getAdapterPosition()).setEntered(true);
                } else {
                    // A cleared note is stored as an empty string rather than null, and entered
                    // again follows only whether a quantity is set.
                    itemList.get(holder.getAdapterPosition()).setNote("");
                    itemList.get(holder.getAdapterPosition()).setEntered(itemList.get(holder.getAdapterPosition()).getQuantity() != null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.schemeDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A scheme can be picked only for a quantity that parses as an integer above zero;
                // text such as 2.5 makes Integer.parseInt throw.
                if (item.getQuantity() != null) {
                    if (Integer.parseInt(item.getQuantity()) > 0) {
                        // Uses the bind-time position, not getAdapterPosition, and stores it for
                        // onSchemeDialogSelected, which runs after the dialog returns.
                        itemListPosition = position;
                        SchemeDialogFragment dialogFragment = SchemeDialogFragment.newInstance(retailerCode, itemList.get(position).getcItemCode(), item.getQuantity());
                        dialogFragment.setSchemeListener(OrderEntryAdapter.this);
                        dialogFragment.show(activity.getSupportFragmentManager(), "tag_get_scheme_dialog");
                    } else {
                        DialogUtils.showAlertDialog(activity, "Quantity cannot be \"0\"");
                    }
                } else {
                    DialogUtils.showAlertDialog(activity, "Please enter the Quantity");
                }
            }
        });

    }

    /**
     * Does nothing when no reason list was given; otherwise the dialog gets the row position and
     * reports back through onListListDialogSelected.
     */
    private void showListDialog(String tag, int position) {
        if (reasonForNonPurchaseList != null) {
            ReasonForNonPurchaseListDialogFragment dialogFragment = ReasonForNonPurchaseListDialogFragment.newInstance(reasonForNonPurchaseList, position);
            dialogFragment.setListener(this);
            dialogFragment.show(activity.getSupportFragmentManager(), tag);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Holds the row's views plus the three text watchers from the last bind, so onBindViewHolder
     * can detach them before reusing the row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private EditText etSoh, etOE, etNote;
        private TextView tvItemName, tvReasonForPurchase;
        private ImageView ivReasonForPurchase;
        private TextView tvRate, tvPack;
        private LinearLayout schemeDiscount;
        private TextView tvTotalPrice, tvTotalQuantity;
        private TextView tvOfferNameHead, tvOfferName;
        private TextView tvOfferHead, tvOffer;
        private LinearLayout schemeSummaryContainer;
        private RecyclerView rvVisit;
        private TextWatcher oeWatcher, sohWatcher, noteWatcher;

        private MyViewHolder(View view) {
            super(view);
            view.setTag(view);
            rvVisit = (RecyclerView) view.findViewById(R.id.rvVisit);
            // Earlier calls for the item are laid out in a horizontal list, set once per holder.
            rvVisit.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            etSoh = (EditText) view.findViewById(R.id.etSoh);
            etOE = (EditText) view.findViewById(R.id.etOE);
            etNote = (EditText) view.findViewById(R.id.etNote);
            tvItemName = (TextView) view.findViewById(R.id.tvItemName);

            tvReasonForPurchase = (TextView) view.findViewById(R.id.tvReasonForPurchase);
            ivReasonForPurchase = (ImageView) view.findViewById(R.id.ivReasonForPurchase);
            tvRate = (TextView) view.findViewById(R.id.tvRate);
            tvPack = (TextView) view.findViewById(R.id.tvPack);
            schemeDiscount = (LinearLayout) view.findViewById(R.id.schemeDiscount);
            tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
            tvTotalQuantity = (TextView) view.findViewById(R.id.tvTotalQuantity);
            tvOfferNameHead = (TextView) view.findViewById(R.id.tvOfferNameHead);
            tvOfferName = (TextView) view.findViewById(R.id.tvOfferName);
            tvOfferHead = (TextView) view.findViewById(R.id.tvOfferHead);
            tvOffer = (TextView) view.findViewById(R.id.tvOffer);
            schemeSummaryContainer = (LinearLayout) view.findViewById(R.id.schemeSummaryContainer);
        }
    }

    /**
     * Picking a reason drops any quantity but still marks the entry entered; the rebind then shows
     * the reason and disables the quantity field.
     */
    @Override
    public void onListListDialogSelected(String reason, String reasonCode, int position) {
        itemList.get(position).setReason_for_non_purchase(reason);
        itemList.get(position).setReason_for_non_purchase_code(reasonCode);
        itemList.get(position).setQuantity(null);
        itemList.get(position).setEntered(true);
        notifyItemChanged(position);
        Log.e("SELECTEC ", " " + itemList.get(position).isEntered());
    }

    @Override
    public void onSchemeDialogSelected(List<Scheme> normalSchemes) {
        // Only the first scheme in the list is used; an empty list makes get(0) throw. The
        // scheme's flags decide between the normal and item-to-item branches, and each branch
        // clears the other's flag on the row.
        Scheme scheme = normalSchemes.get(0);
        if (scheme.isSchemeNormalApplied()) {
            Log.d("SCHEME TYPE", " >>>>NORMAL");
            itemList.get(itemListPosition).setSchemeNormalApplied(true);
            itemList.get(itemListPosition).setSchemeItemToItemApplied(false);
            //region set 'Sale Quantity' or 'Sale Value' and 'Offer Quantity','Offer Rate' and 'Offer Discount'
            if (scheme.getnSaleQty() != null) {
                itemList.get(itemListPosition).setOfferName("SALE QUANTITY");
                itemList.get(itemListPosition).setSchemeSaleQty(scheme.getnSaleQty());
                itemList.get(itemListPosition).setSchemeSaleValue(null);
            } else if (scheme.getnSaleValue() != null) {
                itemList.get(itemListPosition).setOfferName("SALE VALUE");
                itemList.get(itemListPosition).setSchemeSaleValue(scheme.getnSaleValue());
                itemList.get(itemListPosition).setSchemeSaleQty(null);
            }

            // An offer quantity keeps the plain price and adds free units to the total quantity;
            // an offer rate or discount instead lowers the price and keeps the quantity. Each
            // branch nulls the other two offer fields.
            if (scheme.getnOfferQty() != null) {
                itemList.get(itemListPosition).setOffer("OFFER QUANTITY");
                itemList.get(itemListPosition).setSchemeOfferQty(scheme.getnOfferQty());
                // Needs the row's quantity, which the scheme tap required to be a positive integer
                // before opening the dialog.
                float price = Float.valueOf(itemList.get(itemListPosition).getcItemRate()) * Float.valueOf(itemList.get(itemListPosition).getQuantity());
                itemList.get(itemListPosition).setTotalPrice(String.valueOf(price));

                itemList.get(itemListPosition).setTotalQuantity(getQuantityAfterSchemeApplied(itemList.get(itemListPosition), scheme));

                itemList.get(itemListPosition).setSchemeOfferRate(null);
                itemList.get(itemListPosition).setSchemeOfferDiscount(null);
            } else if (scheme.getnOfferRate() != null) {
                itemList.get(itemListPosition).setOffer("OFFER RATE");
                itemList.get(itemListPosition).setSchemeOfferRate(scheme.getnOfferRate());
                itemList.get(itemListPosition).setTotalPrice(getPriceAfterSchemeRateApplied(itemList.get(itemListPosition), scheme));
                itemList.get(itemListPosition).setTotalQuantity(itemList.get(itemListPosition).getQuantity());

                itemList.get(itemListPosition).setSchemeOfferQty(null);
                itemList.get(itemListPosition).setSchemeOfferDiscount(null);
            } else if (scheme.getnOfferDiscount() != null) {
                itemList.get(itemListPosition).setOffer("DISCOUNT %");
                itemList.get(itemListPosition).setSchemeOfferDiscount(scheme.getnOfferDiscount());
                itemList.get(itemListPosition).setTotalPrice(getPriceAfterSchemeDiscountApplied(itemList.get(itemListPosition), scheme));
                itemList.get(itemListPosition).setTotalQuantity(itemList.get(itemListPosition).getQuantity());

                itemList.get(itemListPosition).setSchemeOfferQty(null);
                itemList.get(itemListPosition).setSchemeOfferRate(null);
            }
            //endregion
        } else if (scheme.isSchemeItemToItemApplied()) {
            Log.d("SCHEME TYPE", " >>>>ITEM TO ITEM");
            schemeItem = new ItemOrderEntry();
            itemList.get(itemListPosition).setSchemeItemToItemApplied(true);
            itemList.get(itemListPosition).setSchemeNormalApplied(false);

            //region set offer item name, quantity, code and note
            if (scheme.getnSaleQty() != null || scheme.getnSaleValue() != null) {
                itemList.get(itemListPosition).setOfferName("OFFER ITEM");
                schemeItem.setOfferName("OFFER ITEM");

                itemList.get(itemListPosition).setOffer("QUANTITY");
                schemeItem.setOffer("QUANTITY");

                itemList.get(itemListPosition).setOfferItemQuantity(scheme.getnOfferQty());
                schemeItem.setOfferItemQuantity(scheme.getnOfferQty());

                itemList.get(itemListPosition).setOfferItemCode(scheme.getcItemCode());
                schemeItem.setOfferItemCode(scheme.getcItemCode());

                itemList.get(itemListPosition).setOfferItemName(scheme.getcItemName());
                schemeItem.setOfferItemName(scheme.getcItemName());

                itemList.get(itemListPosition).setOfferItemNote("Offer Item");
                schemeItem.setOfferItemNote("Offer Item");
            }
            //endregion
        }
        // Rebinds the scheme row so its summary and totals appear, even when neither branch
        // matched.
        notifyItemChanged(itemListPosition);
    }

    @Override
    public void onNoSchemeSelected() {

    }

    /**
     * Rebuilds a Scheme from the offer fields stored on the entry and applies the same
     * offer-quantity, offer-rate or discount rules as onSchemeDialogSelected, in the same order,
     * to the entry's current quantity.
     */
    private void setNormalSchemeTotals(ItemOrderEntry entry) {
        // The scheme is read back from the row, where onSchemeDialogSelected stored it, so it
        // also holds in the new adapter that each search keystroke builds.
        Scheme scheme = new Scheme();
        scheme.setnSaleQty(entry.getSchemeSaleQty());
        scheme.setnSaleValue(entry.getSchemeSaleValue());
        scheme.setnOfferQty(entry.getSchemeOfferQty());
        scheme.setnOfferRate(entry.getSchemeOfferRate());
        scheme.setnOfferDiscount(entry.getSchemeOfferDiscount());
        if (scheme.getnOfferQty() != null) {
            float price = Float.valueOf(entry.getcItemRate()) * Float.valueOf(entry.getQuantity());
            entry.setTotalPrice(String.valueOf(price));
            entry.setTotalQuantity(getQuantityAfterSchemeApplied(entry, scheme));
        } else if (scheme.getnOfferRate() != null) {
            entry.setTotalPrice(getPriceAfterSchemeRateApplied(entry, scheme));
            entry.setTotalQuantity(entry.getQuantity());
        } else if (scheme.getnOfferDiscount() != null) {
            entry.setTotalPrice(getPriceAfterSchemeDiscountApplied(entry, scheme));
            entry.setTotalQuantity(entry.getQuantity());
        }
    }

    /**
     * Takes the percentage of quantity times rate and drops the fraction of the discount before
     * subtracting. Example: quantity 10, rate 5, discount 3 gives price 50.0 and discount 1.5,
     * cast to 1, so 49.0.
     */
    private String getPriceAfterSchemeDiscountApplied(ItemOrderEntry itemOrderEntry, Scheme scheme) {
        float price = Float.valueOf(itemOrderEntry.getQuantity()) * Float.valueOf(itemOrderEntry.getcItemRate());
        float discount = Float.valueOf(scheme.getnOfferDiscount()) / 100f * price;
        return String.valueOf((price - ((int) discount)));
    }

    // price - purchase qty / sale qty * offer rate
    private String getPriceAfterSchemeRateApplied(ItemOrderEntry itemOrderEntry, Scheme scheme) {
        // With a sale quantity, the offer rate is taken off once per sale-quantity share of the
        // purchase, without rounding. Example: quantity 10, rate 20, sale quantity 5, offer rate 3
        // gives 10 / 5 = 2 shares, 2 * 3 = 6, so 200 - 6 = 194.0.
        if (scheme.getnSaleQty() != null) { // for sale qty
            float qty = Float.valueOf(itemOrderEntry.getQuantity()) / Float.valueOf(scheme.getnSaleQty());
            float price = qty * Float.valueOf(scheme.getnOfferRate());
            return String.valueOf(Float.valueOf(itemOrderEntry.getQuantity()) * Float.valueOf(itemOrderEntry.getcItemRate()) - price);
        } else { // for sale value
            float temp = Float.valueOf(itemOrderEntry.getQuantity()) * Float.valueOf(itemOrderEntry.getcItemRate());
            float qty = temp / Float.valueOf(scheme.getnSaleValue());
            float price = qty * Float.valueOf(scheme.getnOfferRate());
            return String.valueOf(temp - price);
        }
    }

    // total quantity = purchase_qty + offer qty
    private String getQuantityAfterSchemeApplied(ItemOrderEntry itemOrderEntry, Scheme scheme) {
        // Free units grow in proportion to the purchase and are not floored. Example: quantity 7,
        // sale quantity 5, offer quantity 1 gives 1.4 extra, so "8.4".
        if (scheme.getnSaleQty() != null) {
            Log.e(">>>>>>>>>>>>>_" + itemOrderEntry.getQuantity() + " " + itemOrderEntry.getSchemeSaleQty(), "<<<<<<<<<<<<");
            float offerQty = Float.valueOf(itemOrderEntry.getQuantity()) / Float.valueOf(scheme.getnSaleQty()) * Float.valueOf(scheme.getnOfferQty());
            return String.valueOf(Float.valueOf(itemOrderEntry.getQuantity()) + offerQty);
        } else { // for sale value
            // Against a sale value the share is the purchase amount: quantity 10, rate 20, sale
            // value 100, offer quantity 1 gives 2 extra, so "12.0"; the result is always a float
            // string.
            Log.e("############", "@@@@@@@@@@@");
            float offerQuantity = ((Float.valueOf(itemOrderEntry.getQuantity()) * Float.valueOf(itemOrderEntry.getcItemRate()))) / Float.valueOf(scheme.getnSaleValue()) * Float.valueOf(scheme.getnOfferQty());
            return String.valueOf(Float.valueOf(itemOrderEntry.getQuantity()) + offerQuantity);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the RecyclerView this adapter is attached to.
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only hands a holder back to the same
        // position it was built for.
        return position;
    }
}
