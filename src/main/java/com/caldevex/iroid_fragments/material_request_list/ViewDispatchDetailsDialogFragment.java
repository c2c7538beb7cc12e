/*
 * Shows the dispatch mode, date and address for one request number in a dialog. The number travels
 * in the fragment arguments, set by newInstance. onCreateDialog builds the request envelope and
 * prepares a Retrofit call without sending it. onCreateView inflates the layout, binds the views
 * and hands that call to a DispatchDetailDialogFragmentController. The controller reports back
 * through the callback methods, and onDispatchDetailResult fills the three text views.
 * onCreateView uses the controller and call that onCreateDialog stores, which the dialog lifecycle
 * creates first.
 */
package com.caldevex.iroid_fragments.material_request_list;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.iroid_apis.MaterialRequestCommonGet;
import com.caldevex.iroid_apis.request_material_request_common_get.RequestMaterialRequestCommonGetBody;
import com.caldevex.iroid_apis.request_material_request_common_get.RequestMaterialRequestCommonGetData;
import com.caldevex.iroid_apis.request_material_request_common_get.RequestMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_fragments.IMaterialRequestCommonGetController;
import com.caldevex.iroid_pojo.material_request.MaterialDispatchDetail;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.sfa.R;

import retrofit2.Call;

/**
 * Implements the controller callback so the controller can return the parsed detail and progress
 * or failure events to this dialog.
 */
public class ViewDispatchDetailsDialogFragment extends DialogFragment implements View.OnClickListener, IDispatchDetailDialogFragmentControllerCallback {

    /**
     * Bound in initViews and written only by onDispatchDetailResult, so a result must not arrive
     * before onCreateView has run.
     */
    private TextView tvDispatchMode, tvDispatchDate, tvDispatchAddress;
    /**
     * Set in onCreateDialog and used in onCreateView, which carries the call from building to
     * sending.
     */
    private IMaterialRequestCommonGetController iMaterialRequestCommonGetController;
    private Call<ResponseMaterialRequestCommonGetEnvelop> call;
    private String srNumber;
    private String tag_dialog;

    /**
     * The request number goes into the arguments Bundle rather than a field, so it survives
     * fragment recreation and is read back in onCreateDialog under the same "sr_number" key.
     */
    public static ViewDispatchDetailsDialogFragment newInstance(String sr_number) {
        Log.e("sfa", "ViewDispatchDetailsDialogFragment|iroid_fragments|material_request_list");
        ViewDispatchDetailsDialogFragment fragment = new ViewDispatchDetailsDialogFragment();
        // Sets the style before the dialog exists, so the default dialog built in onCreateDialog
        // has no title bar.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        Bundle bundle = new Bundle();
        bundle.putString("sr_number", sr_number);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the number stored by newInstance; the key must match the one used there.
        srNumber = getArguments().getString("sr_number");

        //Network call
        iMaterialRequestCommonGetController = new DispatchDetailDialogFragmentController(this);
        // The payload nests as envelope, body, then data, and only the data object carries values.
        RequestMaterialRequestCommonGetEnvelop requestPOJO = new RequestMaterialRequestCommonGetEnvelop();
        RequestMaterialRequestCommonGetBody requestMaterialRequestCommonGetBody = new RequestMaterialRequestCommonGetBody();
        RequestMaterialRequestCommonGetData requestMaterialRequestCommonGetData = new RequestMaterialRequestCommonGetData();
        // Company id and the fs code come from stored preferences at the moment the dialog is
        // created.
        requestMaterialRequestCommonGetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestMaterialRequestCommonGetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        // The request uses the fixed index "114", an empty key, and the request number as its
        // data.
        requestMaterialRequestCommonGetData.setIndexNo("114");
        requestMaterialRequestCommonGetData.setKey("");
        requestMaterialRequestCommonGetData.setData(srNumber);
        requestMaterialRequestCommonGetBody.setMaterialRequestData(requestMaterialRequestCommonGetData);
        requestPOJO.setBody(requestMaterialRequestCommonGetBody);

        // Only creates the call here; it is enqueued or executed later by the controller from
        // onCreateView.
        call = Constants.getRetroFitClient().create(MaterialRequestCommonGet.class).requestMaterialList(requestPOJO);
        // Returns the standard dialog, so the content comes from onCreateView.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses attachToRoot false because DialogFragment places the returned view into the dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_fragment_dispatch_details_note, container, false);
        initViews(view);
        // Sends the prepared call only after initViews, so the text views exist when the result
        // comes back.
        iMaterialRequestCommonGetController.onMaterialRequestCommonGet(call);
        tag_dialog = getTag();
        return view;
    }

    /**
     * Routes the close icon and the download label to this fragment, and onClick tells them apart
     * by view id.
     */
    private void initViews(View view) {
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);

        tvDispatchMode = (TextView) view.findViewById(R.id.tvDispatchMode);
        tvDispatchDate = (TextView) view.findViewById(R.id.tvDispatchDate);
        tvDispatchAddress = (TextView) view.findViewById(R.id.tvDispatchAddress);

        TextView tvDownload = (TextView) view.findViewById(R.id.tvDownload);
        tvDownload.setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvDownload:
                downloadDispatchProof();
                break;
        }
    }

    /**
     * Called by the controller with the parsed detail; the date shown is whatever the response
     * puts in Column1.
     */
    @Override
    public void onDispatchDetailResult(MaterialDispatchDetail materialDispatchDetail) {
        tvDispatchMode.setText(materialDispatchDetail.getCDispatchmode());
        tvDispatchDate.setText(materialDispatchDetail.getColumn1());
        tvDispatchAddress.setText(materialDispatchDetail.getCDispatchaddress());
    }

    @Override
    public void onShowProgress() {
    }

    @Override
    public void onDismissProgress() {
    }

    @Override
    public void onFailedResponse() {
    }

    private void downloadDispatchProof() {
    }


}
