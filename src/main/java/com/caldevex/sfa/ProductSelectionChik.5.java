package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import com.caldevex.database.LocalDatabase;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class ProductSelectionChik extends NavigationAct {

	private String[] samples;
	private String[] samples_code;
	private String[] samplesBal;
	private String[] samples_codeBal;
	private String[] samplesEnter;
	private String[] samples_codeEnter;
	private List<String[]> dcr_workwith = new ArrayList<String[]>();
	LocalDatabase mDb = MyApplication.mDb;
	SharedPreferences pref;
	Bundle b;


	// Adapter over the search results; samples and samples_code are parallel arrays, so index i in
	// each must describe the same item.
	public class Sample extends BaseAdapter {

		Context mContext;
		String[] gift;
		String[] samps;
		String[] promo;

		String[] giftBal;
		String[] sampsBal;
		String[] promoBal;
		String[] giftEnter;
		String[] sampsEnter;
		String[] promoEnter;
		LayoutInflater inflator;



		/**
		 * Needs pref and b set before construction, with b holding "entryType", and also "n_type"
		 * when entryType is not "mcr"; a missing key throws a NullPointerException here.
		 */
		public Sample(Context ctxt, String searchQ) {
			mContext = ctxt;

			// Trimming first keeps surrounding spaces from becoming part of the LIKE pattern.
			searchQ = searchQ.trim();
			// Doubles single quotes so the text stays inside the quoted LIKE literal, e.g. O'Neil
			// becomes O''Neil. The % and _ characters are not escaped and still act as wildcards.
			String sqlStringVal = searchQ.replace("'", "''");
			Log.e("Sample", "Sample getView");
			String tableName = "Elearn_samples";
			String groupBy = "c_item_name";
			inflator = ProductSelectionChik.this.getLayoutInflater();
			// Without the "mcr" combination, only items for the user's own fscode are read;
			// otherwise the rawQuery branch also reads items for the first work-with code.
			if (pref.getString("fstype", "1").equalsIgnoreCase("1")
					|| !b.getString("entryType").equalsIgnoreCase("mcr")) {
				gift = mDb.getUserData(
						tableName,
						"c_item_name",
						"n_type = 4 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				promo = mDb.getUserData(
						tableName,
						"c_item_name",
						"n_type = 3 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				samps = mDb.getUserData(
						tableName,
						"c_item_name",
						"n_type = 2 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");

				giftBal = mDb.getUserData(
						tableName,
						"n_avail_qty",
						"n_type = 4 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				promoBal = mDb.getUserData(
						tableName,
						"n_avail_qty",
						"n_type = 3 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				sampsBal = mDb.getUserData(
						tableName,
						"n_avail_qty",
						"n_type = 2 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");

				giftEnter = mDb.getUserData(
						tableName,
						"n_enter_qty",
						"n_type = 4 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				promoEnter = mDb.getUserData(
						tableName,
						"n_enter_qty",
						"n_type = 3 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				sampsEnter = mDb.getUserData(
						tableName,
						"n_enter_qty",
						"n_type = 2 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");



			} else {
				// Needs dcr_workwith to hold at least one row, or get(0) throws. DISTINCT drops an
				// item listed under both codes.
				gift = mDb
						.rawQuery(
								"SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM "
										+ tableName
										+ " WHERE  C_ITEM_NAME like '%"
										+ sqlStringVal
										+ "%' and N_TYPE = 4 AND (C_FSCODE = "
										+ "'" + dcr_workwith.get(0)[0]
										+ "' OR C_FSCODE = "
										+ "'" + pref.getString("fscode", "n.a")
										+ "') ORDER BY _ID", groupBy);
				promo = mDb
						.rawQuery(
								"SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM "
										+ tableName + " WHERE C_ITEM_NAME like '%" + sqlStringVal + "%'"
										+ " and N_TYPE = 3" + " AND "
										+ "(C_FSCODE = " + "'"
										+ dcr_workwith.get(0)[0]
										+ "' OR C_FSCODE = "
										+ "'" + pref.getString("fscode", "n.a")
										+ "')" + " ORDER BY _ID", groupBy);
				samps = mDb.rawQuery(
						"SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM "
								+ tableName + " WHERE C_ITEM_NAME like '%" + sqlStringVal + "%'"
								+ " and N_TYPE = 2" + " AND " + "(C_FSCODE = "
								+ "'" + dcr_workwith.get(0)[0]
								+ "' OR C_FSCODE = "
								+ "'" + pref.getString("fscode", "n.a") + "')"
								+ " ORDER BY _ID", groupBy);

			}
			// Items are laid out as type 2, then type 3, then type 4. The code copy below must use
			// the same order and the same counts.
			samples = new String[gift.length + promo.length + samps.length];
			samples_code = new String[gift.length + promo.length + samps.length];
			System.arraycopy(samps, 0, samples, 0, samps.length);
			System.arraycopy(promo, 0, samples, samps.length, promo.length);
			// Example: with 2 samps, 1 promo and 3 gift, samples[0..1] hold samps, samples[2]
			// holds promo and samples[3..5] hold gift, starting at offset 1 + 2 = 3.
			System.arraycopy(gift, 0, samples, promo.length + samps.length,
					gift.length);

			// The balance and entered-quantity arrays are only built for non-"mcr" entries with
			// n_type "1", and stay null otherwise.
			if (!b.getString("entryType").equalsIgnoreCase("mcr")) {
                if (b.getString("n_type").equalsIgnoreCase("1")) {
                    samplesBal = new String[giftBal.length + promoBal.length
                            + sampsBal.length];
                    samples_codeBal = new String[giftBal.length + promoBal.length
                            + sampsBal.length];
                    System.arraycopy(sampsBal, 0, samplesBal, 0,
                            sampsBal.length);
                    System.arraycopy(promoBal, 0, samplesBal, sampsBal.length,
                            promoBal.length);
                    System.arraycopy(giftBal, 0, samplesBal, promoBal.length
                            + sampsBal.length, giftBal.length);

                    samplesEnter = new String[giftEnter.length + promoEnter.length
                            + sampsEnter.length];
                    samples_codeEnter = new String[giftEnter.length
                            + promoEnter.length + sampsEnter.length];
                    System.arraycopy(sampsEnter, 0, samplesEnter, 0,
                            sampsEnter.length);
                    System.arraycopy(promoEnter, 0, samplesEnter,
                            sampsEnter.length, promoEnter.length);
                    System.arraycopy(giftEnter, 0, samplesEnter, promoEnter.length
                            + sampsEnter.length, giftEnter.length);

                }
            }

			// This repeats the same filters as the name queries but reads item codes, so both
			// result lists must come back in the same _id order.
			if (pref.getString("fstype", "1").equalsIgnoreCase("1")
					|| !b.getString("entryType").equalsIgnoreCase("mcr")) {
				// To get the item_code instead of the name
				gift = mDb
						.getUserData(
								tableName,
								"c_item_code",
								"n_type = 4 and c_fscode = '"
										+ pref.getString("fscode", "n.a")
										+ "' and C_ITEM_NAME like '%"
										+ sqlStringVal + "%'", "_id");
				promo = mDb
						.getUserData(
								tableName,
								"c_item_code",
								"n_type = 3 and c_fscode = '"
										+ pref.getString("fscode", "n.a")
										+ "' and C_ITEM_NAME like '%"
										+ sqlStringVal + "%'", "_id");
				samps = mDb
						.getUserData(
								tableName,
								"c_item_code",
								"n_type = 2 and c_fscode = '"
										+ pref.getString("fscode", "n.a")
										+ "' and C_ITEM_NAME like '%"
										+ sqlStringVal + "%'", "_id");

				giftBal = mDb.getUserData(
						tableName,
						"n_avail_qty",
						"n_type = 4 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				promoBal = mDb.getUserData(
						tableName,
						"n_avail_qty",
						"n_type = 3 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				sampsBal = mDb.getUserData(
						tableName,
						"n_avail_qty",
						"n_type = 2 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");

			} else {
				gift = mDb
						.rawQuery(
								"SELECT DISTINCT C_ITEM_CODE FROM "
										+ tableName
										+ " WHERE C_ITEM_NAME like '%" + sqlStringVal + "%'"
										+ " and N_TYPE = 4 AND (C_FSCODE = "
										+ "'" + dcr_workwith.get(0)[0]
										+ "' OR C_FSCODE = " + "'"
										+ pref.getString("fscode", "n.a")
										+ "') ORDER BY _ID", "c_item_code");
				promo = mDb
						.rawQuery(
								"SELECT DISTINCT C_ITEM_CODE FROM "
										+ tableName + " WHERE C_ITEM_NAME like '%" + sqlStringVal + "%'"
										+ " and N_TYPE = 3 AND (C_FSCODE = "
										+ "'" + dcr_workwith.get(0)[0]
										+ "' OR C_FSCODE = " + "'"
										+ pref.getString("fscode", "n.a")
										+ "') ORDER BY _ID", "c_item_code");
				samps = mDb
						.rawQuery(
								"SELECT DISTINCT C_ITEM_CODE FROM "
										+ tableName + " WHERE C_ITEM_NAME like '%" + sqlStringVal + "%'"
										+ " and N_TYPE = 2 AND (C_FSCODE = "
										+ "'" + dcr_workwith.get(0)[0]
										+ "' OR C_FSCODE = " + "'"
										+ pref.getString("fscode", "n.a")
										+ "') ORDER BY _ID", "c_item_code");
			}

			// If a code list is longer than its name list, this overruns samples_code and throws.
			// If it is shorter, the trailing slots stay null.
			System.arraycopy(samps, 0, samples_code, 0, samps.length);
			System.arraycopy(promo, 0, samples_code, samps.length,
					promo.length);
			System.arraycopy(gift, 0, samples_code, promo.length
					+ samps.length, gift.length);

			if (!b.getString("entryType").equalsIgnoreCase("mcr")) {
				if (b.getString("n_type").equalsIgnoreCase("1")) {
					System.arraycopy(sampsBal, 0, samples_codeBal, 0, sampsBal.length);
					System.arraycopy(promoBal, 0, samples_codeBal, sampsBal.length, promoBal.length);
					System.arraycopy(giftBal, 0, samples_codeBal, promoBal.length + sampsBal.length,
							giftBal.length);

				}
			}
		}

		@Override
		public int getCount() {

			// A non-empty list reports three rows beyond its items, e.g. 5 items give 8. An empty
			// list reports 0, so no extra rows are shown.
			if (samples_code.length > 0) {
				return samples_code.length + 3;
			} else {
				return samples_code.length;
			}
		}

	}


}
