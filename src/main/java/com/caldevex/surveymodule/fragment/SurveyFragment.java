/*
 * Lists the doctors of one category that have survey mappings, lets the user narrow them by name,
 * expand a doctor to see its surveys, and open a survey's questions. onCreateView reads the
 * category code set by newInstance, binds the views in init, then loadData queries the local
 * database into docmodel, which CategoryAdapter renders. Typing in the search box reruns the query
 * through searchDoctor, which refills that same docmodel list. Tapping a row's arrow loads that
 * doctor's surveys into sur_model and builds a SurveyAdapter. Tapping a survey replaces this
 * fragment with Survey_Questions, passing the survey code, doctor code and dscaType.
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
import android.util.TypedValue;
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
import com.caldevex.surveymodule.model.doctorsuverylist;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SurveyFragment extends Fragment {

    /**
     * Rows come back as String arrays whose entries are read by index in the order of each select
     * list.
     */
    LocalDatabase mDb = MyApplication.mDb;
    CategoryAdapter adapter;
    SurveyAdapter surveyAdapter;
    LinearLayout lyt_hideData, lyt_search;
    RecyclerView rv_dcoCat;
    EditText et_search;
    private List<String[]> surveyType;
    String code;
    String name, DocCOde;
    String SurveyName, SurveyCode;
    /**
     * Raw rows of the latest doctor query; index 0 is the name and index 1 the code.
     */
    List<String[]> Catdoctor = new ArrayList<>();
    List<String[]> DoctorSurveyList = new ArrayList<>();
    List<String[]> surveydoctor = new ArrayList<>();
    /**
     * The adapter built in loadData keeps this exact list object, so clearing and refilling it in
     * place changes what that adapter shows.
     */
    List<doctorsuverylist> docmodel = new ArrayList<>();
    /**
     * Replaced with a new list on every arrow tap, so each SurveyAdapter keeps only the surveys of
     * the doctor tapped when it was built.
     */
    List<SurveyList> sur_model = new ArrayList<>();
    TextView tv_fragment_survey;
    /**
     * Read from the "FSCODE" preferences; any devType other than "tab" shrinks text sizes across
     * this fragment and both adapters.
     */
    SharedPreferences pref;

    public SurveyFragment() {
        // Required empty public constructor
    }


    /**
     * The keys "catcode" and "catName" must match the ones read back in onCreateView.
     */
    public static SurveyFragment newInstance(String catCode, String catName) {
        SurveyFragment fragment = new SurveyFragment();
        Bundle args = new Bundle();
        args.putString("catcode", catCode);
        args.putString("catName", catName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // pref must be set before init runs, because init reads devType from it.
        pref = getActivity().getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        View view = inflater.inflate(R.layout.fragment_survey, container, false);

        /* Get Details from previous Fragment */
        code = getArguments().getString("catcode");
        name = getArguments().getString("catName");

        // init has to come first, since loadData writes to the views it looks up.
        init(view); //init View Elements..
        loadData(); //Load data from database
        return view;
    }

    private void init(View v) {
        rv_dcoCat = (RecyclerView) v.findViewById(R.id.rv_dcoCat);
        lyt_hideData = (LinearLayout) v.findViewById(R.id.lyt_hideData);
        lyt_search = (LinearLayout) v.findViewById(R.id.lyt_search);
        et_search = (EditText) v.findViewById(R.id.et_search);

        tv_fragment_survey = (TextView) v.findViewById(R.id.tv_fragment_survey);
        // A missing devType defaults to "tab", which leaves the layout's own sizes; otherwise the
        // title is set to 16 sp.
        if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            tv_fragment_survey.setTextSize(16);

        }


    }

    private void loadData() {


        // The inner join plus distinct keeps each doctor of the category that has at least one
        // survey mapping, once per name and code pair.
        Catdoctor = mDb.getData("select distinct DOC.c_name,DOC.c_code from Elearn_Doctor DOC INNER JOIN Tbl_SurveyDoctorMapping MAP ON  (DOC.c_code = MAP.cDocCode) where c_cat_code='" + code + "'");

        for (int i = 0; i < Catdoctor.size(); i++) {
            doctorsuverylist model = new doctorsuverylist();
            model.setDocCode(Catdoctor.get(i)[1]);
            model.setDocName(Catdoctor.get(i)[0]);
            docmodel.add(model);
        }
        // With no doctors, the search bar is hidden, the no-data panel shown, and no adapter is
        // created.
        if (Catdoctor.size() > 0) {
            lyt_search.setVisibility(View.VISIBLE);
            adapter = new CategoryAdapter(getActivity(), docmodel);
            rv_dcoCat.setAdapter(adapter);
            rv_dcoCat.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            lyt_search.setVisibility(View.GONE);
            lyt_hideData.setVisibility(View.VISIBLE);
        }


        // Each keystroke cancels the previous Timer, dropping its pending task if it has not run,
        // and starts a fresh one that runs the search.
        et_search.addTextChangedListener(new TextWatcher() {
            private Timer timer = new Timer();
            // With a delay of 0 the task runs as soon as the new timer's thread picks it up.
            private final long DELAY = 0; // in ms
            private boolean isTextChange = true;

            @Override
            public void onTextChanged(final CharSequence str, int arg1, int arg2, int arg3) {
                if (isTextChange) {
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    // The timer thread may fire after the fragment has left its
                                    // activity, when getActivity returns null.
                                    if (getActivity() == null) return;
                                    // TimerTask runs on the timer's background thread, so the
                                    // query and view updates are posted to the UI thread.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            searchDoctor(str.toString());
                                        }
                                    });

                                }
                            },
                            DELAY
                    );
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

    /**
     * Reruns the category query with a name filter. Quotes in the text are doubled, so "o'b"
     * becomes the pattern '%o''b%'.
     */
    private void searchDoctor(String text) {

        // Clearing in place also empties the list held by the current adapter, so stale rows
        // disappear even when nothing matches.
        docmodel.clear();
        Catdoctor.clear();

        // Escape single quotes so the search text stays inside the SQL string literal
        Catdoctor = mDb.getData("select distinct DOC.c_name,DOC.c_code from Elearn_Doctor DOC INNER JOIN Tbl_SurveyDoctorMapping MAP ON  (DOC.c_code = MAP.cDocCode) where c_cat_code='" + code + "' and DOC.c_name like '%" + text.replace("'", "''") + "%'");

        for (int i = 0; i < Catdoctor.size(); i++) {
            doctorsuverylist model = new doctorsuverylist();
            model.setDocCode(Catdoctor.get(i)[1]);
            model.setDocName(Catdoctor.get(i)[0]);
            docmodel.add(model);
        }
        // On matches, a new adapter is set over the refilled list and the no-data panel is hidden.
        if (Catdoctor.size() > 0) {
            lyt_search.setVisibility(View.VISIBLE);



            adapter = new CategoryAdapter(getActivity(), docmodel);
            rv_dcoCat.setAdapter(adapter);
            rv_dcoCat.setLayoutManager(new LinearLayoutManager(getActivity()));
            lyt_hideData.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            // The old adapter now counts zero rows, and the search bar stays visible so the user
            // can change the query.
            adapter.notifyDataSetChanged();
            lyt_search.setVisibility(View.VISIBLE);
            lyt_hideData.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Shows one expandable card per doctor. getItemCount counts filteredmItemList, while
     * onBindViewHolder reads the fragment's docmodel by position.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> implements Filterable {


        List<doctorsuverylist> mItemList;
        List<doctorsuverylist> filteredmItemList;
        Context mContext;
        /**
         * Holds only the most recently inflated row view.
         */
        View itemView;


        public CategoryAdapter(Context mContext, List<doctorsuverylist> itemList) {
            this.mContext = mContext;
            this.mItemList = itemList;
            // Both fields start as the same list object, so until a filter runs, any change to
            // docmodel shows up in the count.
            filteredmItemList = mItemList;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_category, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {


            // On non-tab devices, labels use 15 dp, values 14 dp and the no-data text 17 dp.
            if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                holder.tv_docCode_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                holder.tv_docName_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                holder.tv_docCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                holder.tv_docName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                holder.tv_nodata.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            }

            holder.tv_docCode.setText(docmodel.get(position).getDocCode());
            holder.tv_docName.setText(docmodel.get(position).getDocName());
            // Holders are recycled, so every bind resets the row to collapsed: no-data hidden, no
            // layout manager, arrow pointing down.
            holder.tv_nodata.setVisibility(View.GONE);
            holder.rv_survey.setLayoutManager(null);
            holder.img_down.setBackgroundResource(R.drawable.arrowdown);
            holder.img_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sur_model holds the surveys of the most recently opened doctor. Each
                    // SurveyAdapter keeps the list that was current when it was created.
                    sur_model = new ArrayList<>();
                    // The SurveyAdapter made below keeps this code with its list, and passes it
                    // to Survey_Questions when one of its surveys is picked.
                    DocCOde = docmodel.get(position).getDocCode();

                    // Reruns on every tap. Columns are survey name, survey code and doctor code;
                    // the where clause on B keeps only surveys mapped to this doctor.
                    DoctorSurveyList = mDb.getData("select A.sName,A.sCode,B.cDocCode from Tbl_SurveyMaster A left join  Tbl_SurveyDoctorMapping B on ( A.sCode = B.cCode) where B.cDocCode ='" + docmodel.get(position).getDocCode() + "'");

                    for (int i = 0; i < DoctorSurveyList.size(); i++) {
                        SurveyList model = new SurveyList();
                        model.setSurveyName(DoctorSurveyList.get(i)[0]);
                        model.setSurveyCode(DoctorSurveyList.get(i)[1]);
                        sur_model.add(model);
                    }
                    // When the doctor has no surveys, only the no-data text is shown; the arrow
                    // and layout manager stay as they were.
                    if (DoctorSurveyList.size() > 0) {
                        // Built after sur_model and DocCOde are set, because its field
                        // initializers read both when it is constructed.
                        surveyAdapter = new SurveyAdapter();
                        holder.rv_survey.setAdapter(surveyAdapter);
                        // The row's own LayoutManager gives its state: none means the next click
                        // expands and one means it collapses.
                        if (holder.rv_survey.getLayoutManager() == null) {
                            holder.img_down.setBackgroundResource(R.drawable.arrowup);
                            holder.rv_survey.setLayoutManager(new LinearLayoutManager(getActivity()));
                        } else {
                            holder.img_down.setBackgroundResource(R.drawable.arrowdown);
                            holder.rv_survey.setLayoutManager(null);
                        }

                    } else {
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
        public Filter getFilter() {
            /** Getting reference of Filter Object  **/
            return new Filter() {
                /** Override perform Filtering to get the expected result from input string **/
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    /** Getting input string **/
                    String charString = constraint.toString();

                    // An empty query restores the full list. Otherwise names are matched as
                    // case-insensitive substrings, so "an" keeps "Anand".
                    if (charString.isEmpty()) {
                        filteredmItemList = mItemList;
                    } else {
                        List<doctorsuverylist> filterList = new ArrayList<>();
                        for (doctorsuverylist model : mItemList) {
                            if (model.getDocName().toLowerCase().contains(charString.toLowerCase())) {
                                filterList.add(model);
                            }
                        }
                        filteredmItemList = filterList;

                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredmItemList;
                    /** Return Filter Result **/
                    return filterResults;
                }

                /** Override Publish results to get actual filter result **/
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    //hideData / show Data Method
                    if (!filteredmItemList.isEmpty()) {
                        lyt_hideData.setVisibility(View.GONE);
                        filteredmItemList = (ArrayList<doctorsuverylist>) results.values;
                        notifyDataSetChanged();
                    } else {
                        lyt_hideData.setVisibility(View.VISIBLE);
                    }
                }
            };
        }


        /**
         * Looks up each card's views once per inflated row; the arrow image comes from the id
         * tv_icon.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_docCode, tv_docName, tv_category;
            RecyclerView rv_survey;
            TextView tv_nodata;
            ImageView img_down;
            TextView tv_docCode_label, tv_docName_label;

            public MyViewHolder(View view) {
                super(view);
                tv_docCode = (TextView) view.findViewById(R.id.tv_docCode);
                tv_docName = (TextView) view.findViewById(R.id.tv_docName);
                tv_category = (TextView) view.findViewById(R.id.tv_Category);
                rv_survey = (RecyclerView) view.findViewById(R.id.rv_survey);
                tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
                img_down = (ImageView) view.findViewById(R.id.tv_icon);
                tv_docCode_label = (TextView) view.findViewById(R.id.tv_docCode_label);
                tv_docName_label = (TextView) view.findViewById(R.id.tv_docName_label);


            }
        }


    }


    /* Item Adapter */
    public class SurveyAdapter extends RecyclerView.Adapter<com.caldevex.surveymodule.fragment.SurveyFragment.SurveyAdapter.MyViewHolder> {

        View itemView;
        /**
         * Field initializers run at construction and copy the fragment's current references, so
         * later taps that replace sur_model or DocCOde leave this adapter's list and code
         * unchanged.
         */
        List<SurveyList> surveys = sur_model;
        String docCode = DocCOde;


        @Override
        public com.caldevex.surveymodule.fragment.SurveyFragment.SurveyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_doctor_survey, parent, false);
            return new com.caldevex.surveymodule.fragment.SurveyFragment.SurveyAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final com.caldevex.surveymodule.fragment.SurveyFragment.SurveyAdapter.MyViewHolder holder, final int position) {
            // On non-tab devices the survey name is shown at 12 sp.
            if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                holder.tv_docSurvey.setTextSize(12);

            }

            holder.tv_docSurvey.setText(surveys.get(position).getSurveyName());
            holder.tv_docSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both values are stored on the fragment; only the code is passed on to the
                    // next screen.
                    SurveyName = surveys.get(position).getSurveyName();
                    SurveyCode = surveys.get(position).getSurveyCode();

                    // loadData appends to docmodel, so emptying it here keeps rows from doubling
                    // when this fragment's view is rebuilt after the user navigates back.
                    docmodel.clear();
                    Survey_Questions fragment2 = new Survey_Questions();
                    FragmentTransaction fragmentTransaction =
                            getFragmentManager().beginTransaction();
                    // Adding the transaction to the back stack lets Back return from the questions
                    // screen to this list.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.replace(R.id.frameLayout1, fragment2);
                    Bundle args = new Bundle();
                    args.putString("surveycode", SurveyCode);
                    args.putString("DocCode", docCode);

                    // newInstance puts no dscaType, so on that path the value passed on is null.
                    String dscaType = getArguments().getString("dscaType");
                    args.putString("dscaType", dscaType);
                    fragment2.setArguments(args);

                    fragmentTransaction.commit();
                }
            });


        }

        @Override
        public int getItemCount() {

            return surveys.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_docSurvey;


            public MyViewHolder(View view) {
                super(view);
                tv_docSurvey = (TextView) view.findViewById(R.id.tv_docSurvey);


            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
