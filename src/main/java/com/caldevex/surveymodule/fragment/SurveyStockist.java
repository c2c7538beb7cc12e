package com.caldevex.surveymodule.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import com.caldevex.surveymodule.model.stockistlist;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stockist tab of SurveyAct, the stockist counterpart of SurveyOthers: lists the stockists that
 * have a survey mapping, with a search box. Tapping a row's icon
 * loads its surveys, and tapping a survey opens Survey_Questions.
 */
public class SurveyStockist extends Fragment {

    LocalDatabase mDb = MyApplication.mDb;

    StockistAdapter adapter;
    SurveyAdapter adapter1;

    List<String[]> Stockists = new ArrayList<>();
    List<stockistlist> stockistmodel = new ArrayList<>();
    List<String[]> StockistSurveyList = new ArrayList<>();
    List<SurveyList> sur_model = new ArrayList<>();

    RecyclerView rv_stockist;
    LinearLayout lyt_hideData, lyt_search;
    EditText et_search;
    String SurveyCode, SurveyName, StockCode;
    SharedPreferences pref;
    TextView tv_survey_stockist;

    public SurveyStockist() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey_stockist, container, false);

        pref = getActivity().getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

        // pref must be set before init() runs, because init() reads "devType" from it.
        init(view);
        loadData();

        return view;
    }

    private void init(View view) {

        rv_stockist = (RecyclerView) view.findViewById(R.id.rv_stockist);
        lyt_hideData = view.findViewById(R.id.lyt_hideData);
        lyt_search = view.findViewById(R.id.lyt_search);
        et_search = view.findViewById(R.id.et_search);
        tv_survey_stockist = view.findViewById(R.id.tv_survey_stockist);

        // "devType" defaults to "tab". Any other stored value is treated as a smaller screen and
        // gets smaller text.
        if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            tv_survey_stockist.setTextSize(16);
        }
    }

    private void loadData() {

        // Each row is [c_name, c_code]. The inner join keeps only stockists with a survey mapping,
        // and distinct keeps one row per stockist even when it has several mappings.
        Stockists = mDb.getData("select distinct DOC.c_name,DOC.c_code from Elearn_Stockist DOC INNER JOIN Tbl_SurveyDoctorMapping MAP ON  (DOC.c_code = MAP.cDocCode)");
        for (int i = 0; i < Stockists.size(); i++) {
            stockistlist model = new stockistlist();
            model.setStockCode(Stockists.get(i)[1]);
            model.setStockName(Stockists.get(i)[0]);
            stockistmodel.add(model);
        }

        // With no mapped stockists, the search bar is hidden and the no-data layout is shown
        // instead of the list.
        if (stockistmodel.size() > 0) {
            lyt_search.setVisibility(View.VISIBLE);
            adapter = new StockistAdapter(getActivity(), stockistmodel);
            rv_stockist.setAdapter(adapter);
            rv_stockist.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            lyt_search.setVisibility(View.GONE);
            lyt_hideData.setVisibility(View.VISIBLE);
        }

        //searching data
        et_search.addTextChangedListener(new TextWatcher() {

            private Timer timer = new Timer();
            // With a zero delay the search runs almost at once. A task from an earlier keystroke
            // is still dropped if it has not started when the next keystroke cancels the timer.
            private final long DELAY = 0;
            private boolean isTextChange = true;

            @Override
            public void onTextChanged(final CharSequence s, final int start, int before, int count) {

                if (!isTextChange) {
                    return;
                }

                // A cancelled Timer cannot schedule again, so a new one is made for every
                // keystroke.
                timer.cancel();
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {

                        // The timer fires on its own thread and may do so after the fragment is
                        // detached, when getActivity() returns null.
                        if (getActivity() == null)
                            return;
                        // stockistSearch() updates views, so it must run on the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stockistSearch(s.toString());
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


    private void stockistSearch(String s) {

        // stockistmodel is the list the current adapter holds, so it is emptied and refilled in
        // place.
        Stockists.clear();
        stockistmodel.clear();

        // The search text is passed as a query argument.
        Stockists = getData("select distinct DOC.c_name,DOC.c_code from Elearn_Stockist DOC INNER JOIN Tbl_SurveyDoctorMapping MAP ON  (DOC.c_code = MAP.cDocCode) where DOC.c_name like ?",
                "%" + s + "%");
        // Same column mapping as loadData: index 0 is the name, index 1 is the code.
        for (int i = 0; i < Stockists.size(); i++) {
            stockistlist model = new stockistlist();
            model.setStockCode(Stockists.get(i)[1]);
            model.setStockName(Stockists.get(i)[0]);
            stockistmodel.add(model);
        }
        if (stockistmodel.size() > 0) {
            lyt_search.setVisibility(View.VISIBLE);
            adapter = new StockistAdapter(getActivity(), stockistmodel);
            rv_stockist.setAdapter(adapter);
            rv_stockist.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
            lyt_search.setVisibility(View.VISIBLE);
            lyt_hideData.setVisibility(View.VISIBLE);
        }
    }


    public class StockistAdapter extends RecyclerView.Adapter<StockistAdapter.MyViewHolder> implements Filterable {
        Context mContext;
        List<stockistlist> mItemList;
        List<stockistlist> filteredmItemList;
        View itemView;

        public StockistAdapter(Context mContext, List<stockistlist> mItemList) {
            this.mContext = mContext;
            this.mItemList = mItemList;
            // Both fields start as the same list, so with no filter applied the item count is the
            // full list size.
            this.filteredmItemList = mItemList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_stockist, parent, false);
            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Same "devType" rule as in init(): non-tab devices get smaller label and value text.
            if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                holder.tv_stockCode_label.setTextSize(14);
                holder.tv_stockName_label.setTextSize(14);

                holder.tv_stockCode.setTextSize(13);
                holder.tv_stockName.setTextSize(13);
                holder.tv_nodata.setTextSize(16);
            }

            // Rows are bound from the fragment's stockistmodel, which is the list handed to this
            // adapter.
            holder.tv_stockCode.setText(stockistmodel.get(position).getStockCode());
            holder.tv_stockName.setText(stockistmodel.get(position).getStockName());


            // StockCode is kept in a field so the survey tap can pass it on as "DocCode".
            holder.img_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // sur_model is shared by all rows. It is cleared so surveys from an earlier
                    // click do not pile up.
                    sur_model.clear();
                    StockCode = stockistmodel.get(position).getStockCode();

                    // The WHERE on B.cDocCode drops unmatched left-join rows, so only surveys
                    // mapped to this stockist are returned. Columns are sName, sCode, cDocCode.
                    StockistSurveyList = getData("select A.sName,A.sCode,B.cDocCode from Tbl_SurveyMaster A left join  Tbl_SurveyDoctorMapping B on ( A.sCode = B.cCode) where B.cDocCode = ?", stockistmodel.get(position).getStockCode());
                    for (int i = 0; i < StockistSurveyList.size(); i++) {
                        SurveyList list_model = new SurveyList();
                        list_model.setSurveyName(StockistSurveyList.get(i)[0]);
                        list_model.setSurveyCode(StockistSurveyList.get(i)[1]);
                        sur_model.add(list_model);
                    }

                    if (StockistSurveyList.size() > 0) {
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
            return filteredmItemList.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                // An empty constraint restores the full list. Otherwise rows are kept whose name
                // contains the text, ignoring case.
                protected FilterResults performFiltering(CharSequence constraint) {
                    String charString = constraint.toString();
                    if (charString.isEmpty()) {
                        filteredmItemList = mItemList;
                    } else {
                        List<stockistlist> filteredList = new ArrayList<>();
                        for (stockistlist row : mItemList) {

                            if ((row.getStockName().toLowerCase()).contains(charString.toLowerCase())) {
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
                    if (!filteredmItemList.isEmpty()) {
                        lyt_hideData.setVisibility(View.GONE);
                        filteredmItemList = (ArrayList<stockistlist>) results.values;
                        notifyDataSetChanged();
                    } else {
                        lyt_hideData.setVisibility(View.VISIBLE);
                    }
                }
            };
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_stockCode, tv_stockName, tv_stockName_label, tv_stockCode_label, tv_nodata;
            RecyclerView rv_survey;
            ImageView img_down;

            public MyViewHolder(View view) {
                super(view);
                tv_stockCode = view.findViewById(R.id.tv_stockCode);
                tv_stockName = view.findViewById(R.id.tv_stockName);
                img_down = view.findViewById(R.id.tv_icon);
                rv_survey = view.findViewById(R.id.rv_survey);
                tv_nodata = view.findViewById(R.id.tv_nodata);
                tv_stockCode_label = view.findViewById(R.id.tv_stockCode_label);
                tv_stockName_label = view.findViewById(R.id.tv_stockName_label);


            }
        }
    }

    /**
     * Reads the fragment's sur_model directly, so a new adapter always shows the surveys from the
     * most recent row click.
     */
    public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.MyViewHolder> {
        View itemView;

        public SurveyAdapter() {

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_doctor_survey, parent, false);
            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(SurveyAdapter.MyViewHolder holder, final int position) {

            // Same "devType" rule: non-tab devices get a smaller survey name.
            if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                holder.tv_docSurvey.setTextSize(12);
            }
            holder.tv_docSurvey.setText(sur_model.get(position).getSurveyName());
            holder.tv_docSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SurveyName = sur_model.get(position).getSurveyName();
                    SurveyCode = sur_model.get(position).getSurveyCode();

                    Log.e("surveynameeeeeee", SurveyName);
                    Log.e("surveycodeeeee", SurveyCode);

                    // loadData() appends to stockistmodel without clearing it. This fragment
                    // instance stays on the back stack and its view is rebuilt on return, so
                    // clearing here avoids duplicate rows.
                    stockistmodel.clear();
                    Fragment mCurrentFragment = new Survey_Questions();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Back navigation returns to this list.
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.frameLayout1, mCurrentFragment);
                    Bundle b = new Bundle();
                    b.putString("surveycode", SurveyCode);
                    b.putString("DocCode", StockCode);
                    // This fragment must have been created with arguments. "dscaType" is forwarded
                    // unchanged.
                    b.putString("dscaType", getArguments().getString("dscaType"));
                    mCurrentFragment.setArguments(b);
                    transaction.commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return sur_model.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_docSurvey;

            public MyViewHolder(View view) {
                super(view);
                tv_docSurvey = view.findViewById(R.id.tv_docSurvey);
            }
        }
    }


    /**
     * Rows of a query whose values are passed as arguments, every column read as text.
     */
    private List<String[]> getData(String sql, String... args) {
        List<String[]> rows = new ArrayList<>();
        Cursor cursor = mDb.mdb.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            String[] row = new String[cursor.getColumnCount()];
            for (int col = 0; col < row.length; col++) {
                row[col] = cursor.getString(col);
            }
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


}
