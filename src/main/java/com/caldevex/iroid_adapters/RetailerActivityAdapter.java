/*
 * Renders one row per retailer (Chemist) with a horizontal strip of action buttons and a
 * FrameLayout below it that shows one panel at a time. Each button routes through
 * populateContainerLayout, which either starts another activity with the retailer's codes as
 * extras or inflates a status, pre-call or scheme panel into that row's container. Network calls
 * are built here as Retrofit calls and handed to a controller that was created with this adapter
 * as its callback. The callback methods then fill the panel views. Those views live in shared
 * adapter fields, so they always refer to the panel inflated most recently, whichever row it
 * belongs to.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldevex.iroid_activities.fmcg.FmcgExpiryTrackingActivity;
import com.caldevex.iroid_activities.fmcg.FmcgOrderEntryActivity;
import com.caldevex.iroid_activities.fmcg.FmcgProductExplainedActivity;
import com.caldevex.iroid_activities.fmcg.FmcgSalesReturnActivity;
import com.caldevex.iroid_activities.fmcg.FmcgSamplesGivenActivity;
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
import com.caldevex.sfa.ActDisplaySetupFollow;
import com.caldevex.sfa.AdminDisplaySetup;
import com.caldevex.sfa.R;
import com.caldevex.sfa.RetailerSalesFirst;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as both the RecyclerView adapter and the controller's callback, so replies to requests
 * started from a row come back into this same object.
 */
public class RetailerActivityAdapter extends RecyclerView.Adapter<RetailerActivityAdapter.MyViewHolder> implements IRetailerActivityAdapterControllerCallback {

    /**
     * Adapter for the scheme panel's item list; it is replaced on every search keystroke.
     */
    ItemSchemeAdapter adapter;
    /**
     * Codes that tell populateContainerLayout which action a button stands for; they only need to
     * be distinct, and their order carries no meaning.
     */
    private static final int PRE_CALL = 1;
    private static final int SCHEME = 3;
    private static final int OE = 4;
    private static final int EXPIRY_TRACKING = 5;
    private static final int SALES_RETURN = 6;
    private static final int SAMPLES = 7;
    private static final int STATUS = 8;
    private static final int DISPLAY_REQUEST = 2;
    private static final int DISPLAY_FOLLOW_UP = 9;
    private static final int SALES_ENTRY = 10;
    private static final int PRODUCT_EXPLAINED = 11;
    /**
     * Used to start activities, inflate panels, read AppPreference and show dialogs; every request
     * builder reads the company id and FS code through it.
     */
    private FragmentActivity activity;
    private List<Chemist> chemistList;
    private List<PreCall> preCallList;
    /**
     * These panel view fields, down to pbIndicatorPrecall, are set only when a panel is inflated,
     * and each new inflation overwrites them. The callbacks write into whichever panel was opened
     * last, and they need that panel to exist before they run.
     */
    private TextView tvHolderTextPrecall, tvHolderTextItem;

    /**
     * mRecyclerView is kept from onAttachedToRecyclerView.
     */
    private RecyclerView rvPreCallItem, mRecyclerView;
    PrecallItemAdapter precallItemAdapter;
    /**
     * Full item list for the scheme panel. The search filter always starts again from this list,
     * never from the last filtered result.
     */
    private List<Item> itemList;
    private RecyclerView rvSchemeItem;
    private IRetailerActivityAdapterController iRetailerActivityAdapterController;
    private WrapContentListView lvStatus;
    private Button btOk;
    private EditText etSearch;
    StatusAdapter statusAdapter;
    private TextView tvHolderTextStatus;
    private ProgressBar pbIndicatorStatus;
    private ProgressBar pbIndicatorPrecall;
    /**
     * The pre-call request now in flight, shared by all rows. Opening a pre-call panel cancels it
     * before a new one starts, so only the latest request is tracked.
     */
    private Call<ResponseFmcgGetEnvelop> preCallRequest;
    /**
     * The target for the previous-order dialog and the handler for the no-activity button.
     */
    private RetailerActivityFragment retailerActivityFragment;
    private RecyclerVIewClickListener clickListener;


    /**
     * Keeps the caller's lists as given and builds the controller with this adapter as its
     * callback. After that the controller can report results through the
     * IRetailerActivityAdapterControllerCallback methods below.
     */
    public RetailerActivityAdapter(FragmentActivity activity, RetailerActivityFragment retailerActivityFragment, List<Chemist> chemistList, List<Item> itemList) {
        Log.e("sfa","RetailerActivityAdapter|iroid_adapters");
        this.activity = activity;
        this.retailerActivityFragment = retailerActivityFragment;
        this.itemList = itemList;
        this.chemistList = chemistList;
        this.iRetailerActivityAdapterController = new RetailerActivityAdapterController(this);
    }

    /**
     * Only stores the listener in clickListener.
     */
    public void setOnLongClickListener(RecyclerVIewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Because getItemViewType returns the position, the second argument here is really the row's
     * view type, which equals its adapter position. The row is inflated with attachToRoot false,
     * since RecyclerView attaches it itself.
     */
    @Override
    public RetailerActivityAdapter.MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int position) {
        return new RetailerActivityAdapter.MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_retailer_activity_item, viewGroup, false));
    }

    /**
     * Each click handler captures this final position. Because every position has its own view
     * type, a holder is only ever bound to the same row, so the captured index stays correct.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        Chemist chemist = chemistList.get(position);


        // The stage button is only made visible, never hidden, here. With one holder per position,
        // that visibility cannot carry over to another retailer's row.
        if (chemist.getActiveStatus() != 0) {
            holder.btStage.setVisibility(View.VISIBLE);
        }

        holder.tvRetailerName.setText(chemist.getcName());

        // A long press on the name builds the previous-order request for this customer and passes
        // it to the controller. Returning true consumes the event, so no ordinary click follows.
        holder.linRetailerName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                iRetailerActivityAdapterController.getPreviousOrder(getPreviousOrderEnvelop(chemistList.get(position).getcCode()));

                return true;
            }
        });


        // Each button below passes its action code and this row's container to
        // populateContainerLayout. The only exception is the no-activity button.
        holder.btPreCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateContainerLayout(PRE_CALL, position, holder.tabContainer);
            }
        });

        holder.btScheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateContainerLayout(SCHEME, position, holder.tabContainer);

            }
        });

        holder.btStage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateContainerLayout(STATUS, position, holder.tabContainer);

            }
        });


        holder.btDisplayRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateContainerLayout(DISPLAY_REQUEST, position, holder.tabContainer);

            }
        });

        holder.btDisplayFollowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateContainerLayout(DISPLAY_FOLLOW_UP, position, holder.tabContainer);

            }
        });

        holder.btOE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                populateContainerLayout(OE, position, holder.tabContainer);

            }
        });

        holder.btSalesReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                populateContainerLayout(SALES_RETURN, position, holder.tabContainer);


            }
        });

        holder.btSalesEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                populateContainerLayout(SALES_ENTRY, position, holder.tabContainer);


            }
        });

        holder.btExpiryTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateContainerLayout(EXPIRY_TRACKING, position, holder.tabContainer);


            }
        });

        // Instead of changing the container, this hands the retailer's stockist code and customer
        // code straight to the fragment.
        holder.btNoactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                retailerActivityFragment.click(chemistList.get(position).getStkCode(), chemistList.get(position).getcCode());


            }
        });
        holder.btSamples.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                populateContainerLayout(SAMPLES, position, holder.tabContainer);


            }
        });
        holder.btProductExplained.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateContainerLayout(PRODUCT_EXPLAINED, position, holder.tabContainer);
            }
        });


        // The two arrow images jump the button strip to its left or right end.
        holder.ivFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.hsvButtons.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            }
        });

        holder.ivLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.hsvButtons.fullScroll(HorizontalScrollView.FOCUS_RIGHT);

            }
        });
    }

    /**
     * Returns true when the strip's content is wider than the space inside its padding. Example: a
     * 300px view with 10px padding on each side and a 290px child gives 300 < 290 + 20, so true.
     * With no child it returns false.
     */
    private boolean canScroll(HorizontalScrollView child) {
        View childVIew = child.getChildAt(0);

        if (childVIew != null) {

            int childWidth = childVIew.getWidth();
            return child.getWidth() < childWidth + child.getPaddingLeft() + child.getPaddingRight();
        }
        return false;
    }


    /**
     * Looks up every row widget once per holder, so binding only attaches listeners and text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout btDisplayFollowUp;
        private LinearLayout btPreCall, btDisplayRequest,
                btProductExplained, btScheme, btSalesEntry, btOE,
                btSalesReturn, btExpiryTracking, btNoactivity, btSamples, linRetailerName,
                btStage;
        private FrameLayout tabContainer;
        private TextView tvRetailerName;
        private HorizontalScrollView hsvButtons;
        private ImageView ivFirst, ivLast;

        private MyViewHolder(View itemView) {
            super(itemView);
            // The row view is stored as its own tag.
            itemView.setTag(itemView);
            hsvButtons = (HorizontalScrollView) itemView.findViewById(R.id.hsvButtons);
            ivFirst = (ImageView) itemView.findViewById(R.id.ivFirst);
            ivLast = (ImageView) itemView.findViewById(R.id.ivLast);
            hsvButtons = itemView.findViewById(R.id.hsvButtons);
            linRetailerName = itemView.findViewById(R.id.linRetailerName);
            btPreCall = itemView.findViewById(R.id.btPreCall);
            btDisplayRequest = itemView.findViewById(R.id.btDisplayRequest);
            btDisplayFollowUp = itemView.findViewById(R.id.btDisplayFollowUp);
            btProductExplained = itemView.findViewById(R.id.btProductExplained);
            btScheme = itemView.findViewById(R.id.btScheme);
            btSalesEntry = itemView.findViewById(R.id.btSalesEntry);
            btOE = itemView.findViewById(R.id.btOE);
            btSalesReturn = itemView.findViewById(R.id.btSalesReturn);
            btExpiryTracking = itemView.findViewById(R.id.btExpiryTracking);
            btNoactivity = itemView.findViewById(R.id.btNoactivity);
            btSamples = itemView.findViewById(R.id.btSamples);
            btStage = itemView.findViewById(R.id.btStage);
            tvRetailerName = itemView.findViewById(R.id.tvRetailerName);
            tabContainer = itemView.findViewById(R.id.tabContainer);

        }
    }

    /**
     * Builds the previous-order request for one customer. The data field is the current date from
     * WebServiceUtils, a "~" and the customer code. The returned Retrofit call has not been run
     * yet, so it only reaches the server when the controller executes or enqueues it.
     */
    private Call<ResponseFmcgGetEnvelop> getPreviousOrderEnvelop(String customerCode) {
        RequestFmcgGetEnvelop requestFmcgGetEnvelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody requestFmcgGetBody = new RequestFmcgGetBody();
        RequestFmcgGetData requestFmcgGetData = new RequestFmcgGetData();
        requestFmcgGetData.setCompanyId(AppPreference.getInstance(activity).getCompanyId());
        requestFmcgGetData.setFsCode(AppPreference.getInstance(activity).getFsCode());
        requestFmcgGetData.setIndexNo(105 + "");
        requestFmcgGetData.setKey("");
        requestFmcgGetData.setData(WebServiceUtils.getCurrentDate() + "~" + customerCode);
        requestFmcgGetBody.setMaterialRequestData(requestFmcgGetData);
        requestFmcgGetEnvelop.setBody(requestFmcgGetBody);

        return Constants.getRetroFitClient().create(FmcgGet.class).request(requestFmcgGetEnvelop);
    }

    /**
     * Builds the request that fetches the stage list for the status panel. It sends no customer
     * data and leaves key and data empty.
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

    /**
     * Keeps a reference to the hosting RecyclerView.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;

    }

    // Each row gets its own view type, so holders are not shared between rows.
    @Override
    public int getItemViewType(final int position) {
        return position;
    }


    /**
     * chemistList must be non-null; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return chemistList.size();
    }


    /**
     * Fills the pre-call panel. A null list changes nothing. A non-empty list hides the
     * placeholder and the spinner and sets a new PrecallItemAdapter. An empty list shows "No Data
     * found" but leaves the spinner to onDismissProgress.
     */
    @Override
    public void onPreCallList(List<PreCall> preCallList) {
        if (preCallList != null) {
            if (preCallList.size() > 0) {
                tvHolderTextPrecall.setVisibility(View.GONE);
                pbIndicatorPrecall.setVisibility(View.GONE);
                Log.e("SIZEEE", "" + preCallList.size());
                rvPreCallItem.setLayoutManager(new LinearLayoutManager(activity));
                precallItemAdapter = new PrecallItemAdapter(activity, preCallList);
                rvPreCallItem.setAdapter(precallItemAdapter);
            } else {
                tvHolderTextPrecall.setVisibility(View.VISIBLE);
                tvHolderTextPrecall.setText("No Data found");
            }
        }
    }


    /**
     * Fills the status panel's list and reveals its OK button, but only when stages came back. An
     * empty list shows the placeholder, and null leaves the panel as it was. The StatusAdapter
     * created here is the one that the item-click and OK handlers in populateContainerLayout read
     * later.
     */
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


    /**
     * The save reply is read as an integer. Only 1 counts as success; any other number shows the
     * retry message.
     */
    @Override
    public void onSaveStatus(String response) {
        if (Integer.parseInt(response) == 1) {
            DialogUtils.showAlertDialog(activity, "Stage saved successfully");
        } else {
            DialogUtils.showAlertDialog(activity, "Some thing went wrong. Please try again");
        }
    }


    @Override
    public void onFailedResponse() {

    }

    /**
     * This and showStatusProgress require a status panel to have been inflated, because
     * pbIndicatorStatus is set only there.
     */
    @Override
    public void dismissStatusProgress() {
        pbIndicatorStatus.setVisibility(View.GONE);
    }


    @Override
    public void showStatusProgress() {
        pbIndicatorStatus.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty list opens the previous-order dialog with the fragment as its target, under the
     * FMCG previous-order request code. The raw ArrayList cast requires the list to be an
     * ArrayList at runtime. An empty list shows an alert, and null does nothing.
     */
    @Override
    public void onPreviousOrderList(List<PreviousOrder> previousOrderList) {
        if (previousOrderList != null) {
            if (previousOrderList.size() > 0) {
                PreviousOrderDialogFragment previousOrderDialogFragment = PreviousOrderDialogFragment.newInstance("Previous Order", (ArrayList) previousOrderList);
                previousOrderDialogFragment.setTargetFragment(retailerActivityFragment, Constants.FMCG_PREVIOUS_ORDER_DIALOG_FRAGMENT_ID);
                previousOrderDialogFragment.show(activity.getSupportFragmentManager(), "tag_previous_order_dialog");
            } else {

                DialogUtils.showAlertDialog(activity, "No Previous Orders");
            }
        }
    }

    /**
     * These two progress callbacks drive the pre-call panel's spinner, so they also need that
     * panel to be open.
     */
    @Override
    public void onDismissProgress() {
        pbIndicatorPrecall.setVisibility(View.GONE);
    }

    @Override
    public void onShowProgress() {
        pbIndicatorPrecall.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the pre-call request in the same date~customerCode form as the previous-order
     * request, differing only in its index number.
     */
    private Call<ResponseFmcgGetEnvelop> getPreCallEnvelop(String customerCode) {
        RequestFmcgGetEnvelop requestFmcgGetEnvelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody requestFmcgGetBody = new RequestFmcgGetBody();
        RequestFmcgGetData requestFmcgGetData = new RequestFmcgGetData();
        requestFmcgGetData.setCompanyId(AppPreference.getInstance(activity).getCompanyId());
        requestFmcgGetData.setFsCode(AppPreference.getInstance(activity).getFsCode());
        requestFmcgGetData.setIndexNo(103 + "");
        requestFmcgGetData.setKey("");
        requestFmcgGetData.setData(WebServiceUtils.getCurrentDate() + "~" + customerCode);
        requestFmcgGetBody.setMaterialRequestData(requestFmcgGetData);
        requestFmcgGetEnvelop.setBody(requestFmcgGetBody);
        return Constants.getRetroFitClient().create(FmcgGet.class).request(requestFmcgGetEnvelop);
    }


    /**
     * Clears the row's container first, so any action, even one that only starts an activity,
     * closes the panel this row had open. The ifs that follow are independent, and exactly one
     * matches a given code. Activity actions pass the retailer code and, depending on the target,
     * the name, stockist code and a show_back_arrow flag.
     */
    private void populateContainerLayout(int typeView, int chemistIndex, FrameLayout container) {
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }


        if (typeView == OE) {
            Intent intent = new Intent(activity, FmcgOrderEntryActivity.class);
            intent.putExtra("retailer_code", chemistList.get(chemistIndex).getcCode());
            intent.putExtra("retailer_name", chemistList.get(chemistIndex).getcName());
            intent.putExtra("stockist_code", chemistList.get(chemistIndex).getStkCode());
            Log.d("STOKIST_CODE", chemistList.get(chemistIndex).getStkCode());

            activity.startActivity(intent);

        }

        if (typeView == EXPIRY_TRACKING) {
            Intent intent = new Intent(activity, FmcgExpiryTrackingActivity.class);
            intent.putExtra("retailer_code", chemistList.get(chemistIndex).getcCode());
            intent.putExtra("retailer_name", chemistList.get(chemistIndex).getcName());
            intent.putExtra("stockist_code", chemistList.get(chemistIndex).getStkCode());
            Log.d("STOKIST_CODE", chemistList.get(chemistIndex).getStkCode());
            intent.putExtra("show_back_arrow", true);

            activity.startActivity(intent);

        }
        if (typeView == SALES_RETURN) {
            Intent intent = new Intent(activity, FmcgSalesReturnActivity.class);
            intent.putExtra("retailer_code", chemistList.get(chemistIndex).getcCode());
            intent.putExtra("retailer_name", chemistList.get(chemistIndex).getcName());
            intent.putExtra("stockist_code", chemistList.get(chemistIndex).getStkCode());
            intent.putExtra("show_back_arrow", true);

            activity.startActivity(intent);
        }

        if (typeView == PRODUCT_EXPLAINED) {
            Intent intent = new Intent(activity, FmcgProductExplainedActivity.class);
            intent.putExtra("retailer_code", chemistList.get(chemistIndex).getcCode());
            intent.putExtra("retailer_name", chemistList.get(chemistIndex).getcName());
            intent.putExtra("show_back_arrow", true);

            activity.startActivity(intent);

        }


        if (typeView == SAMPLES) {
            Intent intent = new Intent(activity, FmcgSamplesGivenActivity.class);
            intent.putExtra("retailer_code", chemistList.get(chemistIndex).getcCode());
            intent.putExtra("retailer_name", chemistList.get(chemistIndex).getcName());
            intent.putExtra("show_back_arrow", true);

            activity.startActivity(intent);

        }

        // inflate with a non-null root attaches row_status to the container and returns the
        // container, so findViewById searches the newly added panel.
        if (typeView == STATUS) {
            View rootView = activity.getLayoutInflater().inflate(R.layout.row_status, container);

            pbIndicatorStatus = rootView.findViewById(R.id.pbIndicatorStatus);
            tvHolderTextStatus = rootView.findViewById(R.id.tvHolderTextStatus);

            lvStatus = (WrapContentListView) rootView.findViewById(R.id.lvDialogItems);
            lvStatus.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Tapping a stage marks only that entry selected and clears all others, which keeps at
            // most one stage chosen for submitChoosenStaus.
            lvStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    for (int i = 0; i < statusAdapter.getStatusList().size(); i++) {
                        if (i != position) {
                            Log.d(">>> ", i + " --- " + position);
                            statusAdapter.getStatusList().get(i).setSelected(false);

                        } else {
                            statusAdapter.getStatusList().get(position).setSelected(true);

                        }
                    }

                }
            });

            btOk = rootView.findViewById(R.id.btOk);


            // OK builds the save request from the current selections. If none is selected, the
            // builder returns null and an alert asks for a stage instead of calling the
            // controller.
            btOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Call<ResponseFmcgSetEnvelop> submitStage = submitChoosenStaus(chemistList.get(chemistIndex).getcCode(), statusAdapter.getStatusList());
                    if (submitStage != null) {

                        iRetailerActivityAdapterController.setStatus(submitStage);
                    } else {

                        DialogUtils.showAlertDialog(activity, "Choose a stage to submit");
                    }

                }
            });


            // The stage list is requested after the views are bound, so onStatusList finds
            // lvStatus and btOk ready.
            iRetailerActivityAdapterController.getStatus(getItemsToPopulate());
        }

        // The pre-call panel is inflated the same way. Any earlier pre-call call, possibly from
        // another row, is cancelled before this row's request is created and handed to the
        // controller.
        if (typeView == PRE_CALL) {
            View rootView = activity.getLayoutInflater().inflate(R.layout.row_precall_copy, container);


            tvHolderTextPrecall = rootView.findViewById(R.id.tvHolderText);
            pbIndicatorPrecall = rootView.findViewById(R.id.pbIndicator);
            rvPreCallItem = (RecyclerView) rootView.findViewById(R.id.rvPreCallItem);
            rvPreCallItem.setLayoutManager(new LinearLayoutManager(activity));
            if (preCallRequest != null) {
                preCallRequest.cancel();
            }
            preCallRequest = getPreCallEnvelop(chemistList.get(chemistIndex).getcCode());
            iRetailerActivityAdapterController.getPreCall(preCallRequest);
        }
        if (typeView == DISPLAY_REQUEST) {

            Intent intent = new Intent(activity, AdminDisplaySetup.class);
            intent.putExtra("retailer_code", chemistList.get(chemistIndex).getcCode());
            intent.putExtra("retailer_name", chemistList.get(chemistIndex).getcName());

            activity.startActivity(intent);
        }

        if (typeView == DISPLAY_FOLLOW_UP) {

            Intent intent = new Intent(activity, ActDisplaySetupFollow.class);
            intent.putExtra("retailer_code", chemistList.get(chemistIndex).getcCode());

            activity.startActivity(intent);
        }

        if (typeView == SALES_ENTRY) {

            Intent intent = new Intent(activity, RetailerSalesFirst.class);
            intent.putExtra("retailer_code", chemistList.get(chemistIndex).getcCode());

            activity.startActivity(intent);
        }
        // The scheme panel first shows every item for this customer; addTextListener then attaches
        // filtering to the new search field.
        if (typeView == SCHEME) {
            View rootView = activity.getLayoutInflater().inflate(R.layout.row_scheme_details, container);
            rvSchemeItem = (RecyclerView) rootView.findViewById(R.id.rvSchemeItem);
            etSearch = (EditText) rootView.findViewById(R.id.etSearch);
            tvHolderTextItem = (TextView) rootView.findViewById(R.id.tvHolderText);
            rvSchemeItem.setLayoutManager(new LinearLayoutManager(activity));

            adapter = new ItemSchemeAdapter(activity, itemList, chemistList.get(chemistIndex).getcCode());
            Log.e("ITEM SCHEMA 1", " " + chemistList.get(chemistIndex).getcCode());
            rvSchemeItem.setAdapter(adapter);
            addTextListener(chemistIndex);


        }
    }

    /**
     * Builds the set request whose data is the customer code, a "~", and then the id of each
     * selected status appended with no separator. Example: customer "C01" with only stage id 4
     * selected gives "C01~4". The click handler keeps one selection, so normally one id follows
     * the "~". With nothing selected it returns null, and the caller treats that as "choose a
     * stage".
     */
    private Call<ResponseFmcgSetEnvelop> submitChoosenStaus(String customerCode, List<Status> statusList) {

        StringBuilder data = new StringBuilder();
        data.append(customerCode);
        data.append("~");
        boolean checked = false;
        for (int i = 0; i < statusList.size(); i++) {
            Status status = statusList.get(i);
            if (status.isSelected()) {
                checked = true;
                data.append(status.getnId());
            }


        }
        if (checked) {
            RequestFmcgSetEnvelop requestFmcgSetEnvelop = new RequestFmcgSetEnvelop();
            RequestFmcgSetBody requestFmcgSetBody = new RequestFmcgSetBody();
            RequestFmcgSetData requestFmcgSetData = new RequestFmcgSetData();
            requestFmcgSetData.setCompanyId(AppPreference.getInstance(activity).getCompanyId());
            requestFmcgSetData.setFsCode(AppPreference.getInstance(activity).getFsCode());
            requestFmcgSetData.setIndexNo(211 + "");
            requestFmcgSetData.setKey("");
            requestFmcgSetData.setData(data.toString());
            requestFmcgSetBody.setMaterialRequestData(requestFmcgSetData);
            requestFmcgSetEnvelop.setBody(requestFmcgSetBody);
            return Constants.getRetroFitClient().create(FmcgSet.class).request(requestFmcgSetEnvelop);
        } else {
            return null;
        }

    }

    /**
     * Each scheme open inflates a fresh etSearch, so one watcher is attached per inflated field.
     * chemistIndex fixes the customer code used for every filtered adapter.
     */
    private void addTextListener(final int chemistIndex) {

        // Only onTextChanged does any work; the other two watcher methods are empty.
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {

                // Matching ignores case on both sides and finds the query anywhere in the name.
                // Example: "Soa" becomes "soa" and matches "Bath Soap". An empty query matches
                // every item, because contains("") is always true.
                query = query.toString().toLowerCase();

                final List<Item> filteredList = new ArrayList<>();

                for (int i = 0; i < itemList.size(); i++) {

                    final String text = itemList.get(i).getcItemName().toLowerCase();
                    if (text.contains(query)) {

                        filteredList.add(itemList.get(i));
                    }
                }

                // A new layout manager and adapter are built for each keystroke. The adapter field
                // therefore always holds the filtered adapter, not the one for the full list.
                rvSchemeItem.setLayoutManager(new LinearLayoutManager(activity));
                adapter = new ItemSchemeAdapter(activity, filteredList, chemistList.get(chemistIndex).getcCode());
                rvSchemeItem.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // When no item matches, the placeholder shows "No Items found"; it is hidden again
                // as soon as anything matches.
                if (filteredList.size() <= 0) {
                    tvHolderTextItem.setVisibility(View.VISIBLE);
                    tvHolderTextItem.setText("No Items found");
                } else {
                    tvHolderTextItem.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }


}
