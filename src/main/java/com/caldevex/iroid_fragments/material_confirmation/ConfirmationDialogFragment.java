/*
 * Shows a dialog for entering the dispatch mode, date and address of one material request, with an
 * optional proof file, and saves them to the server. newInstance stores the request number, fs
 * code and dispatched flag in the arguments. onCreateDialog reads them back, builds two
 * DispatchConfirmationDialogFragmentController instances and prepares the fetch call. onCreateView
 * starts that call only for a dispatched request, so the server's stored values fill the fields.
 * Mode and address come back from TextDialogFragment through setTextDialogSelection, the date
 * through setDate, and the proof through a system file picker whose content is copied to a cache
 * file. Save validates the fields, packs them into one delimited string and sends it; a successful
 * reply reaches onDispatchDetailSaveUpdate, which shows the server's message and closes the
 * dialog.
 */
package com.caldevex.iroid_fragments.material_confirmation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.caldevex.iroid_common_interfaces.OnDatePickListener;
import com.caldevex.iroid_common_interfaces.OnTextDialogClickListener;
import com.caldevex.iroid_dialog_fragments.TextDialogFragment;
import com.caldevex.iroid_fragments.IMaterialRequestCommonController;
import com.caldevex.iroid_fragments.IMaterialRequestCommonGetController;
import com.caldevex.iroid_pojo.material_request.MaterialDispatchDetail;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.sfa.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit2.Call;

/**
 * Purpose of this class, It allow user to show dialog.
 * On behalf of this dialog, it save or update material confirmation data.
 */
public class ConfirmationDialogFragment extends DialogFragment implements View.OnClickListener,
        IDispatchConfirmationDialogFragmentControllerCallback, OnDatePickListener,
        OnTextDialogClickListener {

    /**
     * Request code that onActivityResult matches to recognise the reply from the proof file
     * picker.
     */
    private static final int REQUEST_PICK_FILE = 1;
    private String srNumber;
    private boolean isDispatched;
    private String fsCode;
    private IMaterialRequestCommonController iMaterialRequestCommonController;
    private IMaterialRequestCommonGetController iMaterialRequestCommonGetController;
    /**
     * Save request, rebuilt each time Save passes validation.
     */
    private Call<ResponseMaterialRequestCommonEnvelop> call;
    /**
     * Fetch request, prepared in onCreateDialog and sent from onCreateView only when isDispatched
     * is true.
     */
    private Call<ResponseMaterialRequestCommonGetEnvelop> callGet;
    TextView tvDispatchMode;
    TextView tvDispatchDate;
    TextView tvDispatchAddress;
    private TextView tvUploadText;
    /**
     * Cache copy of the picked proof file. It is null while nothing is picked or when the copy
     * failed, and in both cases no proof is sent.
     */
    private File selectedFile;
    private String tag_dialog;
    private String filePath;

    /**
     * function use to create object of dialog fragment.
     *
     * @param sr_number   contains sr number.
     * @param fs_code     contains fs code.
     * @param isDispatch  is dispatch.
     * @return the instance of {@link ConfirmationDialogFragment}
     */
    public static ConfirmationDialogFragment newInstance(String sr_number, String fs_code, boolean isDispatch) {
        Log.e("sfa", "ConfirmationDialogFragment|iroid_fragments|material_confirmation");
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        // The values go into the arguments bundle so they are kept when the framework re-creates
        // the fragment. onCreateDialog reads them back under the same keys, so the keys must
        // match.
        Bundle args = new Bundle();
        args.putString("sr_number", sr_number);
        args.putString("fs_code", fs_code);
        args.putBoolean("is_dispatched", isDispatch);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For a shown dialog fragment the framework runs this before onCreateView, so the arguments,
     * controllers and callGet set here are ready when the view is built. The fetch asks for the
     * stored dispatch details of srNumber under the fs code passed in. It is only prepared here,
     * and the dialog itself is the superclass default.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get field from view
        srNumber = getArguments().getString("sr_number");
        fsCode = getArguments().getString("fs_code");
        isDispatched = getArguments().getBoolean("is_dispatched");
        // Two separate controller objects share this fragment as their callback: one is used for
        // the fetch, the other for the save.
        iMaterialRequestCommonGetController = new DispatchConfirmationDialogFragmentController(this);
        iMaterialRequestCommonController = new DispatchConfirmationDialogFragmentController(this);

        RequestMaterialRequestCommonGetEnvelop requestMaterialRequestCommonGetEnvelop = new
                RequestMaterialRequestCommonGetEnvelop();
        RequestMaterialRequestCommonGetBody requestMaterialRequestCommonGetBody = new
                RequestMaterialRequestCommonGetBody();
        RequestMaterialRequestCommonGetData requestMaterialRequestCommonGetData = new
                RequestMaterialRequestCommonGetData();

        requestMaterialRequestCommonGetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestMaterialRequestCommonGetData.setFsCode(fsCode);
        requestMaterialRequestCommonGetData.setIndexNo("114");
        requestMaterialRequestCommonGetData.setKey("");
        requestMaterialRequestCommonGetData.setData(srNumber);

        requestMaterialRequestCommonGetBody.setMaterialRequestData(requestMaterialRequestCommonGetData);
        requestMaterialRequestCommonGetEnvelop.setBody(requestMaterialRequestCommonGetBody);

        callGet = Constants.getRetroFitClient().create(MaterialRequestCommonGet.class)
                .requestMaterialList(requestMaterialRequestCommonGetEnvelop);

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_request_confirmation, container, false);
        initViews(view);
        // Only when isDispatched is true is callGet sent. The fields of a request not yet
        // dispatched therefore start empty and wait for the user.
        if (isDispatched) {
            iMaterialRequestCommonGetController.onMaterialRequestCommonGet(callGet);
        }
        tag_dialog = getTag();
        return view;
    }

    /**
     * Keeps the three detail text views and the upload label as fields, because later callbacks
     * write into them. Every clickable view is routed to onClick.
     */
    private void initViews(View view) {
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);

        tvDispatchMode = (TextView) view.findViewById(R.id.tvDispatchMode);

        ImageView ivSelectDispatchMode = (ImageView) view.findViewById(R.id.ivSelectDispatchMode);
        ivSelectDispatchMode.setOnClickListener(this);

        tvDispatchDate = (TextView) view.findViewById(R.id.tvDispatchDate);

        ImageView ivSelectDispatchDate = (ImageView) view.findViewById(R.id.ivSelectDispatchDate);
        ivSelectDispatchDate.setOnClickListener(this);

        tvDispatchAddress = (TextView) view.findViewById(R.id.tvDispatchAddress);

        ImageView ivSelectDispatchAddress = (ImageView) view.findViewById(R.id.ivSelectDispatchAddress);
        ivSelectDispatchAddress.setOnClickListener(this);

        tvUploadText = (TextView) view.findViewById(R.id.tvUploadText);

        TextView tvUpload = (TextView) view.findViewById(R.id.tvUpload);
        tvUpload.setOnClickListener(this);

        TextView tvSave = (TextView) view.findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ivClose:
                dismiss();
                break;

            case R.id.ivSelectDispatchAddress:
                showDispatchAddressAlert();
                break;

            case R.id.ivSelectDispatchDate:
                // The current date text is handed to the picker so it can open on the value
                // already shown; an empty field gives it an empty string. The picked value comes
                // back through setDate.
                if (!tvDispatchDate.getText().toString().equals("")) {
                    DialogUtils.showDatePickerAlert(getActivity(), this, tvDispatchDate.getText()
                            .toString(), "date_picker_dialog");
                } else {
                    DialogUtils.showDatePickerAlert(getActivity(), this, "",
                            "date_picker_dialog");
                }
                break;

            case R.id.ivSelectDispatchMode:
                selectDispatchModeAlert();
                break;

            case R.id.tvUpload:
                uploadMaterialProof();
                break;

            case R.id.tvSave:
                saveOrUpdateDispatchDetails();
                break;
        }
    }

    private void showDispatchAddressAlert() {
        showTextDialog("tag_add_dispatch_address_dialog");
    }

    /**
     * Opens a free-text dialog with this fragment as its target, shown under the given tag.
     * setTextDialogSelection compares against these same tag strings to decide whether text goes
     * to the mode or the address field.
     */
    private void showTextDialog(String tag) {
        TextDialogFragment fragment = TextDialogFragment.newInstance();
        fragment.setTargetFragment(this, Constants.MATERIAL_REQUEST_CONFIRMATION_DIALOG_FRAGMENT_ID);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fragment.show(fm, tag);
    }

    private void selectDispatchModeAlert() {
        showTextDialog("tag_add_dispatch_mode_dialog");
    }

    /**
     * Asks the system for an openable file of any type, in a chooser titled for the proof.
     * CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, which
     * copyToCacheFile needs. The choice arrives in onActivityResult under REQUEST_PICK_FILE.
     */
    private void uploadMaterialProof() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "Dispatch Proof"), REQUEST_PICK_FILE);
    }

    private void saveOrUpdateDispatchDetails() {

        if (isValidated()) {
            // A picked file that can no longer be read stops the save with a message, rather than
            // sending the details without their proof.
            if (selectedFile != null && getByteArray(selectedFile) == null) {
                Toast.makeText(getActivity(), "Unable to read the proof file", Toast.LENGTH_SHORT).show();
                return;
            }
            RequestMaterialRequestCommonEnvelop requestMaterialRequestCommonEnvelop = new
                    RequestMaterialRequestCommonEnvelop();
            RequestMaterialRequestCommonBody requestMaterialRequestBody = new RequestMaterialRequestCommonBody();
            RequestMaterialRequestCommonData requestMaterialRequestData = new RequestMaterialRequestCommonData();

            // Unlike the fetch, which uses the fs code passed to newInstance, the save is sent
            // under the fs code stored in AppPreference.
            requestMaterialRequestData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
            requestMaterialRequestData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
            requestMaterialRequestData.setIndexNo("104");
            requestMaterialRequestData.setKey("");
            requestMaterialRequestData.setData(getData());

            requestMaterialRequestBody.setMaterialRequestData(requestMaterialRequestData);
            requestMaterialRequestCommonEnvelop.setBody(requestMaterialRequestBody);

            call = Constants.getRetroFitClient().create(MaterialRequestCommon.class).requestMaterialList
                    (requestMaterialRequestCommonEnvelop);

            // The controller sends the call asynchronously. A successful reply calls
            // onDispatchDetailSaveUpdate, which closes the dialog; other replies leave it open
            // with the entered values.
            iMaterialRequestCommonController.onMaterialRequestCommon(call);
        } else {
            Toast.makeText(getActivity(), "Please enter at least one field", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * matches("") is true only for an empty string, so validation fails only when all three fields
     * are empty and any one filled field is enough. Text made only of spaces counts as filled.
     */
    private boolean isValidated() {
        String mode = tvDispatchMode.getText().toString();
        String date = tvDispatchDate.getText().toString();
        String address = tvDispatchAddress.getText().toString();
        if (mode.matches("") && date.matches("") && address.matches("")) {
            return false;
        }

        return true;
    }

    /**
     * Builds the save payload as srNumber~mode~date~~address^proof. The fourth field is always
     * empty, and proof is the Base64 text of the picked file. Tilde and caret in mode and address
     * become spaces so free text cannot add fields; the date text is not cleaned. Example:
     * srNumber "7", mode "Road", no date, address "A~B" and no file give "7~Road~~~A B^".
     */
    private String getData() {
        StringBuilder sb = new StringBuilder();
        String mode = tvDispatchMode.getText().toString().replace("~", " ").replace("^", " ");
        String date = tvDispatchDate.getText().toString();
        String address = tvDispatchAddress.getText().toString().replace("~", " ").replace("^", " ");
        String proof = "";
        // No proof file is sent when none has been picked.
        if (selectedFile != null && getByteArray(selectedFile) != null) {
            proof = getByteArray(selectedFile);
        }
        sb.append(srNumber).append("~").append(mode).append("~").append(date).append("~").append("")
                .append("~").append(address).append("^").append(proof);

        return sb.toString();
    }

    /**
     * Reads the whole file into memory and returns its bytes Base64-encoded, so a binary proof
     * travels whole. Returns null when reading throws an IOException, including FileNotFoundException
     * for a missing file.
     */
    private String getByteArray(File file) throws NullPointerException {
        byte[] bytes;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int i;
            // read returns -1 only at end of stream. Each pass copies just the i bytes it filled,
            // so a final partial buffer adds no stale bytes.
            while ((i = in.read(buffer)) != -1) {
                baos.write(buffer, 0, i);
            }
            bytes = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            bytes = null;
        } finally {
            // The stream is closed whether or not reading failed. A failure to close is ignored so
            // it cannot replace the result already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (bytes == null) {
            return null;
        }
        // NO_WRAP keeps the Base64 text on one line, so no line breaks enter the delimited payload
        // that getData builds.
        String byteString = Base64.encodeToString(bytes, Base64.NO_WRAP);
        Log.d("BYTE STRING", byteString);
        return byteString;
    }


    /**
     * Called back by the date picker opened in onClick. The tag is not checked because this dialog
     * opens only the one date picker.
     */
    @Override
    public void setDate(String date, String tag) {
        tvDispatchDate.setText(date);
    }

    /**
     * Fills the fields from the fetched record, taking the date from its Column1 value. These
     * values are what a later save sends unless the user changes them.
     */
    @Override
    public void onDispatchDetailResult(MaterialDispatchDetail materialDispatchDetail) {
        tvDispatchMode.setText(materialDispatchDetail.getCDispatchmode());
        tvDispatchDate.setText(materialDispatchDetail.getColumn1());
        tvDispatchAddress.setText(materialDispatchDetail.getCDispatchaddress());
    }

    @Override
    public void onDispatchDetailSaveUpdate(String dispatchDetailResult) {
        // The screen may have been left while the save was on its way.
        if (getActivity() == null) {
            return;
        }
        // The message shown is the "value" text the server returned. dismissAllowingStateLoss
        // closes the dialog even if the activity has already saved its state.
        Toast.makeText(getActivity(), dispatchDetailResult, Toast.LENGTH_SHORT).show();
        dismissAllowingStateLoss();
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

    /**
     * The tag tells which text dialog answered: tag_add_dispatch_mode_dialog fills the mode,
     * tag_add_dispatch_address_dialog fills the address, and any other tag is ignored.
     */
    @Override
    public void setTextDialogSelection(String text, String tag) {

        if (tag.equals("tag_add_dispatch_mode_dialog")) {
            tvDispatchMode.setText(text);
        }

        if (tag.equals("tag_add_dispatch_address_dialog")) {
            tvDispatchAddress.setText(text);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to REQUEST_PICK_FILE that carries data is handled. A cancelled
        // pick leaves any earlier selection in place.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_FILE && data != null) {
            // The save later reads the proof from this cache copy, not from the Uri, so a failed
            // copy means no proof is sent.
            selectedFile = copyToCacheFile(data.getData());
            if (selectedFile == null) {
                Toast.makeText(getActivity(), "Unable to read the proof file", Toast.LENGTH_SHORT).show();
            }
            Log.d("FILE >>>>>>>", data.getData().getPath());
            tvUploadText.setText(data.getData().getLastPathSegment());
        }
    }

    /**
     * Copies the picked content into the cache under the fixed name dispatch_proof, so each new
     * pick overwrites the previous copy. Returns null when the resolver gives no stream or any
     * read or write fails. Both streams are closed in the finally block whether the copy succeeded
     * or not.
     */
    private File copyToCacheFile(Uri uri) {
        File copy = new File(getActivity().getCacheDir(), "dispatch_proof");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getActivity().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int i;
            while ((i = in.read(buffer)) != -1) {
                out.write(buffer, 0, i);
            }
            return copy;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
