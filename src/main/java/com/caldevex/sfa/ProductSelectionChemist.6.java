package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ViewHolder is suppressed because getView inflates a fresh row on every call and ignores
 * convertView. Each bound row therefore gets its own click, key and text listeners, and none pile
 * up on a reused view.
 */
@SuppressLint({ "InflateParams", "ViewHolder" })
public class ProductSelectionChemist extends NavigationAct {

	Bundle b;
	ListView lv_sample;
	// These are parallel arrays over all three groups joined in order: samples, then promotions,
	// then gifts. Only the lengths of samps, promo and gift are used to split them.
	private String[] samples,samples_code,samplesBal;
	int code;
	CheckBox chk_nosample, chk_nogift;
	SharedPreferences pref;

	// True means the group is collapsed and its item rows are hidden. All three groups start
	// collapsed.
	boolean sampCount=true,promotionCount=true,giftCount=true;
	LocalDatabase mDb=MyApplication.mDb;
	List<String[]> dataa = new ArrayList<>();
	List<String[]> dataa1 = new ArrayList<>();

	// This adapter builds one list of three collapsible groups. Each group has a header row
	// followed by its item rows. An item row shows a stock balance and a quantity field that is
	// saved to the visit tables.
	public class Sample extends BaseAdapter {
		LayoutInflater inflator;
		int pos;
		String[] samps;
		 String[] promo;
		String[] gift;

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi;
			if (pref.getString("devType","tab").equalsIgnoreCase("tab")) {
				vi = inflator.inflate(R.layout.lvsamplelist_tab, null);
			}else{
				vi = inflator.inflate(R.layout.lvsamplelist_mob, null);
			}

			final TextView sample_product = (TextView) vi.findViewById(R.id.sample_product);
			final EditText sample_qty = (EditText) vi.findViewById(R.id.sample_qty);
			Drawable down = getResources().getDrawable(R.drawable.ic_arrow_top);
			Drawable up=getResources().getDrawable(R.drawable.ic_arrow);
			final TextView tv_avail=(TextView)vi.findViewById(R.id.sample_avail);

			String fgc=b.getString("entryType");
			// Header rows sit at position 0, samps.length+1 and samps.length+promo.length+2.
			// Tapping a header's quantity field toggles its group. An empty group shows a toast
			// and stays collapsed.
			if(position==0)
			{
				if (!fgc.equalsIgnoreCase("mcr")) {
					if (b.getString("n_type").equalsIgnoreCase("1")) {
						tv_avail.setText("Bal Qty");
						sample_qty.setVisibility(View.VISIBLE);
						sample_qty.setBackground(null);
						sample_qty.setFocusable(false);
						tv_avail.setGravity(Gravity.RIGHT);
						sample_product.setText("Samples");
					} else {
						sample_product.setText("Samples");
						tv_avail.setVisibility(View.INVISIBLE);
						tv_avail.setText("");
						sample_qty.setVisibility(View.VISIBLE);
						sample_qty.setBackground(null);
						sample_qty.setFocusable(false);
						tv_avail.setGravity(Gravity.RIGHT);
					}
				} else {
					sample_product.setText("Samples");
					tv_avail.setVisibility(View.INVISIBLE);
					tv_avail.setText("");
					sample_qty.setVisibility(View.VISIBLE);
					sample_qty.setBackground(null);
					sample_qty.setFocusable(false);
					tv_avail.setGravity(Gravity.RIGHT);
				}
				// This shared field is overwritten whenever a header is bound, so the text watcher
				// works out its own value from position.
				code=2;
				// The arrow drawable follows the group's collapsed or expanded state and is
				// redrawn by notifyDataSetChanged.
				if(!sampCount)
				{
					sample_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,down,null);
				}else{
					sample_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,up,null);
				}

				sample_qty.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Log.e("samplelength",""+samps.length);
						if(samps.length == 0)
						{
							Toast.makeText(ProductSelectionChemist.this, "No Records Found",Toast.LENGTH_SHORT).show();
						}else {
							if (sampCount) {
								sampCount = false;
								notifyDataSetChanged();
							} else {
								sampCount = true;
								notifyDataSetChanged();
							}
						}

					}
				});

			}else if(position==samps.length+1) {

				if (!fgc.equalsIgnoreCase("mcr")) {
					if (b.getString("n_type").equalsIgnoreCase("1")) {
						sample_qty.setVisibility(View.GONE);
						tv_avail.setText("Bal Qty");
						sample_qty.setVisibility(View.VISIBLE);
						sample_qty.setBackground(null);
						sample_qty.setFocusable(false);
						tv_avail.setGravity(Gravity.RIGHT);
						sample_product.setText("Promotions");
					} else {
						sample_product.setText("Promotions");
						tv_avail.setVisibility(View.INVISIBLE);
						tv_avail.setText("");
						sample_qty.setVisibility(View.VISIBLE);
						sample_qty.setBackground(null);
						sample_qty.setFocusable(false);
						tv_avail.setGravity(Gravity.RIGHT);
					}
				} else {
					sample_product.setText("Promotions");
					tv_avail.setVisibility(View.INVISIBLE);
					tv_avail.setText("");
					sample_qty.setVisibility(View.VISIBLE);
					sample_qty.setBackground(null);
					sample_qty.setFocusable(false);
					tv_avail.setGravity(Gravity.RIGHT);
				}
				code=3;
				if(!promotionCount)
				{
					sample_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,down,null);
				}else{
					sample_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,up,null);
				}

				sample_qty.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Log.e("Promotionslength",""+promo.length);
						if(promo.length == 0)
						{
							Toast.makeText(ProductSelectionChemist.this, "No Records Found",Toast.LENGTH_SHORT).show();
						}else {
							if (promotionCount) {
								promotionCount = false;
								notifyDataSetChanged();
							} else {
								promotionCount = true;
								notifyDataSetChanged();
							}
						}

					}
				});

			}else if(position==samps.length+promo.length+2){

				if (!fgc.equalsIgnoreCase("mcr")) {
					if (b.getString("n_type").equalsIgnoreCase("1")) {
						sample_qty.setVisibility(View.GONE);
						tv_avail.setText("Bal Qty");
						sample_qty.setVisibility(View.VISIBLE);
						sample_qty.setBackground(null);
						sample_qty.setFocusable(false);
						tv_avail.setGravity(Gravity.RIGHT);
						sample_product.setText("Gifts");
					} else {
						sample_product.setText("Gifts");
						tv_avail.setVisibility(View.INVISIBLE);
						tv_avail.setText("");
						sample_qty.setVisibility(View.VISIBLE);
						sample_qty.setBackground(null);
						sample_qty.setFocusable(false);
						tv_avail.setGravity(Gravity.RIGHT);
					}
				}else {
					sample_product.setText("Gifts");
					tv_avail.setVisibility(View.INVISIBLE);
					tv_avail.setText("");
					sample_qty.setVisibility(View.VISIBLE);
					sample_qty.setBackground(null);
					sample_qty.setFocusable(false);
					tv_avail.setGravity(Gravity.RIGHT);
				}
				code=4;
				if(!giftCount)
				{
					sample_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,down,null);
				}else{
					sample_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,up,null);
				}

				sample_qty.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Log.e("Giftslength",""+gift.length);
						if(gift.length == 0)
						{
							Toast.makeText(ProductSelectionChemist.this, "No Records Found",Toast.LENGTH_SHORT).show();
						}else {
							if (giftCount) {
								giftCount = false;
								notifyDataSetChanged();
							} else {
								giftCount = true;
								notifyDataSetChanged();
							}
						}

					}
				});

			}else {

				// An item row maps to the joined arrays by subtracting the headers above it: 1 for
				// samples, 2 for promotions, 3 for gifts. With 3 samples and 2 promotions,
				// positions 1-3 map to index 0-2 and position 4 is the Promotions header.
				// Positions 5-6 map to 3-4, position 7 is the Gifts header, and position 8 onward
				// maps to 5 onward.
				if(position<=samps.length)
				{
					sample_product.setText(samples[position-1]);
					String fgc2=b.getString("entryType");

					if (!fgc2.equalsIgnoreCase("mcr")) {
						if (b.getString("n_type").equalsIgnoreCase("1")) {
							// The balance shown is stock from samplesBal minus the sum of unsent
							// ELEARN_DCR_VISIT quantities for the code. A NULL sum, meaning no
							// rows, counts as 0. For example, stock 10 with 4 unsent shows 6. This
							// only applies when the entry type is not "mcr" and n_type is "1".
							List mListData = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE ='" + samples_code[position - 1] + "' " +
									"AND N_SEND_STATUS='not sent'");
							String sumQty = "";
							if (mListData.size() > 0) {
								if (((String[]) mListData.get(0))[0] == null) {
									sumQty = "0";
								} else {
									sumQty = ((String[]) mListData.get(0))[0];
								}
							} else {
								sumQty = "0";
							}
							int balQty = Integer.parseInt(samplesBal[position - 1]) - Integer.parseInt(sumQty);
							tv_avail.setGravity(Gravity.RIGHT);
							tv_avail.setText(String.valueOf(balQty));
						} else {
							tv_avail.setVisibility(View.GONE);
						}
					} else {
						tv_avail.setVisibility(View.GONE);
					}

					pos=position-1;
					// Collapsed items stay in the adapter but are hidden with zero padding.
					// setDivider(null) acts on the whole ListView, not just this row.
					if (sampCount ) {
						sample_product.setVisibility(View.GONE);
						sample_qty.setVisibility(View.GONE);
						tv_avail.setVisibility(View.GONE);
						lv_sample.setDivider(null);
						vi.setPadding(0, 0, 0, 0);
						vi.setVisibility(View.GONE);
					}
					else if(!sampCount)
					{
						sample_product.setVisibility(View.VISIBLE);
						sample_qty.setVisibility(View.VISIBLE);

						String fgc1=b.getString("entryType");
						if (!fgc1.equalsIgnoreCase("mcr")) {
							if (b.getString("n_type").equalsIgnoreCase("1")) {
								tv_avail.setVisibility(View.VISIBLE);
							}else{
								tv_avail.setVisibility(View.INVISIBLE);
							}
						}else{
							tv_avail.setVisibility(View.INVISIBLE);
						}
						lv_sample.setDividerHeight(1);
						vi.setPadding(10, 10, 10, 0);
						vi.setVisibility(View.VISIBLE);
					}

				}else if(position<=samps.length+promo.length+1)
				{
					sample_product.setText(samples[position - 2]);

					String fgc2=b.getString("entryType");
					if (!fgc2.equalsIgnoreCase("mcr")) {
						if (b.getString("n_type").equalsIgnoreCase("1")) {
							List mListData = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE ='" + samples_code[position - 2] + "' " +
									"AND N_SEND_STATUS='not sent'");
							String sumQty = "";
							if (mListData.size() > 0) {
								if (((String[]) mListData.get(0))[0] == null) {
									sumQty = "0";
								} else {
									sumQty = ((String[]) mListData.get(0))[0];
								}
							} else {
								sumQty = "0";
							}
							int balQty = Integer.parseInt(samplesBal[position - 2]) - Integer.parseInt(sumQty);
							tv_avail.setGravity(Gravity.RIGHT);
							tv_avail.setText(String.valueOf(balQty));
						} else {
							tv_avail.setVisibility(View.GONE);
						}
					} else {
						tv_avail.setVisibility(View.GONE);
					}

					pos=position-2;
					if (promotionCount ) {
						sample_product.setVisibility(View.GONE);
						sample_qty.setVisibility(View.GONE);
						tv_avail.setVisibility(View.GONE);
						lv_sample.setDivider(null);
						vi.setPadding(0, 0, 0, 0);
						vi.setVisibility(View.GONE);
					}
					else if(!promotionCount )
					{
						sample_product.setVisibility(View.VISIBLE);
						sample_qty.setVisibility(View.VISIBLE);

						String fgc1=b.getString("entryType");
						if (!fgc1.equalsIgnoreCase("mcr")) {
							if (b.getString("n_type").equalsIgnoreCase("1")) {
								tv_avail.setVisibility(View.VISIBLE);
							}else{
								tv_avail.setVisibility(View.INVISIBLE);
							}
						}else{
							tv_avail.setVisibility(View.INVISIBLE);
						}
						lv_sample.setDividerHeight(1);
						vi.setPadding(10, 10, 10, 0);
						vi.setVisibility(View.VISIBLE);
					}

				}else {
					sample_product.setText(samples[position - 3]);

					String fgc2=b.getString("entryType");
					if (!fgc2.equalsIgnoreCase("mcr")) {
						if (b.getString("n_type").equalsIgnoreCase("1")) {
							List mListData = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE ='" + samples_code[position - 3] + "' " +
									"AND N_SEND_STATUS='not sent'");
							String sumQty = "";
							if (mListData.size() > 0) {
								if (((String[]) mListData.get(0))[0] == null) {
									sumQty = "0";
								} else {
									sumQty = ((String[]) mListData.get(0))[0];
								}
							} else {
								sumQty = "0";
							}
							int balQty = Integer.parseInt(samplesBal[position - 3]) - Integer.parseInt(sumQty);
							tv_avail.setGravity(Gravity.RIGHT);
							tv_avail.setText(String.valueOf(balQty));
						} else {
							tv_avail.setVisibility(View.GONE);
						}
					} else {
						tv_avail.setVisibility(View.GONE);
					}

					pos=position-3;
					if (giftCount ) {
						sample_product.setVisibility(View.GONE);
						sample_qty.setVisibility(View.GONE);
						tv_avail.setVisibility(View.GONE);
						lv_sample.setDivider(null);
						vi.setPadding(0, 0, 0, 0);
						vi.setVisibility(View.GONE);
					}else if(!giftCount ){
						sample_product.setVisibility(View.VISIBLE);
						sample_qty.setVisibility(View.VISIBLE);

						String fgc1=b.getString("entryType");
						if (!fgc1.equalsIgnoreCase("mcr")) {
							if (b.getString("n_type").equalsIgnoreCase("1")) {
								tv_avail.setVisibility(View.VISIBLE);
							}else{
								tv_avail.setVisibility(View.INVISIBLE);
							}
						}else{
							tv_avail.setVisibility(View.INVISIBLE);
						}
						lv_sample.setDividerHeight(1);
						vi.setPadding(10, 10, 10, 0);
						vi.setVisibility(View.VISIBLE);

					}

				}

				// Show the quantity already saved for this item
				try{

					// If no saved row exists or the query fails, the exception is swallowed and
					// the field stays empty.
					if (position <= samps.length) {
						String qty = mDb.rawQuery("SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = '" + b.getString("rowid") + "' and " +
								"c_smple_code = '" + samples_code[position-1] + "' and n_type = '" + b.getString("n_type") + "'", "column")[0];
						sample_qty.setText(qty);
					} else if (position <= samps.length + promo.length + 1) {
						String qty = mDb.rawQuery("SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = '" + b.getString("rowid") + "' and " +
								"c_smple_code = '" + samples_code[position-2] + "' and n_type = '" + b.getString("n_type") + "'", "column")[0];
						sample_qty.setText(qty);
					} else {
						String qty = mDb.rawQuery("SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = '" + b.getString("rowid") + "' and " +
								"c_smple_code = '" + samples_code[position-3] + "' and n_type = '" + b.getString("n_type") + "'", "column")[0];
						sample_qty.setText(qty);
					}

				}catch (Exception e){

				}

				// Only these keys pass through: digit key-down, back, enter and delete. Every
				// other key event is consumed, including digit key-up.
				sample_qty.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (   event.getAction()==KeyEvent.ACTION_DOWN &&  ((keyCode == KeyEvent.KEYCODE_0)||(keyCode == KeyEvent.KEYCODE_1)||(keyCode == KeyEvent.KEYCODE_2)||(keyCode == KeyEvent.KEYCODE_3)
								||(keyCode == KeyEvent.KEYCODE_4)||(keyCode == KeyEvent.KEYCODE_5)||(keyCode == KeyEvent.KEYCODE_6)||(keyCode == KeyEvent.KEYCODE_7)||(keyCode == KeyEvent.KEYCODE_8)||(keyCode == KeyEvent.KEYCODE_9))) {
							return false;
						}else if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DEL){
							return false;
						}
						return true;
					}
				});

				// The watcher is attached after the saved quantity is filled in, so filling the
				// field during binding does not trigger a save.
				sample_qty.addTextChangedListener(new TextWatcher() {

					final long DELAY = 700;
					Timer timer = new Timer();

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(final Editable s) {
						// This is a debounce. Each edit cancels the pending timer, so only text
						// left unchanged for 700 ms is handled. A cancelled Timer cannot schedule
						// again, so a new one is created.
						timer.cancel();
						timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								// Timer tasks run on a background thread, and the view, checkbox
								// and dialog work below needs the UI thread.
								runOnUiThread( new Runnable() {
									@Override
									public void run() {

										// The group is computed from position because the shared
										// field may have been changed by a header bind. Header
										// positions give 5, but header rows never get this
										// watcher.
										if( position > 0 && position <= samps.length )
										{
											code=2;
										}else if(position>samps.length+1 && position<=samps.length+promo.length+1)
										{
											code=3;
										}else if(position>samps.length+promo.length+2)
										{
											code=4;
										}else{
											code=5;
										}

										dataa = mDb.getData("select SampleMan from Elearn_product_sample_gift_mandatory");
										dataa1 = mDb.getData("select GiftMan from Elearn_product_sample_gift_mandatory");

										String tempCode;
										if (position <= samps.length) {
											tempCode = samples_code[position-1];
											// Entering any value for a sample item unchecks the
											// no-sample box, and a gift item unchecks the no-gift
											// box. Promotions touch neither box.
											chk_nosample.setChecked(false);
										} else if (position <= samps.length + promo.length+1) {
											tempCode = samples_code[position-2];
										} else {
											tempCode = samples_code[position-3];
											chk_nogift.setChecked(false);
										}

										if(code==2 && ! b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1"))
										{
											Log.e("ENTERSAMPQTY",sample_qty.getText().toString()+"***");
											// n_enter_qty receives the raw field text, which may
											// be empty or "0", on every settled edit for non-mcr
											// visits with n_type "1".
											mDb.updateDataWithClause("Elearn_samples",new String[]{"n_enter_qty"},
													new String[]{sample_qty.getText().toString()},
													"c_fscode = '"+pref.getString("fscode", "n.a")+"' and c_item_code = '"+tempCode+"'");
										}
										if(code==4 && ! b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1"))
										{
											mDb.updateDataWithClause("Elearn_samples",new String[]{"n_enter_qty"},
													new String[]{sample_qty.getText().toString()},
													"c_fscode = '"+pref.getString("fscode", "n.a")+"' and c_item_code = '"+tempCode+"'");
										}
										if(code==3 && ! b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1"))
										{
											mDb.updateDataWithClause("Elearn_samples",new String[]{"n_enter_qty"},
													new String[]{sample_qty.getText().toString()},
													"c_fscode = '"+pref.getString("fscode", "n.a")+"' and c_item_code = '"+tempCode+"'");
										}

										// Zero is rejected before anything is saved to
										// Elearn_Dcr_visit.
										if( sample_qty.getText().toString().equalsIgnoreCase("0") )
										{
											CustomAlert mCustomAlert=new CustomAlert(ProductSelectionChemist.this);
											mCustomAlert.singleChoiceAlert("Message", "Qty can not be zero", false);
											mCustomAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
												@Override
												public void onOkClickListener() {
													// Clearing the field fires this watcher again, and
													// after the delay that pass takes the empty-text
													// branch.
													sample_qty.setText("");
												}

												@Override
												public void onCancelClickListener() {

												}
											});

										}
										else if(sample_qty.getText().toString().length()>0)
										{
											String samplCode;
											if (position <= samps.length) {
												samplCode = samples_code[position-1];
												chk_nosample.setChecked(false);
											} else if (position <= samps.length + promo.length+1) {
												samplCode = samples_code[position-2];
											} else {
												samplCode = samples_code[position-3];
												chk_nogift.setChecked(false);
											}
											int balQty=0;

											// The stock check runs only when the first
											// ELEARN_USERINFO row has N_Dcr_Bal_Qty "1", the entry
											// type is not "mcr" and n_type is "1".
											String values[]= (String[]) mDb.getData("SELECT N_Dcr_Bal_Qty FROM ELEARN_USERINFO").get(0);
											String balFlag = values[0];

											if (!b.getString("entryType").equalsIgnoreCase("mcr") && balFlag.equalsIgnoreCase("1") && b.getString("n_type").equalsIgnoreCase("1")) {
												if (code == 2) {
													// The unsent sum includes this visit's own saved row
													// for the code, so a previously entered quantity
													// also counts against the balance. For example, with
													// stock 10, 4 unsent and an entry of 7, the balance
													// is 6, and 6 < 7 raises the alert.
													List mListData = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE ='" + samples_code[position-1] + "' " +
															"AND N_SEND_STATUS='not sent'");
													String sumQty = "";
													if (mListData.size() > 0) {
														if (((String[]) mListData.get(0))[0] == null) {
															sumQty = "0";
														} else {
															sumQty = ((String[]) mListData.get(0))[0];
														}
													} else {
														sumQty = "0";
													}
													balQty = Integer.parseInt(samplesBal[position-1]) - Integer.parseInt(sumQty);
													int currentEntrQty = Integer.parseInt(sample_qty.getText().toString());
													Log.e("balQty< qtyEnter", balQty + "<" + currentEntrQty);

													// The alert does not end this path. The save below
													// still runs, and the field is cleared only when OK
													// is pressed.
													if (balQty < currentEntrQty) {

														CustomAlert mCustomAlert=new CustomAlert(ProductSelectionChemist.this);
														mCustomAlert.singleChoiceAlert("Message", "No available stock for this item.", false);
														mCustomAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
															@Override
															public void onOkClickListener() {
																sample_qty.setText("");
															}

															@Override
															public void onCancelClickListener() {

															}
														});
													}
												} else if (code == 3) {
													List mListData = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE ='" + samples_code[position-2] + "' " +
															"AND N_SEND_STATUS='not sent'");
													String sumQty = "";
													if (mListData.size() > 0) {
														if (((String[]) mListData.get(0))[0] == null) {
															sumQty = "0";
														} else {
															sumQty = ((String[]) mListData.get(0))[0];
														}
													} else {
														sumQty = "0";
													}

													if ((Integer.parseInt(samplesBal[position-2]) - Integer.parseInt(sumQty)) < Integer.parseInt(sample_qty.getText().toString())) {
														CustomAlert mCustomAlert=new CustomAlert(ProductSelectionChemist.this);
														mCustomAlert.singleChoiceAlert("Message", "No available stock for this item.", false);
														mCustomAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
															@Override
															public void onOkClickListener() {
																sample_qty.setText("");
															}

															@Override
															public void onCancelClickListener() {

															}
														});
													}
												} else if (code == 4) {
													List mListData = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE ='" + samples_code[position-3] + "' " +
															"AND N_SEND_STATUS='not sent'");
													String sumQty = "";
													if (mListData.size() > 0) {
														if (((String[]) mListData.get(0))[0] == null) {
															sumQty = "0";
														} else {
															sumQty = ((String[]) mListData.get(0))[0];
														}
													} else {
														sumQty = "0";
													}
													if ((Integer.parseInt(samplesBal[position-3]) - Integer.parseInt(sumQty)) < Integer.parseInt(sample_qty.getText().toString())) {
														CustomAlert mCustomAlert=new CustomAlert(ProductSelectionChemist.this);
														mCustomAlert.singleChoiceAlert("Message", "No available stock for this item.", false);
														mCustomAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
															@Override
															public void onOkClickListener() {
																sample_qty.setText("");
															}

															@Override
															public void onCancelClickListener() {

															}
														});
													}
												}
											}
											// This updates first, then inserts. A row for this
											// visit, code and n_type gets the new quantity with
											// b_flag "false". If no row matched, a new one is
											// inserted as "not sent", with n_product_type 2, 3 or
											// 4 according to the group.
											if(mDb.updateDataWithClause("Elearn_Dcr_visit",new String[]{"c_qty","b_flag"},
													new String[]{sample_qty.getText().toString(),"false"},
													"n_dwr_no = '"+b.getString("rowid")+"' and c_smple_code = '"+samplCode+"' and n_type = '"+b.getString("n_type")+"'")<=0)
											{

												if(code==2) {
													mDb.insertData(8, new String[]{"n_dwr_no", "c_smple_code", "c_qty", "n_type", "d_date", "b_flag", "n_send_status","n_product_type"},
															new String[]{b.getString("rowid"), samplCode, sample_qty.getText().toString(), b.getString("n_type"), b.getString("_repdate"), "false", "not sent","2"}, "Elearn_Dcr_visit");
												}
												if(code==4) {
													mDb.insertData(8, new String[]{"n_dwr_no", "c_smple_code", "c_qty", "n_type", "d_date", "b_flag", "n_send_status","n_product_type"},
															new String[]{b.getString("rowid"), samplCode, sample_qty.getText().toString(), b.getString("n_type"), b.getString("_repdate"), "false", "not sent","4"}, "Elearn_Dcr_visit");
												}if(code==3) {
													mDb.insertData(8, new String[]{"n_dwr_no", "c_smple_code", "c_qty", "n_type", "d_date", "b_flag", "n_send_status","n_product_type"},
															new String[]{b.getString("rowid"), samplCode, sample_qty.getText().toString(), b.getString("n_type"), b.getString("_repdate"), "false", "not sent","3"}, "Elearn_Dcr_visit");
												}

											}
											// Saving a quantity removes any Elearn_del_do_data row
											// for the same visit, code and n_type.
											mDb.deleteData("Elearn_del_do_data","n_dwr_no = '"+b.getString("rowid")+"' and c_pdt_code = '"+samplCode+"' and n_type = "+b.getString("n_type"));

										}else{

											// Empty text passes the item's code to insertDelData
											// with an empty first argument. Any failure there is
											// only logged.
											String tempCode1="";
											if (position <= samps.length) {
												tempCode1 = samples_code[position-1];
											} else if (position <= samps.length + promo.length+1) {
												tempCode1 = samples_code[position-2];
											} else {
												tempCode1 = samples_code[position-3];
											}

											try {
												insertDelData("", tempCode1);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								});
							}
						}, DELAY);
					}
				});
			}

			return vi;
		}
	}

}
