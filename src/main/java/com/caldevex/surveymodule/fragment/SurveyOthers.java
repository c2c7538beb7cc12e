/*
 * Lists the Elearn_Other records that have at least one survey mapping, lets the user narrow them
 * by name, expand a row to see its mapped surveys, and open a survey's questions. onCreateView
 * reads the device-type preference, init binds the views, and loadData fills othersmodel from the
 * local database and attaches a ChemistAdapter. Each keystroke in the search box reruns the query
 * through othersSearch, which rebuilds othersmodel and the adapter. Tapping a row's arrow loads
 * that row's surveys into a new sur_model and nests a SurveyAdapter in the row. Tapping a survey
 * replaces this fragment with Survey_Questions, passing the survey code, the row's code and this
 * fragment's dscaType argument. othersmodel is shared by the fragment, the ChemistAdapter and the
 * bind code, so clearing or refilling it changes what every row shows.
 */
package com.caldevex.surveymodule.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;
import com.caldevex.surveymodule.model.SurveyList;
import com.caldevex.surveymodule.model.otherslist;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SurveyOthers extends Fragment {

    /**
     * Database handle taken from the application class when the fragment is constructed; code here
     * reads each returned row as a String[] indexed in SELECT column order.
     */
    LocalDatabase mDb = MyApplication.mDb;

    ChemistAdapter adapter;
    SurveyAdapter adapter1;

    /**
     * Raw rows from the others query, with [0] the name and [1] the code. othersmodel holds the
     * same rows as otherslist objects and is the list the ChemistAdapter and its bind code read.
     */
    List<String[]> Others = new ArrayList<>();
    List<otherslist> othersmodel = new ArrayList<>();
    /**
     * Rows of the survey query for the last expanded row, with [0] the survey name, [1] the survey
     * code and [2] the mapped code. sur_model is the SurveyList form that the next SurveyAdapter
     * captures.
     */
    List<String[]> OtherSurveyList = new ArrayList<>();
    List<SurveyList> sur_model = new ArrayList<>();

    RecyclerView rv_others;
    LinearLayout lyt_hideData, lyt_search;
    EditText et_search;
    /**
     * SurveyCode and SurveyName are set by the last survey tap. OtherCode is set by the last row
     * expansion and copied into each SurveyAdapter as it is built.
     */
    String SurveyCode, SurveyName, OtherCode;
    SharedPreferences pref;
    TextView tv_survey_others;

    public SurveyOthers() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey_others, container, false);

        // Must be read before init and before any row is bound, since both check devType in this
        // preferences file.
        pref = getActivity().getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

        init(view);
        loadData();

        return view;
    }

    private void init(View view) {

        rv_others = (RecyclerView) view.findViewById(R.id.rv_others);
        lyt_hideData = view.findViewById(R.id.lyt_hideData);
        lyt_search = view.findViewById(R.id.lyt_search);
        et_search = view.findViewById(R.id.et_search);
        tv_survey_others = view.findViewById(R.id.tv_survey_others);

        // A missing devType defaults to tab, which leaves the layout's sizes unchanged; any other
        // value, compared ignoring case, shrinks the heading to 16.
        if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            tv_survey_others.setTextSize(16);
        }
    }

    private void loadData() {

        // The inner join keeps only others whose code appears as cDocCode in the survey mapping,
        // and distinct drops the repeats that several mappings for one code would produce.
        Others = mDb.getData("select distinct DOC.c_name,DOC.c_code from Elearn_Other DOC INNER JOIN Tbl_SurveyDoctorMapping MAP ON  (DOC.c_code = MAP.cDocCode)");
        for (int i = 0; i < Others.size(); i++) {
            otherslist model = new otherslist();
            model.setOtherCode(Others.get(i)[1]);
            model.setOtherName(Others.get(i)[0]);
            othersmodel.add(model);
        }

        // With no rows the search box is hidden and the no-data layout shown, so othersSearch
        // cannot be reached by typing.
        if (othersmodel.size() > 0) {
            lyt_search.setVisibility(View.VISIBLE);
            adapter = new ChemistAdapter(getActivity(), othersmodel);
            rv_others.setAdapter(adapter);
            rv_others.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            lyt_search.setVisibility(View.GONE);
            lyt_hideData.setVisibility(View.VISIBLE);
        }

        //searching data
        et_search.addTextChangedListener(new TextWatcher() {

            // Each change cancels the previous Timer, dropping its pending search, and schedules a
            // new one. With DELAY at 0 the search starts as soon as the timer thread runs it, so
            // only searches already started escape the cancel.
            private Timer timer = new Timer();
            private final long DELAY = 0;
            private boolean isTextChange = true;

            @Override
            public void onTextChanged(final CharSequence s, final int start, int before, int count) {

                if (!isTextChange) {
                    return;
                }

                timer.cancel();
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {

                        // The task runs on the Timer's own thread. If the fragment has been
                        // detached meanwhile there is no activity to post to, so the search is
                        // skipped; otherwise it is posted to the UI thread because it touches
                        // views.
                        if (getActivity() == null)
                            return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                othersSearch(s.toString());
                            }
                        });

                    }
                };
                timer.schedule(timerTask, DELAY);

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

    }


    private void othersSearch(String s) {

        // othersmodel is the same list object the current adapter holds, so clearing it empties
        // that adapter's rows before the new query refills the list.
        Others.clear();
        othersmodel.clear();

        // escape single quotes so the search text cannot break out of the SQL literal
        Others = mDb.getData("select distinct DOC.c_name,DOC.c_code from Elearn_Other DOC INNER JOIN Tbl_SurveyDoctorMapping MAP ON  (DOC.c_code = MAP.cDocCode) where DOC.c_name like '%" + s.replace("'", "''") +
                "%'");
        // Empty search text gives '%%', which matches every name, so clearing the box restores the
        // full list.
        for (int i = 0; i < Others.size(); i++) {
            otherslist model = new otherslist();
            model.setOtherCode(Others.get(i)[1]);
            model.setOtherName(Others.get(i)[0]);
            othersmodel.add(model);
        }
        // A new ChemistAdapter is built over the refilled othersmodel on every non-empty result,
        // and the no-data layout is hidden again in case an earlier search had shown it.
        if (othersmodel.size() > 0) {
            lyt_search.setVisibility(View.VISIBLE);
            lyt_hideData.setVisibility(View.GONE);
            adapter = new ChemistAdapter(getActivity(), othersmodel);
            rv_others.setAdapter(adapter);
            rv_others.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter.notifyDataSetChanged();
        } else {
            // With no matches, the old adapter is notified of its now-empty list. The search box
            // stays visible so the user can edit the text while the no-data layout shows.
            adapter.notifyDataSetChanged();
            lyt_search.setVisibility(View.VISIBLE);
            lyt_hideData.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Row adapter for the others list. mItemList and filteredmItemList start as the list passed
     * in, and each construction here passes othersmodel.
     */
    public class ChemistAdapter extends RecyclerView.Adapter<ChemistAdapter.MyViewHolder> implements Filterable {
        Context mContext;
        List<otherslist> mItemList;
        List<otherslist> filteredmItemList;
        View itemView;

        public ChemistAdapter(Context mContext, List<otherslist> mItemList) {
            this.mContext = mContext;
            this.mItemList = mItemList;
            this.filteredmItemList = mItemList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_other, parent, false);
            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Same devType rule as the heading: any value other than tab shrinks the labels, the
            // values and the no-data text.
            if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                holder.tv_otherCode_label.setTextSize(14);
                holder.tv_otherName_label.setTextSize(14);

                holder.tv_otherCode.setTextSize(13);
                holder.tv_otherName.setTextSize(13);
                holder.tv_nodata.setTextSize(16);
            }

            // Row text comes from othersmodel by position, while getItemCount counts
            // filteredmItemList. Both are the same list until getFilter replaces
            // filteredmItemList.
            holder.tv_otherCode.setText(othersmodel.get(position).getOtherCode());
            holder.tv_otherName.setText(othersmodel.get(position).getOtherName());
            // Views are recycled, so the nested list and no-data text left from an earlier binding
            // are reset. A row only shows surveys after its arrow is tapped.
            holder.rv_survey.setAdapter(null);
            holder.tv_nodata.setVisibility(View.GONE);


            holder.img_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A fresh sur_model for each click, so a survey list already open in another
                    // row keeps its own surveys.
                    sur_model = new ArrayList<>();
                    // position is the one captured at bind time, so the tap reads the otherslist
                    // that was at that index when the row was bound.
                    OtherCode = othersmodel.get(position).getOtherCode();

                    // The WHERE on B.cDocCode keeps only surveys mapped to this row's code, so the
                    // left join returns the same rows an inner join would.
                    OtherSurveyList = mDb.getData("select A.sName,A.sCode,B.cDocCode from Tbl_SurveyMaster A left join  Tbl_SurveyDoctorMapping B on ( A.sCode = B.cCode) where B.cDocCode ='" + othersmodel.get(position).getOtherCode() + "'");
                    for (int i = 0; i < OtherSurveyList.size(); i++) {
                        SurveyList list_model = new SurveyList();
                        list_model.setSurveyName(OtherSurveyList.get(i)[0]);
                        list_model.setSurveyCode(OtherSurveyList.get(i)[1]);
                        sur_model.add(list_model);
                    }

                    // The new SurveyAdapter copies sur_model and OtherCode in its field
                    // initialisers, so both must be assigned before its constructor runs. With no
                    // surveys the nested list stays empty and the row's no-data text is shown.
                    if (OtherSurveyList.size() > 0) {
                        adapter1 = new SurveyAdapter();
                        holder.rv_survey.setAdapter(adapter1);
                        holder.rv_survey.setLayoutManager(new LinearLayoutManager(getActivity()));
                    } else {
                        holder.tv_nodata.setVisibility(View.VISIBLE);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the filtered list, which is mItemList itself unless a filter has run.
            return filteredmItemList.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                // An empty constraint restores the full list. Otherwise rows whose name contains
                // the text, ignoring case, are kept; for example, ab keeps Cabot and ABC but not
                // Bay.
                protected FilterResults performFiltering(CharSequence constraint) {
                    String charString = constraint.toString();
                    if (charString.isEmpty()) {
                        filteredmItemList = mItemList;
                    } else {
                        List<otherslist> filteredList = new ArrayList<>();
                        for (otherslist row : mItemList) {

                            if ((row.getOtherName().toLowerCase()).contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }
                        filteredmItemList = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredmItemList;
                    return filterResults;
                }

                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // filteredmItemList was already set in performFiltering. On a non-empty result
                    // it is set again from results.values, which holds the same list, and the rows
                    // are redrawn. On an empty result only the no-data layout is shown and the
                    // adapter is not notified.
                    if (!filteredmItemList.isEmpty()) {
                        lyt_hideData.setVisibility(View.GONE);
                        filteredmItemList = (ArrayList<otherslist>) results.values;
                        notifyDataSetChanged();
                    } else {
                        lyt_hideData.setVisibility(View.VISIBLE);
                    }
                }
            };
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_otherCode, tv_otherName, tv_otherName_label, tv_otherCode_label, tv_nodata;
            RecyclerView rv_survey;
            ImageView img_down;

            public MyViewHolder(View view) {
                super(view);
                tv_otherCode = view.findViewById(R.id.tv_otherCode);
                tv_otherName = view.findViewById(R.id.tv_otherName);
                img_down = view.findViewById(R.id.tv_icon);
                rv_survey = view.findViewById(R.id.rv_survey);
                tv_nodata = view.findViewById(R.id.tv_nodata);
                tv_otherCode_label = view.findViewById(R.id.tv_otherCode_label);
                tv_otherName_label = view.findViewById(R.id.tv_otherName_label);


            }
        }
    }

    /**
     * Keeps the sur_model and OtherCode of the row click that made it.
     */
    public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.MyViewHolder> {
        View itemView;
        /**
         * Read once when the adapter is built, so later reassignments of sur_model or OtherCode by
         * other row taps do not change this adapter's surveys or the code it passes on.
         */
        List<SurveyList> surveys = sur_model;
        String otherCode = OtherCode;

        public SurveyAdapter() {

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_doctor_survey, parent, false);
            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(SurveyAdapter.MyViewHolder holder, final int position) {

            if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                holder.tv_docSurvey.setTextSize(12);
            }
            holder.tv_docSurvey.setText(surveys.get(position).getSurveyName());
            holder.tv_docSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tapped survey's name and code are stored in fragment fields and logged
                    // before navigating.
                    SurveyName = surveys.get(position).getSurveyName();
                    SurveyCode = surveys.get(position).getSurveyCode();

                    Log.e("surveynameeeeeee", SurveyName);
                    Log.e("surveycodeeeee", SurveyCode);

                    // Cleared because the fragment stays on the back stack. When the user returns,
                    // onCreateView runs loadData again, which appends to othersmodel, so without
                    // this every row would appear twice.
                    othersmodel.clear();
                    Fragment mCurrentFragment = new Survey_Questions();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.frameLayout1, mCurrentFragment);
                    Bundle b = new Bundle();
                    b.putString("surveycode", SurveyCode);
                    b.putString("DocCode", otherCode);
                    // Requires this fragment's own arguments to carry dscaType. It is passed
                    // through unchanged, next to the survey code and the row code captured by this
                    // adapter.
                    b.putString("dscaType", getArguments().getString("dscaType"));
                    mCurrentFragment.setArguments(b);
                    transaction.commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Size of the captured survey list, which is never empty here because the adapter is
            // only built when the survey query returned rows.
            return surveys.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_docSurvey;

            public MyViewHolder(View view) {
                super(view);
                tv_docSurvey = view.findViewById(R.id.tv_docSurvey);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


}
