/*
 * Lists the chemists of the category whose code arrives in the "catcode" argument, reading the
 * local database through an inner join with the survey mapping table. Text typed into the search
 * box reruns that query with a name filter. Each chemist row can be opened to list the surveys
 * mapped to it. Tapping a survey replaces the frame with Survey_Questions and passes the survey
 * code, the chemist code as DocCode and the incoming dscaType. The fragment and both adapters
 * share the fragment's lists and its ChemCode field, so a list must be filled and ChemCode set
 * before an adapter that reads them is built.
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
import com.caldevex.surveymodule.model.chemistlist;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SurveyChemist extends Fragment {


    ChemistAdapter adapter;
    SurveyAdapter surveyAdapter;
    /**
     * Raw query rows, one String[] per chemist, with the name at index 0 and the code at index 1,
     * in the order of the select.
     */
    List<String[]> Chemist = new ArrayList<>();
    /**
     * The chemist adapter is given this same list object and binds from it directly, so clearing
     * or refilling it in place changes what the adapter shows.
     */
    List<chemistlist> chemistlistmodel = new ArrayList<>();
    List<String[]> ChemistSurveyList = new ArrayList<>();
    /**
     * Replaced with a new list each time a chemist is opened, because each SurveyAdapter captures
     * whatever list this field holds when it is built.
     */
    List<SurveyList> sur_model = new ArrayList<>();

    String code,name,SurveyName,SurveyCode,ChemCode;

    RecyclerView rv_chemist;
    LinearLayout lyt_hideData,lyt_search;
    EditText et_search;
    TextView tv_survey_chemist;
    SharedPreferences pref;
    LocalDatabase mDb = MyApplication.mDb;

    public SurveyChemist() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_survey_chemist, container, false);
        // The "devType" value in these preferences defaults to "tab". Any other value makes this
        // fragment and both adapters use smaller text sizes.
        pref = getActivity().getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        // The category code filters every chemist query. If the argument is missing, escapeSql
        // returns null and string concatenation writes the text null between the quotes.
        code = getArguments().getString("catcode");
        name = getArguments().getString("catName");

         init(view);
         loadData();
        return view;
    }



    private void init(View view)
    {
        rv_chemist = (RecyclerView)view.findViewById(R.id.rv_chemist);
        lyt_hideData = (LinearLayout)view.findViewById(R.id.lyt_hideData);
        lyt_search = (LinearLayout)view.findViewById(R.id.lyt_search);
        et_search = (EditText)view.findViewById(R.id.et_search);
        tv_survey_chemist = (TextView)view.findViewById(R.id.tv_survey_chemist);
        String devType = pref.getString("devType","tab");
        if((!devType.equalsIgnoreCase("tab"))){
            tv_survey_chemist.setTextSize(16);
        }
    }

    private void loadData()
    {

        // Only chemists that have at least one row in the survey mapping table are returned, and
        // distinct stops a chemist with several mappings from appearing more than once.
        Chemist = mDb.getData("select distinct DOC.c_name,DOC.c_code from Elearn_Chemist DOC INNER JOIN Tbl_SurveyDoctorMapping MAP ON  (DOC.c_code = MAP.cDocCode) where c_cat_code='"+escapeSql(code)+"'");

        for (int i = 0; i < Chemist.size(); i++)
        {
            chemistlist chemistlist = new chemistlist();
            chemistlist.setChemCode(Chemist.get(i)[1]);
            chemistlist.setChemName(Chemist.get(i)[0]);
            chemistlistmodel.add(chemistlist);
        }

        // With no rows the search bar is hidden, because there is nothing to filter, and the
        // empty-data layout is shown instead.
        if(chemistlistmodel.size()>0)
        {
            lyt_search.setVisibility(View.VISIBLE);
            adapter = new ChemistAdapter(getActivity(),chemistlistmodel);
            rv_chemist.setAdapter(adapter);
            rv_chemist.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        else
        {
            lyt_hideData.setVisibility(View.VISIBLE);
            lyt_search.setVisibility(View.GONE);
        }


        // Each change to the text starts a search for the full current text, not for the change
        // alone.
        et_search.addTextChangedListener(new TextWatcher()
        {
            private Timer timer = new Timer();
            // With zero delay the task runs almost at once on the timer's own thread, so the
            // cancel step only drops a search that has not started yet.
            private final long DELAY = 0L; // milliseconds
            private boolean isTextChange = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

                if(!isTextChange) return;
                // A cancelled Timer cannot schedule again, so a new one is made for every
                // keystroke.
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The fragment may have been detached by the time the timer thread runs,
                        // and then there is no activity to post to.
                        if(getActivity()==null){
                            return;
                        }
                        // chemistSearch changes views, so it must run on the UI thread rather than
                        // on the timer thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                chemistSearch(s.toString());

                            }
                        });
                    }
                }, DELAY);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Doubles each single quote so the value stays inside a SQL string literal, for example O'Neil
     * becomes O''Neil.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Rebuilds the chemist list from a fresh query and puts a new adapter on the RecyclerView. An
     * empty keyword gives like '%%', which matches every non-null name, so clearing the search
     * brings back the full list.
     */
    private void chemistSearch(String keyword) {

        Chemist.clear();
        // Cleared in place rather than replaced, because the current adapter holds this list
        // object.
        chemistlistmodel.clear();

        // escape quotes so the typed text cannot break out of the SQL literal
        String safeKeyword = keyword.replace("'", "''");
        Chemist = mDb.getData("select distinct DOC.c_name,DOC.c_code from Elearn_Chemist DOC INNER JOIN Tbl_SurveyDoctorMapping MAP ON  (DOC.c_code = MAP.cDocCode) where c_cat_code='"+escapeSql(code)+"' and DOC.c_name like '%"+safeKeyword+"%'");

        for (int i = 0; i < Chemist.size(); i++) {

            chemistlist chemistlist = new chemistlist();
            chemistlist.setChemCode(Chemist.get(i)[1]);
            chemistlist.setChemName(Chemist.get(i)[0]);
            chemistlistmodel.add(chemistlist);

        }
        if (chemistlistmodel.size() > 0) {
            lyt_search.setVisibility(View.VISIBLE);
            lyt_hideData.setVisibility(View.GONE);
            adapter = new ChemistAdapter(getActivity(), chemistlistmodel);
            rv_chemist.setAdapter(adapter);
            rv_chemist.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter.notifyDataSetChanged();

        } else {
            // The search bar stays visible when nothing matches, so the user can change the text
            // and search again.
            adapter.notifyDataSetChanged();
            lyt_hideData.setVisibility(View.VISIBLE);
            lyt_search.setVisibility(View.VISIBLE);


        }

    }
    /**
     * Counts rows from filteredmItemList but binds from the fragment's chemistlistmodel. The two
     * are the same list object unless the filter has swapped in a new one.
     */
    public class ChemistAdapter extends RecyclerView.Adapter<ChemistAdapter.MyViewHolder> implements Filterable
    {

        Context mContext;
        View itemView;
        List<chemistlist> filteredmItemList ,mItemList;

        public ChemistAdapter(Context context, List<chemistlist> mItemList) {

            this.mContext = context;
            this.mItemList = mItemList;
            this.filteredmItemList = this.mItemList;
        }

        @Override
        public SurveyChemist.ChemistAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_chemist,parent,false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final SurveyChemist.ChemistAdapter.MyViewHolder holder, final int position) {

            // Preferences are read again for every bound row, so a change to devType applies to
            // rows bound later.
            String devType = pref.getString("devType","tab");
            if((!devType.equalsIgnoreCase("tab"))){
                holder.tv_chemCode_label.setTextSize(14);
                holder.tv_chemName_label.setTextSize(14);
                holder.tv_chemistCode.setTextSize(13);
                holder.tv_chemistname.setTextSize(13);
                holder.tv_nodata.setTextSize(16);
            }

            holder.tv_chemistCode.setText(chemistlistmodel.get(position).getChemCode());
            holder.tv_chemistname.setText(chemistlistmodel.get(position).getChemName());
            // Rows are recycled, so the survey list and the no-data message left from a previous
            // chemist are cleared here. A row shows surveys only after its arrow is tapped.
            holder.rv_survey.setAdapter(null);
            holder.tv_nodata.setVisibility(View.GONE);

            // position is the index at bind time. The click reads that index in chemistlistmodel,
            // which holds the current search results.
            holder.img_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Opening one chemist's surveys starts a fresh sur_model, so a survey list
                    // already open keeps its own contents. The new adapter captures ChemCode as
                    // the code later sent as DocCode.
                    sur_model = new ArrayList<>();

                        ChemCode = chemistlistmodel.get(position).getChemCode();

                        // Although this is a left join, the where clause on B.cDocCode keeps only
                        // surveys actually mapped to this chemist.
                        ChemistSurveyList = mDb.getData("select A.sName,A.sCode,B.cDocCode from Tbl_SurveyMaster A left join  Tbl_SurveyDoctorMapping B on ( A.sCode = B.cCode) where B.cDocCode ='"+escapeSql(chemistlistmodel.get(position).getChemCode())+"'");
                        for (int i = 0; i < ChemistSurveyList.size(); i++) {

                            SurveyList surveymodel = new SurveyList();
                            surveymodel.setSurveyName(ChemistSurveyList.get(i)[0]);
                            surveymodel.setSurveyCode(ChemistSurveyList.get(i)[1]);
                            sur_model.add(surveymodel);
                        }

                        // A chemist with no mapped surveys shows the row's no-data text and leaves
                        // the row's survey list without an adapter.
                        if(ChemistSurveyList.size()>0)
                        {
                            surveyAdapter = new SurveyAdapter();
                            holder.rv_survey.setAdapter(surveyAdapter);
                            holder.rv_survey.setLayoutManager(new LinearLayoutManager(getActivity()));
                        }
                        else
                        {
                            holder.tv_nodata.setVisibility(View.VISIBLE);
                        }
                    }
            });

        }

        @Override
        public int getItemCount() {

            return filteredmItemList.size();
        }


        @Override
        public Filter getFilter()
        {
            // Matches names that contain the query, ignoring case. An empty query restores the
            // full list. performFiltering assigns filteredmItemList directly, so the isEmpty check
            // in publishResults sees the new result.
            return new Filter()
            {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence)
                {

                    String charString = charSequence.toString();

                    if (charString.isEmpty())
                    {
                        filteredmItemList = mItemList;

                    }
                    else
                    {
                        List<chemistlist> filteredList = new ArrayList<>();
                        for (chemistlist chemistlistobj : mItemList)
                        {
                            if (chemistlistobj.getChemName().toLowerCase().contains(charString.toLowerCase()))
                            {
                                filteredList.add(chemistlistobj);
                            }
                        }
                        filteredmItemList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredmItemList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults)
                {
                    if (!filteredmItemList.isEmpty())
                    {
                        lyt_hideData.setVisibility(View.GONE);
                        // An empty result leaves the rows on screen and only shows the empty-data
                        // layout over them.
                        filteredmItemList = (ArrayList<chemistlist>) filterResults.values;
                        notifyDataSetChanged();
                    }
                    else
                    {
                        lyt_hideData.setVisibility(View.VISIBLE);

                    }



                }
            };
        }

        /**
         * Looks up every view of a chemist card once, including the nested RecyclerView that holds
         * that chemist's surveys.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_chemistCode,tv_chemistname,tv_nodata,tv_chemCode_label,tv_chemName_label;
            ImageView img_down;
            RecyclerView rv_survey;

            public MyViewHolder(View itemView) {
                super(itemView);

                tv_chemistCode = (TextView)itemView.findViewById(R.id.tv_chemCode);
                tv_chemistname = (TextView)itemView.findViewById(R.id.tv_chemName);
                img_down = (ImageView)itemView.findViewById(R.id.tv_icon);
                rv_survey = (RecyclerView) itemView.findViewById(R.id.rv_survey);
                tv_nodata = (TextView)itemView.findViewById(R.id.tv_nodata);

                tv_chemCode_label = (TextView)itemView.findViewById(R.id.tv_chemCode_label);
                tv_chemName_label = (TextView)itemView.findViewById(R.id.tv_chemName_label);

            }
        }
    }
    /**
     * The field initializers run when the adapter is constructed and capture the current sur_model
     * and ChemCode. The click handler therefore sets both before calling the constructor, and each
     * open chemist keeps its own survey list and code.
     */
    public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.MyViewHolder> {

        View itemView;
        List<SurveyList> items = sur_model;
        String docCode = ChemCode;

        public SurveyAdapter() {
        }

        @Override
        public SurveyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_doctor_survey,parent,false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SurveyAdapter.MyViewHolder holder, final int position) {

            String devType = pref.getString("devType","tab");
            if((!devType.equalsIgnoreCase("tab"))){
                holder.tv_docSurvey.setTextSize(12);
            }

            // items is fixed at construction, so later changes to the fragment's sur_model field
            // do not reach this adapter.
            holder.tv_docSurvey.setText(items.get(position).getSurveyName());

            holder.tv_docSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The selected survey is stored in fragment fields and then sent as the
                    // "surveycode" argument.
                    SurveyName = items.get(position).getSurveyName();
                    SurveyCode = items.get(position).getSurveyCode();

                    Log.e("surveynameeeeeee",SurveyName);
                    Log.e("surveycodeeeee",SurveyCode);

                    // The fragment instance stays on the back stack, and onCreateView runs
                    // loadData again when the user returns. Clearing the list here stops that
                    // second load from adding every chemist a second time.
                    chemistlistmodel.clear();

                    Survey_Questions survey_questions = new Survey_Questions();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Because of the back stack entry, pressing back returns to this chemist list
                    // instead of leaving the screen.
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.frameLayout1,survey_questions);

                    Bundle args = new Bundle();
                    args.putString("surveycode",SurveyCode);
                    // docCode is the chemist code captured when this adapter was built, not the
                    // current ChemCode field.
                    args.putString("DocCode",docCode);

                    // dscaType is copied from this fragment's own arguments, so whoever opened
                    // this fragment must have supplied it for Survey_Questions to receive it.
                    args.putString("dscaType",getArguments().getString("dscaType"));

                    survey_questions.setArguments(args);

                    transaction.commit();

                }
            });
        }

        /**
         * The count comes from the list captured at construction, so it matches the indexes used
         * in onBindViewHolder.
         */
        @Override
        public int getItemCount() {

            return items.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_docSurvey;

            public MyViewHolder(View itemView) {
                super(itemView);

                tv_docSurvey = (TextView)itemView.findViewById(R.id.tv_docSurvey);



            }
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
