/*
 * Shows the material request entry form, loads its material and delivery type choices, and sends a
 * filled request to the server. onCreate builds three controllers, each with this fragment as its
 * callback, and immediately fires two lookup calls: index "110" for materials and "115" for
 * delivery types. Their results arrive in onMaterialsListResult and onDeliveryTypeResult and feed
 * the picker dialogs. Picks from the list and text dialogs come back keyed by dialog tag, storing
 * both the shown label and a code. validateRequest joins these into one tilde-separated record
 * ending in a bar, sendRequest wraps it under index "100", and onMaterialEntrySend reports the
 * outcome and resets the form.
 */
package com.caldevex.iroid_fragments.material_request_entry;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.database.LocalDatabase;
import com.caldevex.iroid_apis.MaterialRequestCommon;
import com.caldevex.iroid_apis.MaterialRequestCommonGet;
import com.caldevex.iroid_apis.request_material_request_common.RequestMaterialRequestCommonBody;
import com.caldevex.iroid_apis.request_material_request_common.RequestMaterialRequestCommonData;
import com.caldevex.iroid_apis.request_material_request_common.RequestMaterialRequestCommonEnvelop;
import com.caldevex.iroid_apis.request_material_request_common_get.RequestMaterialRequestCommonGetBody;
import com.caldevex.iroid_apis.request_material_request_common_get.RequestMaterialRequestCommonGetData;
import com.caldevex.iroid_apis.request_material_request_common_get.RequestMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_apis.response_material_request_common.ResponseMaterialRequestCommonEnvelop;
import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_common_interfaces.OnListDialogItemClickListener;
import com.caldevex.iroid_common_interfaces.OnTextDialogClickListener;
import com.caldevex.iroid_dialog_fragments.ListDialogFragment;
import com.caldevex.iroid_dialog_fragments.TextDialogFragment;
import com.caldevex.iroid_fragments.IMaterialRequestCommonController;
import com.caldevex.iroid_fragments.IMaterialRequestCommonGetController;
import com.caldevex.iroid_pojo.material_request.DeliveryType;
import com.caldevex.iroid_pojo.material_request.Materials;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Fragment Class manage view and view calls only, logics are managed by interconnection controller
 *
 */
public class EntryFragment extends Fragment
        implements OnListDialogItemClickListener, OnTextDialogClickListener, View.OnClickListener
        ,IEntryFragmentControllerCallback ,
        IDeliveryTypeControllerCallback, IMaterialsControllerCallback {

    /**
     * Host activity, set in onAttach and cleared in onDetach. onCreate uses it to set the title,
     * which relies on onAttach having run first in the fragment lifecycle.
     */
    private OnFragmentInteractionListener mListener;
    private TextView tvMaterial, tvPriority, tvDelivery, tvDescOne, tvDescTwo;
    private ProgressBar pbIndicator;
    private TextView tvSendRequest, tvCancel, tvView;
    /**
     * Filled by the lookup callbacks. These stay null until a successful reply arrives, and while
     * they are null the matching picker icons do nothing.
     */
    private List<DeliveryType> deliveryTypesList;
    private List<Materials> materialsList;
    /**
     * Priority code sent in the request. "2" pairs with the Medium label that resetAllViews
     * restores, and a priority pick replaces it with "1", "2" or "3".
     */
    private String priorityFlag = "2";
    private IMaterialRequestCommonController iMaterialRequestCommonController;
    /**
     * Two instances of the same get-controller interface: one loads materials, the other delivery
     * types.
     */
    private IMaterialRequestCommonGetController iMaterialsController, iDeliveryTypeController;
    /**
     * Shared local database taken from the application object and read here for the employee code.
     */
    LocalDatabase mDb = MyApplication.mDb;


    /**
     * Each lookup built by getEnvelopCall overwrites callGet, so after onCreate it holds the
     * delivery type call.
     */
    private Call<ResponseMaterialRequestCommonEnvelop> call;
    private Call<ResponseMaterialRequestCommonGetEnvelop> callGet;
    /**
     * Code behind the picked material and delivery type. The request sends these codes, not the
     * label text.
     */
    private String materialCode;
    private String deliveryTypeCode;

    /**
     * fragment constructor
     *
     * @return EntryFragment
     */
    public static EntryFragment newInstance() {
        return new EntryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "EntryFragment|iroid_fragments|material_request_entry");
        mListener.setChangeActivityTitle(R.string.title_activity_material_request);
        // The controllers must exist before the lookups fire. The two lookups are queued back to
        // back, so their results can arrive in either order.
        iMaterialRequestCommonController = new MaterialRequestEntryFragmentController(EntryFragment.this);
        iMaterialsController = new MaterialsController(this);
        iDeliveryTypeController = new DeliveryTypeController(this);
        iMaterialsController.onMaterialRequestCommonGet(getEnvelopCall("110"));
        iDeliveryTypeController.onMaterialRequestCommonGet(getEnvelopCall("115"));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Builds, but does not enqueue, a lookup call for one index. The company id and fs code come
     * from AppPreference, and the fs code also fills the data field; the key is always empty.
     */
    private Call<ResponseMaterialRequestCommonGetEnvelop> getEnvelopCall(String indexNo) {
        RequestMaterialRequestCommonGetEnvelop envelop = new RequestMaterialRequestCommonGetEnvelop();
        RequestMaterialRequestCommonGetBody body = new RequestMaterialRequestCommonGetBody();
        RequestMaterialRequestCommonGetData data = new RequestMaterialRequestCommonGetData();
        data.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        data.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        data.setIndexNo(indexNo);
        data.setKey("");
        data.setData(AppPreference.getInstance(getActivity()).getFsCode());


        body.setMaterialRequestData(data);

        envelop.setBody(body);

        callGet = Constants.getRetroFitClient().create(MaterialRequestCommonGet.class).requestMaterialList(envelop);
        return callGet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_request, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View mView) {
        pbIndicator = (ProgressBar) mView.findViewById(R.id.pbIndicator);

        ImageView ivAddMaterial = (ImageView) mView.findViewById(R.id.ivAddMaterial);
        ivAddMaterial.setOnClickListener(this);

        ImageView ivAddPriority = (ImageView) mView.findViewById(R.id.ivAddPriority);
        ivAddPriority.setOnClickListener(this);

        ImageView ivDeliveryType = (ImageView) mView.findViewById(R.id.ivDeliveryType);
        ivDeliveryType.setOnClickListener(this);

        ImageView ivAddDescOne = (ImageView) mView.findViewById(R.id.ivAddDescOne);
        ivAddDescOne.setOnClickListener(this);

        ImageView ivAddDescTwo = (ImageView) mView.findViewById(R.id.ivAddDescTwo);
        ivAddDescTwo.setOnClickListener(this);

        TextView tvDate = (TextView) mView.findViewById(R.id.tvDate);
        tvDate.setText(WebServiceUtils.getCurrentDate());

        TextView tvEmpCode = (TextView) mView.findViewById(R.id.tvEmpCode);
        // Shows the first value returned for c_empcode from Elearn_UserInfo, so getUserData must
        // return at least one element.
        tvEmpCode.setText(mDb.getUserData("Elearn_UserInfo","c_empcode")[0]);

        TextView tvName = (TextView) mView.findViewById(R.id.tvName);

        tvMaterial = (TextView) mView.findViewById(R.id.tvMaterial);

        tvPriority = (TextView) mView.findViewById(R.id.tvPriority);

        tvDelivery = (TextView) mView.findViewById(R.id.tvDelivery);

        tvDescOne = (TextView) mView.findViewById(R.id.tvDescOne);

        tvDescTwo = (TextView) mView.findViewById(R.id.tvDescTwo);

        tvSendRequest = (TextView) mView.findViewById(R.id.tvSendRequest);
        tvSendRequest.setOnClickListener(this);

        tvCancel = (TextView) mView.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);

        tvView = (TextView) mView.findViewById(R.id.tvView);
        tvView.setOnClickListener(this);
    }


    /**
     * The label and code lists must line up index by index, because a pick returns the label with
     * its code. The tag strings passed here are the ones onListDialogSelection compares against.
     */
    private void showListDialog(String tag, ArrayList<String> list, ArrayList<String> mList, String title) {
        ListDialogFragment fragment = ListDialogFragment.newInstance(list, mList, title);
        fragment.setTargetFragment(EntryFragment.this, Constants.MATERIAL_REQUEST_ENTRY_DIALOG_FRAGMENT_ID);
        fragment.show(getActivity().getSupportFragmentManager(), tag);
    }

    /**
     * The title argument becomes the fragment-manager tag, and the tag strings passed here are the
     * ones setTextDialogSelection matches.
     */
    private void showTextDialog(String title) {
        TextDialogFragment fragment = TextDialogFragment.newInstance();
        fragment.setTargetFragment(EntryFragment.this, Constants.MATERIAL_REQUEST_ENTRY_DIALOG_FRAGMENT_ID);
        fragment.show(getActivity().getSupportFragmentManager(), title);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; otherwise attaching fails at once
        // with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Each tag stores the shown label plus its code. The checks are independent ifs, and an
     * unknown tag is ignored. For example, picking Low in the priority dialog sets the label to
     * Low and priorityFlag to "3".
     */
    @Override
    public void onListDialogSelection(String result, String id, String tag) {
        if (tag.equals("tag_add_material_dialog")) {
            tvMaterial.setText(result);
            materialCode = id;
        }
        if (tag.equals("tag_add_material_priority_dialog")) {
            tvPriority.setText(result);
            priorityFlag = id;
        }
        if (tag.equals("tag_add_material_delivery_dialog")) {
            tvDelivery.setText(result);
            deliveryTypeCode = id;
            Log.d("DELIVERY TYPE CODE --- ", id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAddDescOne:
                showTextDialog("tag_add_desc_one_dialog");
                break;
            case R.id.ivAddDescTwo:
                showTextDialog("tag_add_desc_two_dialog");
                break;
            case R.id.ivAddMaterial:
                // Without a loaded list the icon does nothing. Names and codes are copied in the
                // same order so that index i matches in both lists.
                if (materialsList == null) return;
                ArrayList<String> materialList = new ArrayList<>();
                ArrayList<String> materialCodeList = new ArrayList<>();
                for (int i = 0; i < materialsList.size(); i++) {
                    materialList.add(materialsList.get(i).getCName());
                    materialCodeList.add(materialsList.get(i).getCCode());
                }
                showListDialog("tag_add_material_dialog", materialList,
                        materialCodeList, "Select Material");
                break;
            case R.id.ivAddPriority:
                // Codes come from position via i+1: High gets "1", Medium "2" and Low "3".
                String[] priorities = {"High", "Medium", "Low"};

                ArrayList<String> list = new ArrayList<>();
                ArrayList<String> mList = new ArrayList<>();
                for (int i = 0 ; i < priorities.length ; i++){
                    list.add(priorities[i]);
                    mList.add(String.valueOf(i+1));
                }

                showListDialog("tag_add_material_priority_dialog", list, mList, "Select Priority");
                break;
            case R.id.ivDeliveryType:
                // Same guard and parallel-list build as the material picker, using the delivery
                // type name and code.
                if (deliveryTypesList == null) return;
                ArrayList<String> typeList = new ArrayList<>();
                ArrayList<String> typeCodeList = new ArrayList<>();
                for (int i = 0; i < deliveryTypesList.size(); i++) {
                    typeList.add(deliveryTypesList.get(i).getName());
                    typeCodeList.add(deliveryTypesList.get(i).getCode());
                }
                showListDialog("tag_add_material_delivery_dialog", typeList,
                        typeCodeList, "Select Delivery Type");
                break;
            case R.id.tvSendRequest:
                validateRequest();
                break;
            case R.id.tvCancel:
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.tvView:
                // Asks the host to swap in the request list screen by its tag.
                mListener.replaceFragment("tag_material_request_list_fragment");
                break;
        }
    }

    /**
     * Only the material and delivery labels are checked, not the stored codes. Tilde and bar mark
     * fields and record end, so both are replaced with spaces in the free-text descriptions. For
     * example, material code M1, fs code F9, descriptions "a~b" and "c", priority "2" and delivery
     * code D3 give M1~F9~a b~c~2~D3~|, where the last field is the empty descThree.
     */
    private void validateRequest() {
        String material = tvMaterial.getText().toString();
        String deliveryFlag = tvDelivery.getText().toString();
        String descOne = tvDescOne.getText().toString().replace("~", " ").replace("|", " ");
        String descTwo = tvDescTwo.getText().toString().replace("~", " ").replace("|", " ");
        String descThree = "";
        StringBuilder builder = new StringBuilder();
        if (material.equals("")) {
            DialogUtils.showAlertDialog(getActivity(), "Please Select a material.");
        } else if (deliveryFlag.equals("")) {
            DialogUtils.showAlertDialog(getActivity(), "Please Select a material delivery type.");
        } else {
            String requestData = builder.append(materialCode)
                    .append("~").append(AppPreference.getInstance(getActivity()).getFsCode())
                    .append("~").append(descOne)
                    .append("~").append(descTwo)
                    .append("~").append(priorityFlag)
                    .append("~").append(deliveryTypeCode)
                    .append("~").append(descThree)
                    .append("|").toString();
            sendRequest(requestData);
        }
    }

    private int getPriority() {
        String priority = tvPriority.getText().toString();
        int priority_position = 2;
        switch (priority) {
            case "High":
                priority_position = 1;
                break;
            case "Medium":
                priority_position = 2;
                break;
            case "Low":
                priority_position = 3;
                break;
        }
        return priority_position;
    }

    /**
     * Wraps the record under index "100" with the same company and fs code fields as the lookups,
     * then hands the call to the entry controller. The Toast shows right after the hand-off,
     * before any reply arrives.
     */
    private void sendRequest(String mDesc) {
        RequestMaterialRequestCommonEnvelop envelop = new RequestMaterialRequestCommonEnvelop();
        RequestMaterialRequestCommonBody body = new RequestMaterialRequestCommonBody();
        RequestMaterialRequestCommonData data = new RequestMaterialRequestCommonData();
        data.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        data.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        data.setIndexNo("100");
        data.setKey("");
        data.setData(mDesc);
        body.setMaterialRequestData(data);
        envelop.setBody(body);
        call = Constants.getRetroFitClient().create(MaterialRequestCommon.class).requestMaterialList(envelop);
        iMaterialRequestCommonController.onMaterialRequestCommon(call);
        Toast.makeText(getActivity(), "Sending..." + mDesc, Toast.LENGTH_SHORT).show();
        Log.d("ENTRY DATA - ", mDesc);
    }

    /**
     * All three controllers share these two callbacks and one bar, so one controller dismissing
     * progress hides the bar even while another is still loading.
     */
    @Override
    public void onDismissProgress() {
        pbIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onShowProgress() {
        pbIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the stored list; the picker rebuilds its entries from it on each click.
     */
    @Override
    public void onDeliveryTypeResult(List<DeliveryType> data) {
        this.deliveryTypesList = data;
        Log.d("DELIVERY TYPE", deliveryTypesList.size() + "");
    }

    /**
     * Stored for the material picker, which rebuilds its entries from it on each click.
     */
    @Override
    public void onMaterialsListResult(List<Materials> data) {
        Log.d("DELIVERY TYPE", data.size() + "");
        this.materialsList = data;
    }

    /**
     * Routes free text by the tag set in showTextDialog, and unknown tags are ignored. The tilde
     * and bar characters are only stripped later, in validateRequest.
     */
    @Override
    public void setTextDialogSelection(String result, String tag) {
        if (tag.equals("tag_add_desc_one_dialog")) {
            tvDescOne.setText(result);
        }
        if (tag.equals("tag_add_desc_two_dialog")) {
            tvDescTwo.setText(result);
        }
    }

    @Override
    public void onFailedResponse() {

    }

    /**
     * is_send is the server reply string and is shown raw first. A value of 1 counts as sent and
     * any other integer as an error. Text that is not an integer makes parseInt throw
     * NumberFormatException before any dialog appears.
     */
    @Override
    public void onMaterialEntrySend(String is_send) {
        Toast.makeText(getActivity(), is_send, Toast.LENGTH_SHORT).show();
        if (Integer.parseInt(is_send) == 1) {
            DialogUtils.showAlertDialog(getActivity(), "Material Request has been send");
            resetAllViews();
        } else {
            DialogUtils.showAlertDialog(getActivity(), "Some thing went wrong. Please try again");
        }
    }

    /**
     * Clearing the labels makes validateRequest reject a resend until a material and delivery type
     * are picked again; materialCode and deliveryTypeCode keep their values, and priorityFlag
     * returns to "2" to match the Medium label.
     */
    private void resetAllViews() {
        tvMaterial.setText("");
        tvMaterial.setHint(R.string.select);
        tvPriority.setText(R.string.medium);
        priorityFlag = "2";
        tvDelivery.setText("");
        tvDelivery.setHint(R.string.select);
        tvDescOne.setText("");
        tvDescOne.setHint(R.string.enter_description);
        tvDescTwo.setText("");
        tvDescTwo.setHint(R.string.enter_description);
    }
}
