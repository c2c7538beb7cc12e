/*
 * Lists beats, filters them by name as the user types, and submits a change request for the
 * selected beat with a note. onAttach stores the host listener. onCreate sets the title and
 * creates the controller. onCreateView builds a get request for today's date and hands it to the
 * controller, which returns the list through getMtpOtherThanTheDay. There the adapter and search
 * watcher are set up. Tapping the bottom bar validates a selection, builds a set request from the
 * form, and the result comes back through onSetMtpRequestChange.
 */
package com.caldevex.iroid_fragments.fmcg_mtp_request_change;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.iroid_adapters.MtpAdapter;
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
import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_pojo.fmcg.MtpPlanDay;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.caldevex.sfa.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class FmcgMtpRequestChangeFragment extends Fragment implements View.OnClickListener, IMtpRequestChangeControllerCallback {
    private EditText etSearch, etNote;
    private RecyclerView rvMtp;
    private MtpAdapter adapter;
    private OnFragmentInteractionListener mListener;
    private TextView tvNote, tvHolderText;
    private LinearLayout linBottom;
    private IMtpRequestChangeController iMtpRequestChangeController;
    private ProgressBar pbIndicator;
    /**
     * Full unfiltered list from the controller. Each search keystroke filters this list, so the
     * adapter may hold only a subset.
     */
    private List<MtpPlanDay> mtpPlanDayList;
    private TextView tvSubmit;
    /**
     * Beat taken from the first selected item by validated and read by getData. It keeps its last
     * value until validated runs again.
     */
    private String toBeat;

    public FmcgMtpRequestChangeFragment() {
    }

    /**
     * The Bundle is empty here, while getData reads the "from_beat" argument.
     */
    public static FmcgMtpRequestChangeFragment newInstance() {
        Log.e("sfa","FmcgMtpRequestChangeFragment|iroid_fragments|fmcg_mtp_request_change");
        FmcgMtpRequestChangeFragment fragment = new FmcgMtpRequestChangeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mListener is already set because onAttach runs before onCreate, and onAttach throws if
        // the host lacks the interface.
        mListener.setChangeActivityTitle(R.string.title_activity_mtp);
        iMtpRequestChangeController = new MtpRequestChangeController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fmcg_mtp_request_change
                , container, false);
        initViews(rootView);
        // The request is built and sent on each view creation, so a recreated view loads the list
        // again.
        iMtpRequestChangeController.getMtpOtherThanTheDay(getPlaces());
        return rootView;
    }

    /**
     * Builds the nested get request: data with company id and FS code from AppPreference, index
     * "114", an empty key and today's date. It is wrapped in a body and an envelope, then turned
     * into a Retrofit call that is not yet executed.
     */
    private Call<ResponseFmcgGetEnvelop> getPlaces() {
        RequestFmcgGetEnvelop requestUserPlaceLoadPlanSetEnvelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody requestPlaceBody = new RequestFmcgGetBody();
        RequestFmcgGetData requestPlaceData = new RequestFmcgGetData();
        requestPlaceData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestPlaceData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestPlaceData.setIndexNo("114");
        requestPlaceData.setKey("");
        requestPlaceData.setData(getCurrentDate());

        requestPlaceBody.setMaterialRequestData(requestPlaceData);
        requestUserPlaceLoadPlanSetEnvelop.setBody(requestPlaceBody);

        return Constants.getRetroFitClient().create(FmcgGet.class).request(requestUserPlaceLoadPlanSetEnvelop);
    }

    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // The pattern gives a zero-padded day and month with a four-digit year separated by
        // slashes. Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        return simpleDateFormat.format(date);
    }

    /**
     * <p>
     * Description: Initialises all views.
     * </p>
     *
     * @param view The view to initialise.
     */
    private void initViews(View view) {
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        etNote = (EditText) view.findViewById(R.id.etNote);
        linBottom = (LinearLayout) view.findViewById(R.id.linBottom);
        // The bottom bar acts as the submit button and its clicks reach onClick.
        linBottom.setOnClickListener(this);
        pbIndicator = (ProgressBar) view.findViewById(R.id.pbIndicator);
        tvHolderText = (TextView) view.findViewById(R.id.tvHolderText);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
    }

    /**
     * <p>Description: This function will be called first when the fragment is attached
     * to the container.Here we check if the parent activity implemented the interface
     * to handle events or not.</p>
     *
     * @param context The context of the parent activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * <p>Description: This function detaches the fragment from the parent activity.</p>
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops a detached fragment from holding the activity.
        mListener = null;
    }

    /**
     * <p>
     * Description: It is used to identify the views that are clicked.
     * </p>
     *
     * @param view this parameter is used to get references of the views.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.linBottom) {
            // validated must run before setRequest because it stores toBeat, which getData reads.
            if (validated()) {
                Call<ResponseFmcgSetEnvelop> call = setRequest();
                iMtpRequestChangeController.changeMtpPlanDay(call);
            } else {
                Toast.makeText(getActivity(), "Please select a change beat", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same envelope shape as getPlaces but with set-side types, index "204", and the form text
     * from getData as data.
     */
    private Call<ResponseFmcgSetEnvelop> setRequest() {
        RequestFmcgSetEnvelop requestUserPlaceLoadPlanGetEnvelop = new RequestFmcgSetEnvelop();
        RequestFmcgSetBody requestFmcgSetBody = new RequestFmcgSetBody();
        RequestFmcgSetData requestLocationGetData = new RequestFmcgSetData();
        requestLocationGetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestLocationGetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestLocationGetData.setIndexNo("204");
        requestLocationGetData.setKey("");
        requestLocationGetData.setData(getData());
        requestFmcgSetBody.setMaterialRequestData(requestLocationGetData);
        requestUserPlaceLoadPlanGetEnvelop.setBody(requestFmcgSetBody);
        return Constants.getRetroFitClient().create(FmcgSet.class).request(requestUserPlaceLoadPlanGetEnvelop);
    }

    private String getData() {
        // Fields are joined with "~" and end with a trailing "~". A note "leave" gives
        // "<today>~<from_beat argument>~<selected beat>~leave~<today>~", and an empty note leaves
        // "~~". The note goes in as typed, so any "~" in it adds a field. toBeat is stored by
        // validated, which onClick runs first.
        return WebServiceUtils.getCurrentDate() + "~" + getArguments().getString("from_beat") + "~" + toBeat + "~" + etNote.getText().toString() + "~" + WebServiceUtils.getCurrentDate() + "~";
    }

    private boolean validated() {
        // Before the list arrives there is no adapter, so the click shows the toast.
        if (adapter == null)
            return false;
        // Only the current adapter's items are checked, which after a search is the filtered
        // subset, and the first selected one wins.
        for (MtpPlanDay mtpPlanDay : adapter.getMtpPlanDayList()) {
            if (mtpPlanDay.isSelected()) {
                toBeat = mtpPlanDay.getcToBeat();
                return true;
            }
        }
        return false;
    }

    @Override
    public void getMtpOtherThanTheDay(List<MtpPlanDay> mtpPlanDayList) {
        this.mtpPlanDayList = mtpPlanDayList;
        // The adapter starts with the full list, and the search watcher is attached only once data
        // exists, since it reads mtpPlanDayList.
        adapter = new MtpAdapter(getActivity(), mtpPlanDayList);
        rvMtp.setAdapter(adapter);
        addTextListener();
    }

    @Override
    public void onSetMtpRequestChange(String result) {
        // "1" means success, any other number shows the error dialog, and non-numeric text throws
        // NumberFormatException.
        if (Integer.parseInt(result) == 1) {
            DialogUtils.showAlertDialog(getActivity(), "MTP change requested");
            // Only the note is cleared, while the selection and search text stay.
            resetAllViews();
        } else {
            DialogUtils.showAlertDialog(getActivity(), "Some thing went wrong. Please try again");
        }
    }

    private void resetAllViews() {
        etNote.setText("");
    }

    private void addTextListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-insensitive substring test on the beat name. For example "AB"
                // matches a name "Cab Road". An empty query matches every name and restores the
                // full list.
                String text = s.toString();
                text = text.toLowerCase();
                List<MtpPlanDay> newList = new ArrayList<>();
                for (int i = 0; i < mtpPlanDayList.size(); i++) {
                    if (mtpPlanDayList.get(i).getcName().toLowerCase().contains(text)) {
                        newList.add(mtpPlanDayList.get(i));
                    }
                }
                if (newList.size() > 0) {
                    tvHolderText.setVisibility(View.GONE);
                    // Each keystroke with matches builds a new adapter over the filtered list.
                    rvMtp.setLayoutManager(new LinearLayoutManager(getActivity()));
                    adapter = new MtpAdapter(getActivity(), newList);
                    rvMtp.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // With no matches the previous adapter stays in place, and only the
                    // placeholder text changes.
                    tvHolderText.setVisibility(View.VISIBLE);
                    tvHolderText.setText("No Beat Found");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showHolderText(boolean isToShow) {
        if (isToShow) {
            // The same TextView also shows the search's "No Beat Found", so whichever call ran
            // last decides the text.
            tvHolderText.setText("No MTP for the day");
            tvHolderText.setVisibility(View.VISIBLE);
        } else {
            tvHolderText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismissProgress() {
        pbIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onShowProgress() {
        pbIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailedResponse() {

    }
}
