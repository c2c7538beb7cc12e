/*
 * Shows the day's beats in a single-choice ListView with name search, and lets the user continue
 * to the change-request screen with the chosen beat. onCreate creates an MtpPlanDayController with
 * this fragment as its callback, and onCreateView wires the views and starts the request built by
 * getPlaces. onSetMtpPlanDay stores the full list, installs the adapter and attaches the search
 * watcher. Selection is kept on the MtpPlanDay objects themselves: a row click sets the flags, and
 * validated() later finds the selected row through the adapter.
 */
package com.caldevex.iroid_fragments.fmcg_mtp_plan_day;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldevex.iroid_adapters.MtpListAdapter;
import com.caldevex.iroid_apis.FmcgGet;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetBody;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetData;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_common_interfaces.OnMtpFragmentInteractionListener;
import com.caldevex.iroid_pojo.fmcg.MtpPlanDay;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.sfa.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class FmcgMtpPlanDaysFragmentCopy extends Fragment implements View.OnClickListener, IMtpPlanDayControllerCallback {

    /**
     * Host activity, available between onAttach and onDetach; onCreate and onClick call it without
     * null checks.
     */
    private OnMtpFragmentInteractionListener mListener;
    private IMtpPlanDayController iMtpPlanDayController;
    private ListView lvMtp;
    private LinearLayout linBottom;
    private ProgressBar pbIndicator;
    private TextView tvHolderText,tvSubmit;
    private EditText etSearch;

    /**
     * Full list from the last result; both the search filter and the click handler walk this list
     * rather than the adapter's.
     */
    private List<MtpPlanDay> mtpPlanDayList;
    private MtpListAdapter adapter;
    private String fromBeat;

    public FmcgMtpPlanDaysFragmentCopy() {
    }

    public static FmcgMtpPlanDaysFragmentCopy newInstance() {
        Log.e("sfa", "FmcgMtpPlanDaysFragmentCopy|iroid_fragments|fmcg_mtp_plan_day");
    	FmcgMtpPlanDaysFragmentCopy fragment = new FmcgMtpPlanDaysFragmentCopy();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Safe to use here because onAttach has already assigned mListener.
        mListener.setChangeActivityTitle(R.string.title_activity_mtp);
        iMtpPlanDayController = new MtpPlanDayController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fmcg_mtp_plan_days, container, false);
        initViews(view);
        iMtpPlanDayController.getMtpForTheDay(getPlaces());
        return view;
    }

    /**
     * Builds, but does not enqueue, the index "113" request carrying the company id, the FS code,
     * an empty key and today's date from getCurrentDate.
     */
    private Call<ResponseFmcgGetEnvelop> getPlaces() {
        RequestFmcgGetEnvelop envelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody body = new RequestFmcgGetBody();
        RequestFmcgGetData data = new RequestFmcgGetData();
        data.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        data.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        data.setIndexNo("113");
        data.setKey("");
        data.setData(getCurrentDate());
        body.setMaterialRequestData(data);
        envelop.setBody(body);
        return Constants.getRetroFitClient().create(FmcgGet.class).request(envelop);
    }

    /**
     * Formats the current time in the default time zone as dd/MM/yyyy; Locale.US keeps the digits
     * ASCII, and day 5 of month 3 begins "05/03/".
     */
    private String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
        return df.format(cal.getTime());
    }

    private void initViews(View view) {
        // Gettting view from resource specifed
        lvMtp = view.findViewById(R.id.lvMtp);
        // The ListView's own checked position is separate from the MtpPlanDay selected flags,
        // which the click handler below keeps in step.
        lvMtp.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvMtp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears every other row of the full list, so at most one MtpPlanDay is
                // selected, which validated() relies on. Position i indexes the adapter's current
                // list, which is the filtered one after a search.
                MtpPlanDay clicked = adapter.getMtpPlanDayList().get(i);
                for (int j = 0; j <mtpPlanDayList.size() ; j++) {
                    // Compares by reference, so only the clicked object is marked even if another
                    // row has equal fields.
                    if (mtpPlanDayList.get(j)!=clicked){
                        Log.d(">>> ",j+" --- "+i);
                        mtpPlanDayList.get(j).setSelected(false);
                    }else
                        mtpPlanDayList.get(j).setSelected(true);

                }

            }
        });
        linBottom = view.findViewById(R.id.linBottom);
        linBottom.setOnClickListener(this);
        pbIndicator =  view.findViewById(R.id.pbIndicator);
        tvHolderText =  view.findViewById(R.id.tvHolderText);
        etSearch =  view.findViewById(R.id.etSearch);
        // This text is a hint shown only while the field is empty, so it does not trigger
        // filtering.
        etSearch.setHint("Search beat here");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching requires the host to pass the OnFragmentInteractionListener check and also the
        // cast to OnMtpFragmentInteractionListener; if either fails, it throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnMtpFragmentInteractionListener) context;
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

    @Override
    public void onShowProgress() {
        pbIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismissProgress() {
        pbIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onFailedResponse() {

    }

    @Override
    public void onSetMtpPlanDay(List<MtpPlanDay> mtpPlanDayList) {
        this.mtpPlanDayList = mtpPlanDayList;
        adapter = new MtpListAdapter(getActivity(), mtpPlanDayList);
        lvMtp.setAdapter(adapter);
        addTextListener();
    }

    private void addTextListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString().toLowerCase();
                // filterdNames holds the same MtpPlanDay objects as the full list, so a selection
                // made before or during a search carries over.
                List<MtpPlanDay> filterdNames = new ArrayList<>();
                for (int j = 0; j < mtpPlanDayList.size(); j++) {
                    if (mtpPlanDayList.get(j).getcName().toLowerCase().contains(text)) {
                        filterdNames.add(mtpPlanDayList.get(j));
                    }
                }
                // The adapter is replaced even when nothing matches, so the list empties and the
                // holder text explains why.
                adapter = new MtpListAdapter(getActivity(), filterdNames);
                lvMtp.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                if (filterdNames.size() <= 0) {
                    tvHolderText.setVisibility(View.VISIBLE);
                    tvHolderText.setText("No Beat found");
                } else
                    tvHolderText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void showHolderText(boolean status) {
        if (status) {
            tvHolderText.setText("No Beats for the day");
            tvHolderText.setVisibility(View.VISIBLE);
        } else
            tvHolderText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linBottom:
                if (validated()) {
                    mListener.setFromBeat(fromBeat);
                    mListener.replaceFragment("tag_fmcg_mtp_request_change_fragment");
                } else
                    DialogUtils.showAlertDialog(getActivity(), "You need to select a beat");
                break;
        }

    }

    /**
     * Returns the first selected row in the adapter's current list; row clicks keep at most one
     * row selected. The result is false when no adapter exists yet or when the selected row is
     * hidden by the current search.
     */
    private boolean validated() {
        if (adapter != null) {
            for (MtpPlanDay day : adapter.getMtpPlanDayList()) {
                if (day.isSelected()) {
                    Log.d("CODE ", day.getcFromBeat());
                    fromBeat = day.getcFromBeat();
                    return true;
                }
            }
        }
        return false;
    }
}
