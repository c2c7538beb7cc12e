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

	/**
	 * Both lint checks are silenced because getView inflates a fresh row with a null parent on
	 * every call and never reuses convertView.
	 */
	@SuppressLint({ "InflateParams", "ViewHolder" })
	public class ProductSelectionChemist extends NavigationAct {
		private String[] products = null;
		private boolean[] pro_state;
		private List<String[]> dcr_workwith=new ArrayList<String[]>();
		String repdate;
		LocalDatabase mDb = MyApplication.mDb;
		CheckBox chk;
		private String[] products_code;
		private String[] flag;
		SharedPreferences pref;

		Bundle b;

		ImageButton imbEdit, imb_pres,imb_nonpres,imb_convert,imb_other,imb_none;

		// Doubles single quotes so the value stays inside a quoted SQL literal. String.valueOf
		// turns null into the text "null", so a missing value matches nothing instead of throwing.
		private static String sqlText(String value) {
			return String.valueOf(value).replace("'", "''");
		}

		public class Sample extends BaseAdapter
		{

			@Override
			public Object getItem(int i)
			{
				return null;
			}

			@Override
			public long getItemId(int i)
			{
				return i;
			}

		}

		public class Product extends BaseAdapter {

			LayoutInflater inflator;
			Context mContext;
			
			/**
			 * Loads three parallel arrays (names, codes, flags). Each comes from its own run of
			 * the same SQL, so index i refers to the same row in all three only because the ORDER
			 * BY makes the row order repeatable.
			 */
			public Product(Context mContext,String filter) {
				super();

				this.mContext = mContext;
				inflator = getLayoutInflater();
				
				Log.e("Product", "Product()");

				// Escape quotes so the search text stays inside the LIKE literal
				filter = String.valueOf(filter).replace("'", "''");
				String fscode = sqlText(pref.getString("fscode", "n.a"));
				String doctor = sqlText(b.getString("doctor"));
				String date = sqlText(repdate);

					// This condition must match the one in getView that disables the prescription
					// buttons for the same entry type.
					if(!pref.getString("fstype", "1").equalsIgnoreCase("1")&& b.getString("entryType").equalsIgnoreCase("mcr")) {
						// Needs at least one row in Elearn_UserInfo, or get(0) throws.
						String core_flag=mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo").get(0)[0].toString();
						if(core_flag.equalsIgnoreCase("1")) {
							// A core flag of "1" lists only products mapped to this doctor and
							// dated for the report day, from either field staff code.
							String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('"
									+ fscode + "', '"+sqlText(dcr_workwith.get(0)[0])+"') AND C_DOC_CODE = '"+doctor+"' and '"+date+"' BETWEEN d_from_date AND d_to_date and C_NAME like '%"+filter+"%' ORDER BY FLAG, N_PRIORITY, C_NAME ";

							products = mDb.rawQuery_(sql, "C_NAME");
							products_code = mDb.rawQuery_(sql, "C_CODE");
							flag = mDb.rawQuery_(sql, "FLAG");
						}
						else {
							// The work-with list must hold at least one entry here, or get(0)
							// throws.
							String workWith = sqlText(dcr_workwith.get(0)[0]);
							Log.e("ROVIN",mDb.getData("SELECT N_TYPE FROM Elearn_WorkWith WHERE C_CODE IN ('"+ fscode+ "','"+workWith+"')").size()+"");
							
							// Products mapped to the doctor come first as 'A' with their priority.
							// Every other product of either staff code follows as 'B' with
							// priority '0', and NOT IN keeps a product from appearing under both
							// flags.
							String sql="SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('"+ fscode+ "', '"+workWith+"') AND C_DOC_CODE = '"+doctor+"' and '"+date+"' BETWEEN d_from_date AND d_to_date and C_NAME like '%"+filter+"%' UNION SELECT DISTINCT C_CODE, C_NAME, 'B' FLAG, '0' N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE  IN ('"+ fscode + "', '"+workWith+"') "
									+ "AND C_CODE NOT IN  (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('"+ fscode+ "', '"+workWith+"') AND C_DOC_CODE = '"+doctor+"' and '"+date+"' BETWEEN d_from_date AND d_to_date) and C_NAME like '%"+filter+"%' ORDER BY FLAG, N_PRIORITY, C_NAME";
							Log.e("ProductSelectionSQL","-"+sql);
									products = mDb.rawQuery_(sql, "C_NAME");
									products_code = mDb.rawQuery_(sql, "C_CODE");
									flag = mDb.rawQuery_(sql, "FLAG");
						}
				}
					else {
						
					String core_flag=mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo").get(0)[0].toString();
					if(core_flag.equalsIgnoreCase("1")) {
						Log.e("con11111111111111","hereeeeeeeeee");
						String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
								+ fscode + "' AND C_DOC_CODE = '"+doctor+"' and '"+date+"' BETWEEN d_from_date AND d_to_date and C_NAME like '%"+filter+"%' ORDER BY FLAG, N_PRIORITY, C_NAME ";
						Log.i("SQL",""+sql);
						products = mDb.rawQuery_(sql, "C_NAME");
						products_code = mDb.rawQuery_(sql, "C_CODE");
						flag = mDb.rawQuery_(sql, "FLAG");
						Log.i("SQL2",""+products.length);
					}
					else {String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
								+ fscode + "' AND C_DOC_CODE = '"+doctor+"' and '"+date+"' BETWEEN d_from_date AND d_to_date and C_NAME like '%"+filter+"%'"
								+ " UNION SELECT DISTINCT C_CODE, C_NAME, 'B' FLAG, '0' N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
								+ fscode + "' AND C_CODE NOT IN  "
								+ "(SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
								+ fscode + "' AND C_DOC_CODE = '"+doctor+"' and '"+date+"' BETWEEN d_from_date AND d_to_date) and C_NAME like '%"+filter+"%' ORDER BY FLAG, N_PRIORITY, C_NAME";

						products = mDb.rawQuery_(sql, "C_NAME");
						products_code = mDb.rawQuery_(sql, "C_CODE");
						flag = mDb.rawQuery_(sql, "FLAG");
						
						Log.e("COREMRCHECK",sql);}
				
					}
				
				// Sized from the codes array; getCount and getView assume products and flag have
				// the same length.
				pro_state = new boolean[products_code.length];
				for (int i = 0; i < products_code.length; i++) {
					pro_state[i] = false;
				}
			}

			@Override
			public int getCount() {
				return products_code.length;
			}

			@Override
			public Object getItem(int i) {
				return null;
			}

			@Override
			public long getItemId(int i) {
				return 0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {

				View grid = inflator.inflate(R.layout.lvproduct_mob, null);
			
				imbEdit = (ImageButton) grid.findViewById(R.id.imbEdit);
				final CheckBox chk = (CheckBox) grid.findViewById(R.id.chk);
				TextView tvChecked = (TextView) grid.findViewById(R.id.tvChecked);
				
				imb_pres=(ImageButton) grid.findViewById(R.id.imb_pres);
				imb_nonpres=(ImageButton) grid.findViewById(R.id.imb_nonpres);
				imb_convert=(ImageButton) grid.findViewById(R.id.imb_convert);
				imb_other=(ImageButton) grid.findViewById(R.id.imb_others);
				imb_none=(ImageButton) grid.findViewById(R.id.imb_none);

				final TextView etdetail=(TextView)grid.findViewById(R.id.etdetail);

				tvChecked.setText(products[position]);
				if (pro_state[position]) {
					chk.setChecked(true);
					chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
					etdetail.setBackgroundResource(R.drawable.textdoc1);
					etdetail.setText("DETAILED");
					etdetail.setTextColor(getResources().getColor(R.color.background));
				}
				else {
					chk.setChecked(false);
					chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
					etdetail.setBackgroundResource(R.drawable.textdoc);
					etdetail.setText("DETAIL");
					etdetail.setTextColor(getResources().getColor(R.color.alert_header));
				}
			
				// Any query failure leaves this at 0, so the row shows as unchecked.
				int visitCount = 0;
				try {
					visitCount = mDb.getUserData("Elearn_Dcr_visit", "c_pdt_code",
							"n_dwr_no = '" + sqlText(b.getString("rowid")) + "'"
									+ "AND n_type = '" + sqlText(b.getString("n_type")) + "'"
									+ " AND c_pdt_code = '" + sqlText(products_code[position]) + "'",
							"_id").length;

				} catch (Exception e) {
				}

				if (flag[position].equalsIgnoreCase("A")) {
					Log.e("coreclor","inin");
					tvChecked.setBackgroundColor(Color.parseColor("#E3E3E3"));
				}
				// This block runs after the pro_state block and overrides it, so the visit stored
				// in the database decides the shown state.
				if (visitCount > 0) {
					// setChecked here runs before the change listener is attached below. Binding a
					// row therefore never inserts or deletes visit data; moving the listener above
					// this block would.
					chk.setChecked(true);
					chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
					etdetail.setBackgroundResource(R.drawable.textdoc1);
					etdetail.setText("DETAILED");
					etdetail.setTextColor(getResources().getColor(R.color.background));
				}
				else {
					chk.setChecked(false);
					chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
					etdetail.setBackgroundResource(R.drawable.textdoc);
					etdetail.setText("DETAIL");
					etdetail.setTextColor(getResources().getColor(R.color.alert_header));
				}

				// Prescription status of the product for this doctor, "0" when none is found
				String n_type = "0";
				try {
					String[] pres = mDb.getUserData("Elearn_doc_prescribe", "c_pref_code",
							"c_doc_code = '" + sqlText(b.getString("doctor")) + "'"
									+ " and c_itemcode = '" + sqlText(products_code[position]) + "'",
							"_id");
					// Only the first matching prescription row counts. An empty result throws and
					// keeps "0", which shows imb_none.
					n_type = pres[0];
				} catch (Exception e) {
				}
				
				// Exactly one prescription icon is visible: 1 pres, 2 nonpres, 3 convert, 4
				// others, anything else none.
				if (n_type.equalsIgnoreCase("1")) {
					imb_pres.setVisibility(View.VISIBLE);
					imb_nonpres.setVisibility(View.INVISIBLE);
					imb_convert.setVisibility(View.INVISIBLE);
					imb_other.setVisibility(View.INVISIBLE);
					imb_none.setVisibility(View.INVISIBLE);
				}
				else if(n_type.equalsIgnoreCase("2")) {
					imb_pres.setVisibility(View.INVISIBLE);
					imb_nonpres.setVisibility(View.VISIBLE);
					imb_convert.setVisibility(View.INVISIBLE);
					imb_other.setVisibility(View.INVISIBLE);
					imb_none.setVisibility(View.INVISIBLE);
				}
				else if(n_type.equalsIgnoreCase("3")) {
					imb_pres.setVisibility(View.INVISIBLE);
					imb_nonpres.setVisibility(View.INVISIBLE);
					imb_convert.setVisibility(View.VISIBLE);
					imb_other.setVisibility(View.INVISIBLE);
					imb_none.setVisibility(View.INVISIBLE);
				}
				else if(n_type.equalsIgnoreCase("4")) {
					imb_pres.setVisibility(View.INVISIBLE);
					imb_nonpres.setVisibility(View.INVISIBLE);
					imb_convert.setVisibility(View.INVISIBLE);
					imb_other.setVisibility(View.VISIBLE);
					imb_none.setVisibility(View.INVISIBLE);
				}
				else  {
					imb_pres.setVisibility(View.INVISIBLE);
					imb_nonpres.setVisibility(View.INVISIBLE);
					imb_convert.setVisibility(View.INVISIBLE);
					imb_other.setVisibility(View.INVISIBLE);
					imb_none.setVisibility(View.VISIBLE);
				}
				
				etdetail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The label text doubles as the toggle state. Changing the checkbox here
						// fires its listener, which writes the visit or removal.
						if(etdetail.getText().toString().equalsIgnoreCase("DETAIL")) {
							chk.setChecked(true);
							chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
							etdetail.setBackgroundResource(R.drawable.textdoc1);
							etdetail.setText("DETAILED");
							etdetail.setTextColor(getResources().getColor(R.color.background));
						}
					
						else {
							chk.setChecked(false);
							chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
							etdetail.setBackgroundResource(R.drawable.textdoc);
							etdetail.setText("DETAIL");
							etdetail.setTextColor(getResources().getColor(R.color.alert_header));
						}
					}
				});

				chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean isChecked) {
						if (isChecked) {
							// Inserts the visit, then clears any removal record left by an earlier
							// uncheck of the same product and type. A second check without an
							// uncheck in between adds another visit row.
							pro_state[position] = true;
							// Record the product visit on check
							mDb.insertData(7,
									new String[] { "n_dwr_no", "c_pdt_code", "n_type",
											"d_date", "b_flag", "n_send_status",
											"n_product_type" },
									new String[] { b.getString("rowid"),
											products_code[position],
											b.getString("n_type"),
											b.getString("_repdate"), "false",
											"not sent", "1" }, "Elearn_Dcr_visit");
							// Deleting the removal record keeps a re-checked product from being
							// reported as both visited and removed.
							mDb.deleteData("Elearn_del_do_data",
									"n_dwr_no = '" + sqlText(b.getString("rowid")) + "' and "
											+ "c_pdt_code = '" + sqlText(products_code[position])
											+ "' and "
											+ "n_type = '"+ sqlText(b.getString("n_type")) + "'");
						} else {
							pro_state[position] = false;
							// Mark the product as removed on uncheck
							insertDelData(products_code[position], "");
						}
					}
				});

				View.OnClickListener Imb_Edit = new View.OnClickListener() {

					@Override
					public void onClick(View button) {
						switch (button.getId()) {
						case R.id.imbEdit:
						case R.id.imb_convert:
						case R.id.imb_none:
						case R.id.imb_nonpres:
						case R.id.imb_others:
						case R.id.imb_pres:
							// Only entry types "1" and "2" open the dialog; for any other type
							// these buttons do nothing. The result returns under request code 5.
							if(b.getString("n_type").equalsIgnoreCase("1") || b.getString("n_type").equalsIgnoreCase("2")) {
								Intent ite = new Intent(ProductSelectionChemist.this, DoctorRoleDialog.class);
								ite.putExtra("doc_code", b.getString("doctor"));
								ite.putExtra("item_code", products_code[position]);
								ite.putExtra("dcr_no", b.getString("dcr_no"));	
								ite.putExtra("n_type", b.getString("n_type"));
								startActivityForResult(ite, 5);
							}
							break;
						default:
							break;
						}

					}
				};

				// For this entry type the prescription icons stay visible but are disabled, and
				// the edit button is removed from the layout.
				if (!pref.getString("fstype", "1").equalsIgnoreCase("1")&& b.getString("entryType").equalsIgnoreCase("mcr")) {
					
					imb_pres.setEnabled(false);
					imb_nonpres.setEnabled(false);
					imb_convert.setEnabled(false);
					imb_other.setEnabled(false);
					imb_none.setEnabled(false);
					imbEdit.setVisibility(View.GONE);
				}
				else {
					imb_pres.setOnClickListener(Imb_Edit);
					imb_nonpres.setOnClickListener(Imb_Edit);
					imb_convert.setOnClickListener(Imb_Edit);
					imb_other.setOnClickListener(Imb_Edit);
					imb_none.setOnClickListener(Imb_Edit);
					imbEdit.setOnClickListener(Imb_Edit);

				}
					
				return grid;
			}
		}


	}
