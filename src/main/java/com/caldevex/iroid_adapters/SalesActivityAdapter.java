/*
 * Shows one row per chemist, each with a name label and a strip of action buttons. A long press on
 * the name builds a previous-order request and hands it to a RetailerActivityAdapterController,
 * while the sales-entry button opens RetailerSalesFirst for that retailer. The controller is
 * created with this adapter as its callback, so its results return through the on…/show…/dismiss…
 * methods, which update the progress bars, lists and placeholder texts held in this adapter's
 * fields. Every request is built the same way: company id and FsCode from AppPreference, an index
 * number, an empty key and a data string, wrapped in an envelope and turned into an unexecuted
 * Retrofit Call.
 */
package com.caldevex.iroid_adapters;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldevex.iroid_apis.FmcgGet;
import com.caldevex.iroid_apis.FmcgSet;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetBody;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetData;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetEnvelop;
import com.caldevex.iroid_apis.request_fmcg_set.RequestFmcgSetBody;
import com.caldevex.iroid_apis.request_fmcg_set.RequestFmcgSetData;
import com.caldevex.iroid_apis.request_fmcg_set.RequestFmcgSetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_common_interfaces.RecyclerVIewClickListener;
import com.caldevex.iroid_dialog_fragments.PreviousOrderDialogFragment;
import com.caldevex.iroid_fragments.fmcg_retailer_activity.IRetailerActivityAdapterController;
import com.caldevex.iroid_fragments.fmcg_retailer_activity.IRetailerActivityAdapterControllerCallback;
import com.caldevex.iroid_fragments.fmcg_retailer_activity.RetailerActivityAdapterController;
import com.caldevex.iroid_fragments.fmcg_retailer_activity.RetailerActivityFragment;
import com.caldevex.iroid_pojo.fmcg.Chemist;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.iroid_pojo.fmcg.PreCall;
import com.caldevex.iroid_pojo.fmcg.PreviousOrder;
import com.caldevex.iroid_pojo.fmcg.Status;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.caldevex.iroid_views.WrapContentListView;
import com.caldevex.sfa.R;
import com.caldevex.sfa.RetailerSalesFirst;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SalesActivityAdapter extends RecyclerView.Adapter<SalesActivityAdapter.MyViewHolder> implements IRetailerActivityAdapterControllerCallback {


    private List<Chemist> chemistList;
    private List<Item> itemList;
    private List<PreCall> preCallList;
    private FragmentActivity activity;
    private RetailerActivityFragment retailerActivityFragment;
    private RecyclerView mRecyclerView;
    private RecyclerVIewClickListener clickListener;
    private IRetailerActivityAdapterController iRetailerActivityAdapterController;
    /**
     * Item type passed to populateContainerLayout; it is the only type that launches an activity
     * there.
     */
    private static final int SALES_ENTRY = 10;
    /**
     * The views from here to lvStatus are the targets of the controller callbacks, which use them
     * without null checks, so they must hold live views before any callback arrives.
     */
    private ProgressBar pbIndicatorPrecall;
    private ProgressBar pbIndicatorStatus;
    PrecallItemAdapter precallItemAdapter;
    StatusAdapter statusAdapter;
    private Button btOk;
    private EditText etSearch;
    private RecyclerView rvPreCallItem, rvSchemeItem;
    private TextView tvHolderTextItem, tvHolderTextPrecall, tvHolderTextStatus;
    private WrapContentListView lvStatus;
    ItemSchemeAdapter adapter;

    /**
     * The lists are kept by reference, not copied. The controller is given this adapter so its
     * results come back to the callback methods below.
     */
    public SalesActivityAdapter(FragmentActivity activity, RetailerActivityFragment fragment, List<Chemist> chemistList, List<Item> itemList) {
        Log.e("sfa", "RetailerActivityAdapter" + "|iroid_adapters");
        this.activity = activity;
        this.retailerActivityFragment = fragment;
        this.itemList = itemList;
        this.chemistList = chemistList;
        iRetailerActivityAdapterController = new RetailerActivityAdapterController(this);
    }

    public void setOnLongClickListener(RecyclerVIewClickListener recyclerVIewClickListener) {
        clickListener = recyclerVIewClickListener;
    }

    @Override
    public SalesActivityAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_retailer_activity_item, parent, false);
        return new SalesActivityAdapter.MyViewHolder(view);
    }

    /**
     * Non-static so the row's click handlers can reach the adapter's lists, controller and
     * activity.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRetailerName;
        private LinearLayout btPreCall, btDisplayRequest, btDisplayFollowUp, btProductExplained, btScheme, btSalesEntry, btStage, btOE, btSalesReturn, btExpiryTracking, btSamples,linRetailerName;
        private FrameLayout tabContainer;
        private HorizontalScrollView hsvButtons;
        private ImageView ivFirst,ivLast;

        private MyViewHolder(View view) {
            super(view);
            view.setTag(view);
            hsvButtons = (HorizontalScrollView) view.findViewById(R.id.hsvButtons);
            ivFirst = (ImageView) view.findViewById(R.id.ivFirst);
            ivLast = (ImageView) view.findViewById(R.id.ivLast);

            hsvButtons = (HorizontalScrollView) view.findViewById(R.id.hsvButtons);
            linRetailerName = (LinearLayout) view.findViewById(R.id.linRetailerName);
            btPreCall = (LinearLayout) view.findViewById(R.id.btPreCall);
            btDisplayRequest = (LinearLayout) view.findViewById(R.id.btDisplayRequest);
            btDisplayFollowUp = (LinearLayout) view.findViewById(R.id.btDisplayFollowUp);
            btProductExplained = (LinearLayout) view.findViewById(R.id.btProductExplained);
            btScheme = (LinearLayout) view.findViewById(R.id.btScheme);
            btSalesEntry = (LinearLayout) view.findViewById(R.id.btSalesEntry);
            btOE = (LinearLayout) view.findViewById(R.id.btOE);
            btSalesReturn = (LinearLayout) view.findViewById(R.id.btSalesReturn);
            btExpiryTracking = (LinearLayout) view.findViewById(R.id.btExpiryTracking);
            btSamples = (LinearLayout) view.findViewById(R.id.btSamples);
            btStage = (LinearLayout) view.findViewById(R.id.btStage);
            tvRetailerName = (TextView) view.findViewById(R.id.tvRetailerName);
            tabContainer = (FrameLayout) view.findViewById(R.id.tabContainer);
        }
    }

    /**
     * Each position becomes its own view type, so the recycled pool only hands a holder back to
     * the position it was made for (a holder from position 5 is reused only for position 5).
     * onCreateViewHolder ignores the type and inflates the same layout every time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final SalesActivityAdapter.MyViewHolder holder, final int position) {

        final Chemist chemist = chemistList.get(position);
        // Both branches set visibility so a rebound holder never keeps a stale state; an active
        // status of 0 hides the Stage button.
        if (chemist.getActiveStatus() == 0) {
            holder.btStage.setVisibility(View.GONE);
        } else {
            holder.btStage.setVisibility(View.VISIBLE);
        }
        holder.tvRetailerName.setText(chemist.getcName());
        holder.linRetailerName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The chemist is read again at click time using the position captured at bind
                // time. The reply comes back through onPreviousOrderList, and returning true
                // consumes the long press.
                iRetailerActivityAdapterController.getPreviousOrder(getPreviousOrderEnvelop(chemistList.get(position).getcCode()));

                return true;
            }
        });

        holder.btSalesEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the row's tab container first, then launches the sales screen for this
                // chemist.
                populateContainerLayout(SALES_ENTRY, position, holder.tabContainer);
            }
        });

        holder.ivFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.hsvButtons.fullScroll(View.FOCUS_LEFT);
            }
        });
        holder.ivLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.hsvButtons.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * True when the first child, plus the scroll view's left and right padding, is wider than the
     * scroll view: a child of 800 with paddings of 16 and 16 gives 832 against a width of 720, so
     * true. With no child it returns false.
     */
    private boolean canScroll(HorizontalScrollView hScroll) {
        boolean canScrollHorizontaly = false;
        View childView = hScroll.getChildAt(0);

        if (childView != null) {
            int childWidthAndPaddings = childView.getWidth() + hScroll.getPaddingLeft() + hScroll.getPaddingRight();
            int width = hScroll.getWidth();

            canScrollHorizontaly = width < childWidthAndPaddings;
        }

        return canScrollHorizontaly;
    }


    /**
     * Data is the current date, "~", then the chemist code, under index "105". The Call is
     * returned unexecuted; the controller runs it.
     */
    private Call<ResponseFmcgGetEnvelop> getPreviousOrderEnvelop(String chemistCode) {

        RequestFmcgGetEnvelop requestFmcgGetEnvelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody requestFmcgGetBody = new RequestFmcgGetBody();
        RequestFmcgGetData requestFmcgGetData = new RequestFmcgGetData();
        requestFmcgGetData.setCompanyId(AppPreference.getInstance(activity).getCompanyId());
        requestFmcgGetData.setFsCode(AppPreference.getInstance(activity).getFsCode());
        requestFmcgGetData.setIndexNo("105");
        requestFmcgGetData.setKey("");
        requestFmcgGetData.setData(WebServiceUtils.getCurrentDate() + "~" + chemistCode);
        requestFmcgGetBody.setMaterialRequestData(requestFmcgGetData);
        requestFmcgGetEnvelop.setBody(requestFmcgGetBody);
        return Constants.getRetroFitClient().create(FmcgGet.class).request(requestFmcgGetEnvelop);

    }

    /**
     * Same envelope shape as the other requests, but index "116" with empty data, so the request
     * is not tied to any chemist.
     */
    private Call<ResponseFmcgGetEnvelop> getItemsToPopulate() {

        RequestFmcgGetEnvelop requestFmcgGetEnvelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody requestFmcgGetBody = new RequestFmcgGetBody();
        RequestFmcgGetData requestFmcgGetData = new RequestFmcgGetData();
        requestFmcgGetData.setCompanyId(AppPreference.getInstance(activity).getCompanyId());
        requestFmcgGetData.setFsCode(AppPreference.getInstance(activity).getFsCode());
        requestFmcgGetData.setIndexNo("116");
        requestFmcgGetData.setKey("");
        requestFmcgGetData.setData("");
        requestFmcgGetBody.setMaterialRequestData(requestFmcgGetData);
        requestFmcgGetEnvelop.setBody(requestFmcgGetBody);
        return Constants.getRetroFitClient().create(FmcgGet.class).request(requestFmcgGetEnvelop);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the host RecyclerView for later use by this adapter.
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // chemistList must be non-null; its size drives the row count.
        return chemistList.size();
    }


    @Override
    public void onPreCallList(List<PreCall> pCallList) {

        if (pCallList != null) {
            if (pCallList.size() > 0) {
                tvHolderTextPrecall.setVisibility(View.GONE);
                pbIndicatorPrecall.setVisibility(View.GONE);

                Log.e("SIZEEE", "" + pCallList.size());
                rvPreCallItem.setLayoutManager(new LinearLayoutManager(activity));

                precallItemAdapter = new PrecallItemAdapter(activity, pCallList);
                rvPreCallItem.setAdapter(precallItemAdapter);

            } else {
                tvHolderTextPrecall.setVisibility(View.VISIBLE);
                tvHolderTextPrecall.setText("No Data found");
            }

        }
    }

    @Override
    public void onStatusList(List<Status> statusList) {
        if (statusList != null) {
            if (statusList.size() > 0) {

                pbIndicatorStatus.setVisibility(View.GONE);
                Log.e("SIZEEE", "" + statusList.size());

                statusAdapter = new StatusAdapter(activity, statusList);
                lvStatus.setAdapter(statusAdapter);
                btOk.setVisibility(View.VISIBLE);
                tvHolderTextStatus.setVisibility(View.GONE);

            } else {
                tvHolderTextStatus.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onSaveStatus(String message) {

        // The message must be an integer string: "1" means success, any other number shows the
        // failure alert, and non-numeric text makes Integer.parseInt throw NumberFormatException.
        if (Integer.parseInt(message) == 1) {
            DialogUtils.showAlertDialog(activity, "Stage saved successfully");
        } else {
            DialogUtils.showAlertDialog(activity, "Some thing went wrong. Please try again");
        }
    }

    @Override
    public void onFailedResponse() {
    }


    @Override
    public void dismissStatusProgress() {
        pbIndicatorStatus.setVisibility(View.GONE);
    }

    @Override
    public void showStatusProgress() {
        pbIndicatorStatus.setVisibility(View.VISIBLE);

    }


    @Override
    public void onPreviousOrderList(List<PreviousOrder> previousOrderList) {

        if (previousOrderList != null) {
            if (previousOrderList.size() > 0) {
                PreviousOrderDialogFragment previousOrderDialogFragment = PreviousOrderDialogFragment.newInstance("Previous Order", (ArrayList<PreviousOrder>) previousOrderList);
                previousOrderDialogFragment.setTargetFragment(retailerActivityFragment, Constants.FMCG_PREVIOUS_ORDER_DIALOG_FRAGMENT_ID);
                previousOrderDialogFragment.show(activity.getSupportFragmentManager(), "tag_previous_order_dialog");
            } else {

                DialogUtils.showAlertDialog(activity, "No Previous Orders");

            }
        }

    }

    @Override
    public void onDismissProgress() {
        pbIndicatorPrecall.setVisibility(View.GONE);
    }

    @Override
    public void onShowProgress() {
        pbIndicatorPrecall.setVisibility(View.VISIBLE);
    }


    /**
     * Same date~code data format as the previous-order request, but under index "103".
     */
    private Call<ResponseFmcgGetEnvelop> getPreCallEnvelop(String chemistCode) {

        RequestFmcgGetEnvelop requestFmcgGetEnvelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody requestFmcgGetBody = new RequestFmcgGetBody();
        RequestFmcgGetData requestFmcgGetData = new RequestFmcgGetData();
        requestFmcgGetData.setCompanyId(AppPreference.getInstance(activity).getCompanyId());
        requestFmcgGetData.setFsCode(AppPreference.getInstance(activity).getFsCode());
        requestFmcgGetData.setIndexNo("103");
        requestFmcgGetData.setKey("");
        requestFmcgGetData.setData(WebServiceUtils.getCurrentDate() + "~" + chemistCode);
        requestFmcgGetBody.setMaterialRequestData(requestFmcgGetData);
        requestFmcgGetEnvelop.setBody(requestFmcgGetBody);
        return Constants.getRetroFitClient().create(FmcgGet.class).request(requestFmcgGetEnvelop);

    }

    /**
     * Clears the container and, for a sales entry, opens the sales screen for the retailer at the given position.
     */
    private void populateContainerLayout(int intItemType, int position, FrameLayout tabContainer) {

        // The container is emptied before any new content, whether or not an activity is launched.
        if (tabContainer.getChildCount() > 0) {
            tabContainer.removeAllViews();
        }

        if (intItemType == SALES_ENTRY) {
            Intent intent = new Intent(activity, RetailerSalesFirst.class);
            // The receiving activity reads the retailer's code from the "retailer_code" extra.
            intent.putExtra("retailer_code", chemistList.get(position).getcCode());
            activity.startActivity(intent);

        }

    }


    /**
     * Builds "retailerCode~" and appends the nId of each selected status with no separator: for
     * code R1 with ids 3 and 7 selected, the data is "R1~37". It returns null when nothing is
     * selected, so callers must check before enqueueing.
     */
    private Call<ResponseFmcgSetEnvelop> submitChoosenStaus(String retailerCode, List<Status> statusList) {
        boolean isStatusSelected = false;
        StringBuilder statusIds = new StringBuilder(retailerCode + "~");

        for (int i = 0; i < statusList.size(); i++) {
            Status status = statusList.get(i);
            if (status.isSelected()) {
                statusIds.append(status.getnId());
                isStatusSelected = true;
            }

        }
        if (isStatusSelected) {
            RequestFmcgSetEnvelop requestFmcgSetEnvelop = new RequestFmcgSetEnvelop();
            RequestFmcgSetBody requestFmcgSetBody = new RequestFmcgSetBody();
            RequestFmcgSetData requestFmcgSetData = new RequestFmcgSetData();
            requestFmcgSetData.setCompanyId(AppPreference.getInstance(activity).getCompanyId());
            requestFmcgSetData.setFsCode(AppPreference.getInstance(activity).getFsCode());
            requestFmcgSetData.setIndexNo("211");
            requestFmcgSetData.setKey("");
            requestFmcgSetData.setData(statusIds.toString());
            requestFmcgSetBody.setMaterialRequestData(requestFmcgSetData);
            requestFmcgSetEnvelop.setBody(requestFmcgSetBody);
            return Constants.getRetroFitClient().create(FmcgSet.class).request(requestFmcgSetEnvelop);
        }
        return null;

    }

    /**
     * Every call adds another watcher to etSearch; none is removed here.
     */
    private void addTextListener(final int position) {

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence c, int i, int i1, int i2) {
                String text = c.toString().toLowerCase();
                List<Item> itemListFiltered = new ArrayList<>();
                for (int j = 0; j < itemList.size(); j++) {
                    if (itemList.get(j).getcItemName().toLowerCase().contains(text)) {
                        itemListFiltered.add(itemList.get(j));
                    }
                }
                rvSchemeItem.setLayoutManager(new LinearLayoutManager(activity));
                adapter = new ItemSchemeAdapter(activity, itemListFiltered, chemistList.get(position).getcCode());
                rvSchemeItem.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The "No Items found" placeholder shows only when the filter leaves nothing.
                if (itemListFiltered.size() > 0) {
                    tvHolderTextItem.setVisibility(View.GONE);
                } else {
                    tvHolderTextItem.setVisibility(View.VISIBLE);
                    tvHolderTextItem.setText("No Items found");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
