/*
 * Shows the day's beats as MtpPlanDay rows, filters them by name, and moves on to the
 * change-request screen once a beat is selected. onCreate builds an MtpPlanDayController with this
 * fragment as its callback, and onCreateView starts the day's request built by getPlaces. Results
 * come back through onSetMtpPlanDay, which keeps the full list, installs an adapter and only then
 * attaches the search watcher. The host activity must implement OnMtpFragmentInteractionListener,
 * which supplies the title change, the navigation and the hand-over of the chosen beat.
 */
package com.caldevex.iroid_fragments.fmcg_mtp_plan_day;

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

import com.caldevex.iroid_adapters.MtpAdapter;
import com.caldevex.iroid_apis.FmcgGet;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetBody;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetData;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_common_interfaces.OnMtpFragmentInteractionListener;
import com.caldevex.iroid_pojo.fmcg.MtpPlanDay;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FmcgMtpPlanDaysFragment extends Fragment implements View.OnClickListener, IMtpPlanDayControllerCallback {

    /**
     * Host activity, set in onAttach and cleared in onDetach; it is null outside that window, and
     * onCreate and onClick use it without a null check.
     */
    private OnMtpFragmentInteractionListener mListener;
    private IMtpPlanDayController iMtpPlanDayController;
    private RecyclerView rvMtp;
    private LinearLayout linBottom;
    private ProgressBar pbIndicator;
    private TextView tvHolderText;
    private EditText etSearch;

    /**
     * Full unfiltered list from the last onSetMtpPlanDay; the search filter always reads this
     * list, never the adapter's.
     */
    private List<MtpPlanDay> mtpPlanDayList;
    /**
     * Adapter currently shown; it is replaced on each search that has matches, so it may hold only
     * a filtered subset.
     */
    private MtpAdapter adapter;
    /**
     * From-beat code of the selected row, set by validated() and handed to the listener when the
     * user continues.
     */
    private String fromBeat;

    public FmcgMtpPlanDaysFragment() {
    }

    public static FmcgMtpPlanDaysFragment newInstance() {
        Log.e("sfa", "FmcgMtpPlanDaysFragment|iroid_fragments|fmcg_mtp_plan_day");
    	FmcgMtpPlanDaysFragment fragment = new FmcgMtpPlanDaysFragment();
        // An empty arguments bundle; this class reads nothing from it.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mListener is already set here because the framework calls onAttach before onCreate.
        mListener.setChangeActivityTitle(R.string.title_activity_mtp);
        iMtpPlanDayController = new MtpPlanDayController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fmcg_mtp_plan_days, container, false);
        initViews(view);
        // The request starts while the view is being created; results arrive later through
        // onSetMtpPlanDay, showHolderText and the progress callbacks.
        iMtpPlanDayController.getMtpForTheDay(getPlaces());
        return view;
    }

    /**
     * Only builds the Retrofit call, with index "113", an empty key, the company id and FS code
     * from AppPreference, and the current date from WebServiceUtils; the controller enqueues it.
     */
    private Call<ResponseFmcgGetEnvelop> getPlaces() {
        RequestFmcgGetEnvelop envelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody body = new RequestFmcgGetBody();
        RequestFmcgGetData data = new RequestFmcgGetData();
        data.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        data.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        data.setIndexNo("113");
        data.setKey("");
        data.setData(WebServiceUtils.getCurrentDate());
        body.setMaterialRequestData(data);
        envelop.setBody(body);
        return Constants.getRetroFitClient().create(FmcgGet.class).request(envelop);
    }

    private void initViews(View view) {
        // Gettting view from resource specifed
        linBottom = (LinearLayout) view.findViewById(R.id.linBottom);
        linBottom.setOnClickListener(this);
        pbIndicator = (ProgressBar) view.findViewById(R.id.pbIndicator);
        tvHolderText = (TextView) view.findViewById(R.id.tvHolderText);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at once if the host cannot receive title and navigation calls, since later
        // lifecycle steps use mListener directly.
        if (context instanceof OnMtpFragmentInteractionListener) {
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
        adapter = new MtpAdapter(getActivity(), mtpPlanDayList);
        rvMtp.setAdapter(adapter);
        // The watcher is added only after mtpPlanDayList is set, so the filter loop never runs
        // against a null list.
        addTextListener();
    }

    private void addTextListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Matching is a case-insensitive substring test on getcName: typing "no" keeps a
                // row named "North Zone". Empty text matches every row, which brings back the full
                // list.
                String text = charSequence.toString().toLowerCase();
                List<MtpPlanDay> filterdNames = new ArrayList<>();
                for (int j = 0; j < mtpPlanDayList.size(); j++) {
                    if (mtpPlanDayList.get(j).getcName().toLowerCase().contains(text)) {
                        filterdNames.add(mtpPlanDayList.get(j));
                    }
                }
                // When nothing matches, the previous adapter stays in place and only the holder
                // text is shown above it.
                if (filterdNames.size() > 0) {
                    tvHolderText.setVisibility(View.GONE);
                    rvMtp.setLayoutManager(new LinearLayoutManager(getActivity()));
                    adapter = new MtpAdapter(getActivity(), filterdNames);
                    rvMtp.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    tvHolderText.setVisibility(View.VISIBLE);
                    tvHolderText.setText("No Beat found");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void showHolderText(boolean status) {
        if (status) {
            tvHolderText.setText("No Beats the day");
            tvHolderText.setVisibility(View.VISIBLE);
        } else
            tvHolderText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linBottom:
                if (validated()) {
                    mListener.replaceFragment("tag_fmcg_mtp_request_change_fragment");
                    mListener.setFromBeat(fromBeat);
                }else
                    DialogUtils.showAlertDialog(getActivity(),"Please select a beat");
                break;
        }

    }

    /**
     * Scans the adapter's current list, which after a search holds only the filtered rows, and
     * takes the first selected row's from-beat. It returns false when no adapter exists yet or no
     * shown row is selected, so a selected row hidden by the filter is not found.
     */
    private boolean validated() {
        if (adapter == null)
            return false;
        for (MtpPlanDay day : adapter.getMtpPlanDayList()) {
            if (day.isSelected()){
                fromBeat= day.getcFromBeat();
                return true;
            }
        }
        return false;
    }
}
