/*
 * Lists doctors in cards, each with a nested list of that doctor's core products read from the
 * local database at bind time. Each bind sets the name and sub-area and shows a campaign icon when
 * the flag is "1". It then runs a query keyed on the doctor code and either hides the nested block
 * or builds a fresh item list, layout manager and MtpCoreProductAdapter for that row. Results are
 * not cached, so rebinding a position queries again.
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
import com.caldevex.sfa_mvc.models.MtpCoreDocModel;
import com.caldevex.sfaadapter.MtpListModel;

import java.util.ArrayList;
import java.util.List;

public class MtpListAdapterSFA extends RecyclerView.Adapter<MtpListAdapterSFA.MyViewHolder> {
    private List<MtpListModel> mtpListDatas;
    Context mContext;
    /**
     * Holds only the inner adapter made by the latest bind that found products.
     */
    MtpCoreProductAdapter adapter;
    /**
     * A new list instance is created and filled on each bind and handed to each new inner
     * adapter.
     */
    private List<MtpCoreDocModel> mtpItemList;
    /**
     * Taken from MyApplication.mDb when this adapter is built, so that value must already be set
     * at that point.
     */
    LocalDatabase mDb = MyApplication.mDb;

    public MtpListAdapterSFA(List<MtpListModel> datas, Context context) {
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

        String mtp_flag = mtpListDatas.get(position).getMtp_flag();
        // quotes are doubled so the code stays inside the SQL string literal
        String str = "SELECT C_PRODUCT_NAME,N_PRIORITY FROM Tbl_Mtp_Core_Product WHERE N_DOC_CODE='" + String.valueOf(mtpListDatas.get(position).getDoctorCode()).replace("'", "''") + "' ORDER BY N_PRIORITY";
        // Each result row is a String array in the query's column order: index 0 is the product
        // name and index 1 the priority. Rows are sorted by N_PRIORITY.
        List<String[]> data = mDb.getData(str);

        // Both branches set the drawable so that a recycled row never keeps the icon from an
        // earlier position. A null flag throws here.
        if (mtp_flag.equalsIgnoreCase("1"))
            holder.tvDocName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_campaign, 0, 0, 0);
        else
            holder.tvDocName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


        // Visibility is set in both branches for the same recycling reason: a row with no products
        // must hide a block that a previous row showed.
        if (data.size() <= 0) {
            mtpItemList = new ArrayList<>();
            holder.llytCoreData.setVisibility(View.GONE);
        } else {
            mtpItemList = new ArrayList<>();
            // Two rows such as {"X","1"} and {"Y","2"} become two models in that order, each
            // holding its name and priority as text.
            for (int i = 0; i < data.size(); i++) {
                MtpCoreDocModel model = new MtpCoreDocModel();
                model.setProductName(data.get(i)[0]);
                model.setPriority(data.get(i)[1]);

                mtpItemList.add(model);
            }


            holder.llytCoreData.setVisibility(View.VISIBLE);
            final LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            holder.recyclerDocChem.setLayoutManager(layoutmanager);
            adapter = new MtpCoreProductAdapter(mtpItemList);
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
