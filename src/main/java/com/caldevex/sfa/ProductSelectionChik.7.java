package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import com.caldevex.database.LocalDatabase;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class ProductSelectionChik extends NavigationAct {

    private String[] products, products_code, flag;
    private boolean[] pro_state;
    private List<String[]> dcr_workwith = new ArrayList<String[]>();

    LocalDatabase mDb = MyApplication.mDb;
    ImageButton imbEdit, imb_pres, imb_nonpres, imb_convert, imb_other, imb_none;
    Bundle b;
    CheckBox chk;
    String repdate;
    SharedPreferences pref;

    // Doubles single quotes so a value stays inside a SQL string literal; for example O'Neil
    // becomes O''Neil. String.valueOf turns a null into the text "null", so a missing value is
    // matched as that word.
    private static String esc(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    public class Product extends BaseAdapter {
        LayoutInflater inflator;
        Context mContext;

        public Product(Context con, String strSearch) {
            mContext = con;
            inflator = ProductSelectionChik.this.getLayoutInflater();

            // escape quotes so the search text stays inside the SQL literal
            strSearch = strSearch == null ? null : strSearch.replace("'", "''");

            Log.e("Product", "Product()");
            // Own-code queries run when fstype is "1" or entryType is not "mcr". Any other
            // combination also includes the work-with code. getView uses the same test to decide
            // whether the role buttons are usable.
            if (pref.getString("fstype", "1").equalsIgnoreCase("1")
                    || !b.getString("entryType").equalsIgnoreCase("mcr")) {

                // When N_CORE_PRODUCT_FLAG is "1", only products mapped to this doctor for repdate
                // are listed, flagged 'A'. Otherwise the UNION adds the rest of the field staff's
                // products as 'B' rows with priority '0'. Ordering by FLAG puts all 'A' rows
                // before 'B' rows. This needs at least one Elearn_UserInfo row, or get(0) throws.
                if (mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo").get(0)[0]
                        .toString().equalsIgnoreCase("1")) {

                    Log.e("con11111111111111","hereeeeeeeeee");
                  String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
                        + esc(pref.getString("fscode", "n.a")) + "' AND C_DOC_CODE = '"
                        + esc(b.getString("doctor")) + "' and '"
                        + esc(repdate) + "' BETWEEN d_from_date AND d_to_date " +
                        "and C_NAME like '%" + strSearch + "%' ORDER BY FLAG, N_PRIORITY, C_NAME ";


                    Log.i("SQL", "" + sql);

                    // The three arrays are parallel: index i in products, products_code and flag
                    // refers to the same row. Each comes from a separate run of the same SQL, so
                    // this holds only while every run returns rows in the same order.
                    products = mDb.rawQuery_(sql, "C_NAME");
                    products_code = mDb.rawQuery_(sql, "C_CODE");
                    flag = mDb.rawQuery_(sql, "FLAG");
                    Log.i("SQL2", "" + products.length);
                } else {

                    String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
                            + esc(pref.getString("fscode", "n.a")) + "' AND C_DOC_CODE = '"
                            + esc(b.getString("doctor")) + "' and '"
                            + esc(repdate) + "' BETWEEN d_from_date AND d_to_date " +
                            "and C_NAME like '%" + strSearch + "%' UNION SELECT DISTINCT C_CODE, C_NAME, 'B' FLAG, '0' N_PRIORITY FROM ELEARN_DCR_MASTER "
                            + "WHERE C_FSCODE = '" + esc(pref.getString("fscode", "n.a")) + "' AND C_CODE NOT"
                            + " IN  (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE" +
                            " C_FSCODE = '"
                            + esc(pref.getString("fscode", "n.a")) + "' AND C_DOC_CODE = '"
                            + esc(b.getString("doctor")) + "' and '"
                            + esc(repdate) + "' BETWEEN d_from_date AND d_to_date" +
                            ") and C_NAME like '%" + strSearch + "%' ORDER BY FLAG, N_PRIORITY, C_NAME";

                    products = mDb.rawQuery_(sql, "C_NAME");
                    products_code = mDb.rawQuery_(sql, "C_CODE");
                    flag = mDb.rawQuery_(sql, "FLAG");

                    Log.e("COREMRCHECK", sql);
                }
            } else {
                // In this branch the query also covers the first dcr_workwith entry's code.
                // dcr_workwith must hold at least one row, or get(0) throws.
                if (mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo").get(0)[0]
                        .toString().equalsIgnoreCase("1")) {
                    String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('"
                            + esc(pref.getString("fscode", "n.a")) + "', '" + esc(dcr_workwith.get(0)[0]) + "') "
                            + "AND C_DOC_CODE = '" + esc(b.getString("doctor")) + "' and '"
                            + esc(repdate) + "' BETWEEN d_from_date AND d_to_date " +
                            "and C_NAME like '%" + strSearch + "%' ORDER BY FLAG, N_PRIORITY, C_NAME ";

                    products = mDb.rawQuery_(sql, "C_NAME");
                    products_code = mDb.rawQuery_(sql, "C_CODE");
                    flag = mDb.rawQuery_(sql, "FLAG");

                } else {

                    Log.e("ROVIN", "" + mDb.getData(
                            "SELECT N_TYPE FROM Elearn_WorkWith WHERE C_CODE IN ('" + esc(pref.getString("fscode", "n.a")) + "','" + esc(dcr_workwith.get(0)[0]) + "')").size());

                    String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('"
                            + esc(pref.getString("fscode", "n.a")) + "', '" + esc(dcr_workwith.get(0)[0]) + "') "
                            + "AND C_DOC_CODE = '" + esc(b.getString("doctor")) + "' and '"
                            + esc(repdate) + "' BETWEEN d_from_date AND d_to_date "
                            + "and C_NAME like '%" + strSearch + "%' UNION SELECT DISTINCT C_CODE, C_NAME, 'B' FLAG, '0' N_PRIORITY FROM ELEARN_DCR_MASTER "
                            + "WHERE C_FSCODE  IN ('" + esc(pref.getString("fscode", "n.a")) + "', '" + esc(dcr_workwith.get(0)[0]) + "') "
                            + "AND C_CODE NOT IN  (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER "
                            + "WHERE C_FSCODE IN ('" + esc(pref.getString("fscode", "n.a")) + "', '" + esc(dcr_workwith.get(0)[0]) + "') AND "
                            + "C_DOC_CODE = '" + esc(b.getString("doctor")) + "' and '"
                            + esc(repdate) + "' BETWEEN d_from_date AND d_to_date) "
                            + "and C_NAME like '%" + strSearch + "%' ORDER BY FLAG, N_PRIORITY, C_NAME";

                    Log.e("ProductSelectionSQL", "-" + sql);

                    products = mDb.rawQuery_(sql, "C_NAME");
                    products_code = mDb.rawQuery_(sql, "C_CODE");
                    flag = mDb.rawQuery_(sql, "FLAG");
                }
            }


            // One checked flag per product row, all starting unchecked. The array is sized from
            // products_code to match getCount.
            pro_state = new boolean[products_code.length];
            for (int i = 0; i < products_code.length; i++) {
                pro_state[i] = false;
            }
        }

        public int getCount() {
            return products_code.length;
        }

        /**
         * Returns no item and a fixed id of 0, so callers cannot look rows up through the adapter.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated for every call, without a parent and without reusing
            // convertView. This is why InflateParams and ViewHolder are suppressed on the class.
            View view = inflator.inflate(R.layout.lvproduct_mob, null);

            // These activity fields are overwritten for each row built. The visibility code below
            // uses them only within this same call.
            imbEdit = (ImageButton) view.findViewById(R.id.imbEdit);
            final CheckBox chk = (CheckBox) view.findViewById(R.id.chk);
            TextView tvChecked = (TextView) view.findViewById(R.id.tvChecked);

            imb_pres = (ImageButton) view.findViewById(R.id.imb_pres);
            imb_nonpres = (ImageButton) view.findViewById(R.id.imb_nonpres);
            imb_convert = (ImageButton) view.findViewById(R.id.imb_convert);
            imb_other = (ImageButton) view.findViewById(R.id.imb_others);
            imb_none = (ImageButton) view.findViewById(R.id.imb_none);
            final TextView etdetail = (TextView) view.findViewById(R.id.etdetail);

            tvChecked.setText(products[position]);

            if (pro_state[position]) {
                chk.setChecked(true);
                chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
                etdetail.setBackgroundResource(R.drawable.textdoc1);
                etdetail.setText("DETAILED");
                etdetail.setTextColor((getResources().getColor(R.color.background)));
            } else {
                chk.setChecked(false);
                chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
                etdetail.setBackgroundResource(R.drawable.textdoc);
                etdetail.setText("DETAIL");
                etdetail.setTextColor((getResources().getColor(R.color.alert_header)));
            }

            int rowCurr = 0;
            try {
                rowCurr = mDb.getUserData("Elearn_Dcr_visit", "c_pdt_code", "n_dwr_no = '" + esc(b.getString("rowid")) + "'AND n_type = '" + esc(b.getString("n_type")) + "' AND c_pdt_code = '" + esc(products_code[position]) + "'", "_id").length;
            } catch (Exception e) {
            }

            // Doctor-mapped 'A' products get a grey background to set them apart from the 'B'
            // rows.
            if (flag[position].equalsIgnoreCase("A")) {
                Log.e("coreclor", "inin");
                tvChecked.setBackgroundColor(Color.parseColor("#E3E3E3"));
            }


            // The visit table decides the final checked state and overrides the pro_state result
            // set just above. A failed lookup leaves rowCurr at 0, so the row shows as unchecked.
            if (rowCurr > 0) {
                chk.setChecked(true);
                chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
                etdetail.setBackgroundResource(R.drawable.textdoc1);
                etdetail.setText("DETAILED");
                etdetail.setTextColor((getResources().getColor(R.color.background)));
            } else {
                chk.setChecked(false);
                chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
                etdetail.setBackgroundResource(R.drawable.textdoc);
                etdetail.setText("DETAIL");
                etdetail.setTextColor((getResources().getColor(R.color.alert_header)));
            }

            String prescribe = "0";

            try {
                // A failed lookup, such as no prescribe row where [0] throws, leaves prescribe at
                // "0", which falls through to the imb_none icon.
                prescribe = mDb.getUserData("Elearn_doc_prescribe", "c_pref_code", "c_doc_code = '" + esc(b.getString("doctor")) + "' and c_itemcode = '" + esc(products_code[position]) + "'", "_id")[0];
            } catch (Exception e) {

            }


            // Codes "1" to "4" each show exactly one status icon. Any other value shows imb_none,
            // so exactly one icon is always visible.
            if (prescribe.equalsIgnoreCase("1")) {
                imb_pres.setVisibility(View.VISIBLE);
                imb_nonpres.setVisibility(View.INVISIBLE);
                imb_convert.setVisibility(View.INVISIBLE);
                imb_other.setVisibility(View.INVISIBLE);
                imb_none.setVisibility(View.INVISIBLE);
            } else if (prescribe.equalsIgnoreCase("2")) {
                imb_pres.setVisibility(View.INVISIBLE);
                imb_nonpres.setVisibility(View.VISIBLE);
                imb_convert.setVisibility(View.INVISIBLE);
                imb_other.setVisibility(View.INVISIBLE);
                imb_none.setVisibility(View.INVISIBLE);

            } else if (prescribe.equalsIgnoreCase("3")) {
                imb_pres.setVisibility(View.INVISIBLE);
                imb_nonpres.setVisibility(View.INVISIBLE);
                imb_convert.setVisibility(View.VISIBLE);
                imb_other.setVisibility(View.INVISIBLE);
                imb_none.setVisibility(View.INVISIBLE);

            } else if (prescribe.equalsIgnoreCase("4")) {
                imb_pres.setVisibility(View.INVISIBLE);
                imb_nonpres.setVisibility(View.INVISIBLE);
                imb_convert.setVisibility(View.INVISIBLE);
                imb_other.setVisibility(View.VISIBLE);
                imb_none.setVisibility(View.INVISIBLE);
            } else {
                imb_pres.setVisibility(View.INVISIBLE);
                imb_nonpres.setVisibility(View.INVISIBLE);
                imb_convert.setVisibility(View.INVISIBLE);
                imb_other.setVisibility(View.INVISIBLE);
                imb_none.setVisibility(View.VISIBLE);
            }

            etdetail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // This handler only changes chk. When the state actually flips, chk's change
                    // listener performs the database insert or delete, so tapping DETAIL and
                    // ticking the box have the same effect.
                    if (etdetail.getText().toString().equalsIgnoreCase("DETAIL")) {
                        chk.setChecked(true);
                        chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
                        etdetail.setBackgroundResource(R.drawable.textdoc1);
                        etdetail.setText("DETAILED");
                        etdetail.setTextColor((getResources().getColor(R.color.background)));
                    } else {
                        chk.setChecked(false);
                        chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
                        etdetail.setBackgroundResource(R.drawable.textdoc);
                        etdetail.setText("DETAIL");
                        etdetail.setTextColor((getResources().getColor(R.color.alert_header)));
                    }
                }
            });

            // The listener is attached only after the row's checked state has been set above, so
            // those setChecked calls do not write to the database. A user check inserts an
            // Elearn_Dcr_visit row and clears any matching Elearn_del_do_data row. An uncheck
            // passes the product code to insertDelData.
            chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        pro_state[position] = true;
                        mDb.insertData(7, new String[]{"n_dwr_no", "c_pdt_code", "n_type", "d_date", "b_flag", "n_send_status", "n_product_type"},
                                new String[]{b.getString("rowid"), products_code[position], b.getString("n_type"), b.getString("_repdate"), "false", "not sent", "1"}, "Elearn_Dcr_visit");
                        // remove any pending delete record for this product once it is inserted again
                        mDb.deleteData("Elearn_del_do_data", "n_dwr_no = '" + esc(b.getString("rowid")) + "' and c_pdt_code = '" + esc(products_code[position]) + "' and n_type = '" + esc(b.getString("n_type")) + "'");

                    } else {
                        pro_state[position] = false;
                        insertDelData(products_code[position], "");
                    }
                }
            });

            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    switch (v.getId()) {

                        case R.id.imbEdit:
                        case R.id.imb_pres:
                        case R.id.imb_nonpres:
                        case R.id.imb_convert:
                        case R.id.imb_others:
                        case R.id.imb_none:

                            // Only n_type "1" or "2" opens the role dialog, with request code 5.
                            // For other types, tapping these buttons does nothing.
                            if (b.getString("n_type").equalsIgnoreCase("1") || b.getString("n_type").equalsIgnoreCase("2")) {
                                Intent i = new Intent(ProductSelectionChik.this, DoctorRoleDialog.class);
                                i.putExtra("doc_code", b.getString("doctor"));
                                i.putExtra("item_code", products_code[position]);
                                i.putExtra("dcr_no", b.getString("dcr_no"));
                                i.putExtra("n_type", b.getString("n_type"));
                                startActivityForResult(i, 5);
                            }
                    }
                }
            };

            if (pref.getString("fstype", "1").equalsIgnoreCase("1")
                    || !b.getString("entryType").equalsIgnoreCase("mcr")) {

                imb_pres.setOnClickListener(listener);
                imb_nonpres.setOnClickListener(listener);
                imb_convert.setOnClickListener(listener);
                imb_other.setOnClickListener(listener);
                imb_none.setOnClickListener(listener);
                imbEdit.setOnClickListener(listener);
            } else {
                imb_pres.setEnabled(false);
                imb_nonpres.setEnabled(false);
                imb_convert.setEnabled(false);
                imb_other.setEnabled(false);
                imb_none.setEnabled(false);

                imbEdit.setVisibility(View.GONE);
            }

            return view;

        }

    }

    public class Sample extends BaseAdapter {
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }



}
