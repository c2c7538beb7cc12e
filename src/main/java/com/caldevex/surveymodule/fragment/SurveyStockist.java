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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;
import com.caldevex.surveymodule.model.SurveyList;
import com.caldevex.surveymodule.model.stockistlist;

import java.util.ArrayList;
import java.util.List;

/**
 * Stockist tab of SurveyAct, the stockist counterpart of SurveyOthers: lists the stockists that
 * have a survey mapping, with a search box. Tapping a row's icon
 * loads its surveys, and tapping a survey opens Survey_Questions.
 */
public class SurveyStockist extends Fragment {

    // Each row is [c_name, c_code]; distinct keeps one row per stockist with several mappings.
    private static final String STOCKISTS = "select distinct DOC.c_name,DOC.c_code from Elearn_Stockist DOC INNER JOIN Tbl_SurveyDoctorMapping MAP ON  (DOC.c_code = MAP.cDocCode)";

    List<stockistlist> stockistmodel = new ArrayList<>();
    StockistAdapter adapter;
    LinearLayout lyt_hideData;
    SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey_stockist, container, false);

        pref = getActivity().getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

        RecyclerView rv_stockist = (RecyclerView) view.findViewById(R.id.rv_stockist);
        rv_stockist.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StockistAdapter();
        rv_stockist.setAdapter(adapter);
        lyt_hideData = view.findViewById(R.id.lyt_hideData);

        // "devType" defaults to "tab"; any other value gets smaller text.
        if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            ((TextView) view.findViewById(R.id.tv_survey_stockist)).setTextSize(16);
        }

        showStockists(MyApplication.mDb.getData(STOCKISTS));
        // With no mapped stockists there is nothing to search.
        view.findViewById(R.id.lyt_search).setVisibility(stockistmodel.size() > 0 ? View.VISIBLE : View.GONE);

        ((EditText) view.findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showStockists(MyApplication.query(STOCKISTS + " where DOC.c_name like ?", "%" + s + "%"));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        return view;
    }

    private void showStockists(List<String[]> rows) {
        stockistmodel.clear();
        for (String[] row : rows) {
            stockistlist model = new stockistlist();
            model.setStockCode(row[1]);
            model.setStockName(row[0]);
            stockistmodel.add(model);
        }
        adapter.notifyDataSetChanged();
        lyt_hideData.setVisibility(stockistmodel.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public class StockistAdapter extends RecyclerView.Adapter<StockistAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_stockist, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Same "devType" rule: non-tab devices get smaller label and value text.
            if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                holder.tv_stockCode_label.setTextSize(14);
                holder.tv_stockName_label.setTextSize(14);

                holder.tv_stockCode.setTextSize(13);
                holder.tv_stockName.setTextSize(13);
                holder.tv_nodata.setTextSize(16);
            }

            final String stockCode = stockistmodel.get(position).getStockCode();
            holder.tv_stockCode.setText(stockCode);
            holder.tv_stockName.setText(stockistmodel.get(position).getStockName());
            holder.rv_survey.setAdapter(null);
            holder.tv_nodata.setVisibility(View.GONE);

            holder.img_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Surveys mapped to this stockist: sName, sCode.
                    List<SurveyList> surveys = new ArrayList<>();
                    for (String[] row : MyApplication.query("select A.sName,A.sCode from Tbl_SurveyMaster A left join  Tbl_SurveyDoctorMapping B on ( A.sCode = B.cCode) where B.cDocCode = ?", stockCode)) {
                        SurveyList survey = new SurveyList();
                        survey.setSurveyName(row[0]);
                        survey.setSurveyCode(row[1]);
                        surveys.add(survey);
                    }

                    if (surveys.size() > 0) {
                        holder.rv_survey.setAdapter(new SurveyAdapter(stockCode, surveys));
                        holder.rv_survey.setLayoutManager(new LinearLayoutManager(getActivity()));
                    } else {
                        holder.tv_nodata.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return stockistmodel.size();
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
     * The surveys of one stockist; tapping one opens Survey_Questions for it.
     */
    public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.MyViewHolder> {
        final String stockCode;
        final List<SurveyList> surveys;

        SurveyAdapter(String stockCode, List<SurveyList> surveys) {
            this.stockCode = stockCode;
            this.surveys = surveys;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_doctor_survey, parent, false));
        }

        @Override
        public void onBindViewHolder(SurveyAdapter.MyViewHolder holder, final int position) {

            // Same "devType" rule: non-tab devices get a smaller survey name.
            if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                holder.tv_docSurvey.setTextSize(12);
            }
            holder.tv_docSurvey.setText(surveys.get(position).getSurveyName());
            holder.tv_docSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment mCurrentFragment = new Survey_Questions();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Back navigation returns to this list.
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.frameLayout1, mCurrentFragment);
                    Bundle b = new Bundle();
                    b.putString("surveycode", surveys.get(position).getSurveyCode());
                    b.putString("DocCode", stockCode);
                    // "dscaType" is forwarded unchanged from SurveyAct's arguments.
                    b.putString("dscaType", getArguments().getString("dscaType"));
                    mCurrentFragment.setArguments(b);
                    transaction.commit();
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
                tv_docSurvey = view.findViewById(R.id.tv_docSurvey);
            }
        }
    }
}
