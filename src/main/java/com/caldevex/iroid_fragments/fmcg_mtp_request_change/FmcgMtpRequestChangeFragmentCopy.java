/*
 * Shows the beats that can replace the current one, lets the user pick one and give a reason, and
 * submits a change request. onCreateView binds the views and hands a prepared fetch call to
 * MtpRequestChangeController. The controller calls back into getMtpOtherThanTheDay with the parsed
 * list. That list, minus the current beat, becomes the shared mtpPlanDayList behind both the
 * ListView and the search filter. Selection is kept in each MtpPlanDay's selected flag. On submit,
 * validateData also records toBeat, then setRequest builds the change call, and the controller
 * reports the result through onSetMtpRequestChange.
 */
package com.caldevex.iroid_fragments.fmcg_mtp_request_change;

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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

public class FmcgMtpRequestChangeFragmentCopy extends Fragment implements View.OnClickListener, IMtpRequestChangeControllerCallback {

    /**
     * Host activity, held only between onAttach and onDetach; used to set the title and to switch
     * back to the plan-day fragment.
     */
    private OnFragmentInteractionListener mListener;
    private IMtpRequestChangeController iMtpRequestChangeController;

    //Fragment UI fields
    private ListView lvMtp;
    private EditText etSearch, etNote;
    private TextView tvSubmit, tvBack, tvHolderText;
    private LinearLayout linBottom;
    private ProgressBar pbIndicator;
    private MtpListAdapter adapter;
    /**
     * fromBeat is read from the arguments in onCreate; toBeat is written only by validateListData,
     * so it holds the beat found at the last successful submit check.
     */
    private String fromBeat, toBeat;
    /**
     * Full, unfiltered list from the server minus the current beat; the search filter always
     * starts from this list, and row clicks clear selection across all of it.
     */
    private List<MtpPlanDay> mtpPlanDayList;

    public static FmcgMtpRequestChangeFragmentCopy newInstance() {
        Log.e("sfa","FmcgMtpRequestChangeFragmentCopy|iroid_fragments|fmcg_mtp_request_change");
        FmcgMtpRequestChangeFragmentCopy fragment = new FmcgMtpRequestChangeFragmentCopy();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FmcgMtpRequestChangeFragmentCopy() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mListener is already set here because onAttach runs before onCreate in the fragment
        // lifecycle.
        mListener.setChangeActivityTitle(R.string.title_activity_mtp);
        // The current beat; used to drop that beat from the fetched list and sent as the from-beat
        // in the change request.
        fromBeat = getArguments().getString("from_beat");
        Log.e("FROM_BEAT", fromBeat);
        // The controller holds this fragment as its callback, so responses come back through the
        // IMtpRequestChangeControllerCallback methods below.
        iMtpRequestChangeController = new MtpRequestChangeController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fmcg_mtp_request_change, container, false);
        initViews(view);
        // Views are bound first because the fetch's callbacks touch lvMtp, pbIndicator and
        // tvHolderText.
        iMtpRequestChangeController.getMtpOtherThanTheDay(getPlaces());
        return view;
    }

    /**
     * Builds the fetch from the stored company id and FsCode, index "114" and today's date from
     * WebServiceUtils; the call is only created here and is run by the controller.
     */
    private Call<ResponseFmcgGetEnvelop> getPlaces() {

        RequestFmcgGetEnvelop requestFmcgGetEnvelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody requestFmcgGetBody = new RequestFmcgGetBody();

        RequestFmcgGetData requestFmcgGetData = new RequestFmcgGetData();
        requestFmcgGetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestFmcgGetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestFmcgGetData.setIndexNo("114");
        requestFmcgGetData.setKey("");
        requestFmcgGetData.setData(WebServiceUtils.getCurrentDate());

        requestFmcgGetBody.setMaterialRequestData(requestFmcgGetData);
        requestFmcgGetEnvelop.setBody(requestFmcgGetBody);

        return Constants.getRetroFitClient().create(FmcgGet.class).request(requestFmcgGetEnvelop);
    }

    private static final String TEXT_SEARCH_BOX_HINT = "Search beat here";

    private void initViews(View view) {
        lvMtp = (ListView) view.findViewById(R.id.lvMtp);
        // Single choice mode only affects the ListView's own checked state; the selection read on
        // submit is the selected flag on each MtpPlanDay.
        lvMtp.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvMtp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Index i points into the adapter's list, which may be a filtered subset, so the
                // item is taken from there and not from mtpPlanDayList.
                adapter.getMtpPlanDayList().get(i).setSelected(true);
                // Clearing runs over the full list and compares by reference, so rows hidden by
                // the current search are unselected too; e.g. picking row 0 of a filtered list
                // that holds the fourth full-list item leaves only that item flagged.
                for (int j = 0; j < mtpPlanDayList.size(); j++) {
                    if (mtpPlanDayList.get(j) != adapter.getMtpPlanDayList().get(i)) {
                        Log.d(">>> ", j + " --- " + i);
                        mtpPlanDayList.get(j).setSelected(false);
                    }
                }
            }
        });

        etSearch = (EditText) view.findViewById(R.id.etSearch);
        etSearch.setHint(TEXT_SEARCH_BOX_HINT);
        etNote = (EditText) view.findViewById(R.id.etNote);
        tvSubmit = (TextView) view.findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        tvBack = (TextView) view.findViewById(R.id.tvBack);
        tvBack.setOnClickListener(this);

        pbIndicator = (ProgressBar) view.findViewById(R.id.pbIndicator);
        tvHolderText = (TextView) view.findViewById(R.id.tvHolderText);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
    }

    /**
     * Attaching to an activity that doesn't implement OnFragmentInteractionListener fails at once
     * rather than at the first title or navigation call.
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

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                // validateData shows its own alert on failure and sets toBeat on success, so it
                // must run before setRequest builds the payload.
                if (validateData())
                    iMtpRequestChangeController.changeMtpPlanDay(setRequest());
                break;

            case R.id.tvBack:
                // Back and a successful submit both return to the plan-day screen through the same
                // host tag.
                mListener.replaceFragment("tag_fmcg_mtp_plan_day_fragment");
                break;
        }
    }

    /**
     * Same envelope shape as getPlaces, but for the set endpoint, with index "208" and the
     * tilde-joined change record as data.
     */
    private Call<ResponseFmcgSetEnvelop> setRequest() {

        RequestFmcgSetEnvelop requestFmcgSetEnvelop = new RequestFmcgSetEnvelop();
        RequestFmcgSetBody requestFmcgSetBody = new RequestFmcgSetBody();

        RequestFmcgSetData requestFmcgSetData = new RequestFmcgSetData();
        requestFmcgSetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestFmcgSetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestFmcgSetData.setIndexNo("208");
        requestFmcgSetData.setKey("");
        requestFmcgSetData.setData(getData());

        requestFmcgSetBody.setMaterialRequestData(requestFmcgSetData);
        requestFmcgSetEnvelop.setBody(requestFmcgSetBody);

        return Constants.getRetroFitClient().create(FmcgSet.class).request(requestFmcgSetEnvelop);
    }

    /**
     * Joins five fields with "~": today's date, current beat, new beat, note text and today's date
     * again; e.g. moving from beat B1 to B2 with note rain gives <date>~B1~B2~rain~<date>.
     */
    private String getData() {

        //for submitting change mtp plan day
        StringBuilder sb = new StringBuilder();
        sb.append(WebServiceUtils.getCurrentDate());
        sb.append("~");
        sb.append(fromBeat);//current beat
        sb.append("~");
        sb.append(toBeat);//new beat
        sb.append("~");
        sb.append(etNote.getText().toString());//remark
        sb.append("~");
        sb.append(WebServiceUtils.getCurrentDate());
        Log.d("DATA ", sb.toString());
        //Date ~ Current Beat ~ New Beat ~ Remarks ~ Date
        return sb.toString();
    }

    /**
     * Checks selection before the note, so a user who has done neither sees only the select-beat
     * alert; a note of only spaces is not equal to "" and passes.
     */
    private boolean validateData() {

        if (!validateListData()) {
            DialogUtils.showAlertDialog(getActivity(), "Select beat to change");
        } else if (etNote.getText().toString().equals("")) {
            DialogUtils.showAlertDialog(getActivity(), "Enter reason for change");
        } else {
            return true;
        }
        return false;
    }

    /**
     * validate data from listview adapter if any view selected then return true else return false
     * if selected store its target beat
     *
     * @return boolean
     */
    private boolean validateListData() {
        boolean isSelected = false;
        // Before the list arrives there is no adapter, so submit reports that nothing is selected.
        if (adapter == null) return isSelected;
        // Reads the adapter's current list, which is the filtered one while a search is active, so
        // a selected beat hidden by the filter is not found here.
        for (MtpPlanDay viewModel : adapter.getMtpPlanDayList()) {
            if (viewModel.isSelected()) {
                isSelected = true;
                // The first selected item wins, and its target beat becomes the new beat sent by
                // getData.
                toBeat = viewModel.getcToBeat();
                break;
            }
        }
        return isSelected;
    }

    @Override
    public void getMtpOtherThanTheDay(List<MtpPlanDay> mtpPlanDayList) {
        // The received list is kept and trimmed in place; removing through the iterator keeps the
        // loop valid while the list shrinks.
        this.mtpPlanDayList = mtpPlanDayList;
        Iterator<MtpPlanDay> iterator = this.mtpPlanDayList.iterator();
        while (iterator.hasNext()) {
            // Drops every entry whose target beat equals the current beat; e.g. with fromBeat B1,
            // entries for B1 go while B2 and B3 stay.
            if (iterator.next().getcToBeat().equals(fromBeat))
                iterator.remove();
        }
        // A fresh adapter over the full list; the search watcher below replaces it with adapters
        // over filtered lists.
        adapter = new MtpListAdapter(getActivity(), this.mtpPlanDayList);
        lvMtp.setAdapter(adapter);
        // The search box is wired only once data exists, since its watcher reads mtpPlanDayList.
        addTextListener();
    }

    @Override
    public void onSetMtpRequestChange(String value) {
        // The server's "1" means the request was accepted; any other number is shown as a failure.
        if (Integer.parseInt(value) == 1) {
            DialogUtils.showAlertDialog(getActivity(), "MTP change requested.");
            etNote.setText("");
            mListener.replaceFragment("tag_fmcg_mtp_plan_day_fragment");
        } else {
            DialogUtils.showAlertDialog(getActivity(), "Some thing went wrong. Please try again");
        }
    }

    private void addTextListener() {
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Matching is a case-insensitive substring test on the beat name; empty text
                // matches every entry, which restores the full list.
                String text = s.toString().toLowerCase();
                List<MtpPlanDay> mtpList = new ArrayList<MtpPlanDay>();
                for (int i = 0; i < mtpPlanDayList.size(); i++) {
                    if (mtpPlanDayList.get(i).getcName().toLowerCase().contains(text)) {
                        mtpList.add(mtpPlanDayList.get(i));
                    }
                }
                // Each keystroke builds a new adapter over the filtered list, so row clicks and
                // validateListData then work on that subset; selected flags live on the shared
                // MtpPlanDay objects and survive filtering. E.g. typing "nor" keeps names
                // containing nor in any case.
                adapter = new MtpListAdapter(getActivity(), mtpList);
                lvMtp.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // An empty result shows "No Beat found" in place of the list.
                if (mtpList.size() <= 0) {
                    tvHolderText.setVisibility(View.VISIBLE);
                    tvHolderText.setText("No Beat found");
                } else {
                    tvHolderText.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Called by the controller with true when the fetch fails, returns no body, is not successful
     * or returns an empty list.
     */
    @Override
    public void showHolderText(boolean isShow) {
        if (isShow) {
            tvHolderText.setText("No Beats for the day");
            tvHolderText.setVisibility(View.VISIBLE);
        } else
            tvHolderText.setVisibility(View.GONE);
    }

    @Override
    public void onFailedResponse() {

    }

    /**
     * The controller calls this after each request finishes, both on success and on every failure
     * path.
     */
    @Override
    public void onDismissProgress() {
        pbIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onShowProgress() {
        pbIndicator.setVisibility(View.VISIBLE);
    }
}
