/*
 * Lists entries in cards showing a name and sub-area, each with a nested list of core products
 * read from the local database at bind time. Each bind queries by the entry's code. It then either
 * hides the nested block or fills a fresh list of mtpCoreChemModel items and sets a new layout
 * manager and MtpChemCoreProductAdapter on that row's RecyclerView. Results are not cached, so
 * every rebind queries again.
 */
package com.caldevex.sfa_adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;
import com.caldevex.sfa_mvc.models.mtpCoreChemModel;
import com.caldevex.sfaadapter.MtpListChemistModel;

import java.util.ArrayList;
import java.util.List;

public class MtpListChemistAdapterSFA extends RecyclerView.Adapter<MtpListChemistAdapterSFA.MyViewHolder> {
    private List<MtpListChemistModel> mtpListDatas;
    Context mContext;
    /**
     * Holds only the inner adapter from the most recent bind that found rows.
     */
    MtpChemCoreProductAdapter adapter;
    /**
     * A new list instance is created on each bind, filled and passed to that row's new inner
     * adapter.
     */
    private List<mtpCoreChemModel> mtpItemList;
    /**
     * Copied from MyApplication.mDb at construction.
     */
    LocalDatabase mDb = MyApplication.mDb;

    public MtpListChemistAdapterSFA(List<MtpListChemistModel> datas, Context context) {
        mtpListDatas = datas;
        mContext = context;
        mtpItemList = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_mtp_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvDocName.setText(mtpListDatas.get(position).getDoctorName());
        holder.tvSubAreaName.setText(mtpListDatas.get(position).getSubareaName());


        // quotes are doubled so the code stays inside the SQL string literal
        String str = "SELECT C_PRODUCT_NAME,N_PRIORITY FROM Tbl_Mtp_Core_Product WHERE N_DOC_CODE='" + String.valueOf(mtpListDatas.get(position).getDoctorCode()).replace("'", "''") + "' ORDER BY N_PRIORITY";
        // Rows arrive as String arrays with the product name at index 0 and the priority at index
        // 1, ordered by N_PRIORITY.
        List<String[]> data = mDb.getData(str);
        // Visibility is set in both branches because holders are reused. Without it, a row with no
        // products could still show a previous row's block.
        if (data.size() <= 0) {
            mtpItemList = new ArrayList<>();
            holder.llytCoreData.setVisibility(View.GONE);
        } else {
            mtpItemList = new ArrayList<>();
            // For example, a single row {"X","2"} yields one model with product X and priority 2.
            for (int i = 0; i < data.size(); i++) {
                mtpCoreChemModel model = new mtpCoreChemModel();
                model.setProductName(data.get(i)[0]);
                model.setPriority(data.get(i)[1]);

                mtpItemList.add(model);
            }

            holder.llytCoreData.setVisibility(View.VISIBLE);
            final LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            holder.recyclerDocChem.setLayoutManager(layoutmanager);
            adapter = new MtpChemCoreProductAdapter(mtpItemList);
            holder.recyclerDocChem.setAdapter(adapter);
        }

    }


    @Override
    public int getItemCount() {
        return mtpListDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSubAreaName, tvDocName;
        private RecyclerView recyclerDocChem;
        private LinearLayout llytCoreData;

        private MyViewHolder(View view) {
            super(view);
            view.setTag(view);

            tvSubAreaName = view.findViewById(R.id.tvSubAreaName);
            tvDocName = view.findViewById(R.id.tvDocName);
            recyclerDocChem = view.findViewById(R.id.recyclerDocChem);
            llytCoreData = view.findViewById(R.id.llytCoreData);
        }
    }
}
