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

/****************************************************************
Activity Name  : ProductSelectionChemist	
Description    : For select samples/promotional give to Chemist

 ***************************************************************/
@SuppressLint({"InflateParams", "ViewHolder"})
public class ProductSelectionChemist extends NavigationAct {

	LocalDatabase mDb=MyApplication.mDb;
	SharedPreferences pref ;
	Bundle b;

	private List<String[]> dcr_workwith=new ArrayList<>();
	private String[] samples_code;

	private String[] samples,samplesBal,samplesEnter;
	private String[] samples_codeBal,samples_codeEnter;
/*******************************************************************************************
                          INNER CLASS (MY SAMPLE ADAPTER)
 *******************************************************************************************/
	public class Sample extends BaseAdapter{


		Context mContext;
		String[] samps,promo,gift;
		String[] sampsBal,promoBal,giftBal;
		String[] sampsEnter,promoEnter,giftEnter;
		LayoutInflater inflator;
		/**
		 * Builds the adapter's data from items whose name contains str. Samples come first, then
		 * promotional items, then gifts.
		 */
		public  Sample(Context context,String str) {

			mContext=context;
			str=str.trim();
			// Single quotes are doubled so the search text stays inside the quoted LIKE literal,
			// e.g. "Dr's" becomes "Dr''s".
			str=str.replace("'","''");
			Log.e("Sample","Sample getView");
			inflator=getLayoutInflater();
			// With the default fstype "1", or any entry type other than mcr, only items under the
			// user's own fscode are listed. Otherwise items under the first work-with fscode are
			// included too, so dcr_workwith must hold at least one entry.
			if(pref.getString("fstype","1").equalsIgnoreCase("1") || !b.getString("entryType").equalsIgnoreCase("mcr"))
			{
				// Every query here filters the same way and orders by _id, so the name, balance
				// and entered arrays line up row by row.
				gift=mDb.getUserData("Elearn_samples","c_item_name","n_type = 4 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				promo=mDb.getUserData("Elearn_samples","c_item_name","n_type = 3 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				samps=mDb.getUserData("Elearn_samples","c_item_name","n_type = 2 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");

				giftBal=mDb.getUserData("Elearn_samples","n_avail_qty","n_type = 4 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				promoBal=mDb.getUserData("Elearn_samples","n_avail_qty","n_type = 3 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				sampsBal=mDb.getUserData("Elearn_samples","n_avail_qty","n_type = 2 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");

				giftEnter=mDb.getUserData("Elearn_samples","n_enter_qty","n_type = 4 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				promoEnter=mDb.getUserData("Elearn_samples","n_enter_qty","n_type = 3 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				sampsEnter=mDb.getUserData("Elearn_samples","n_enter_qty","n_type = 2 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
			}
			else
			{
				// DISTINCT keeps an item held under both fscodes from appearing twice.
				gift=mDb.rawQuery("SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM Elearn_samples WHERE " +
						" C_ITEM_NAME like '%"+str+"%' and N_TYPE = 4 AND (C_FSCODE = '"+dcr_workwith.get(0)[0]+"' OR " +
						"C_FSCODE = '"+pref.getString("fscode","n.a")+"') ORDER BY _ID", "c_item_name");
				promo=mDb.rawQuery("SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM Elearn_samples WHERE " +
						"C_ITEM_NAME like '%"+str+"%' and N_TYPE = 3 AND (C_FSCODE = '"+dcr_workwith.get(0)[0]+"' OR " +
						"C_FSCODE = '"+pref.getString("fscode","n.a")+"') ORDER BY _ID", "c_item_name");
				samps=mDb.rawQuery("SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM Elearn_samples WHERE " +
						"C_ITEM_NAME like '%"+str+"%' and N_TYPE = 2 AND (C_FSCODE = '"+dcr_workwith.get(0)[0]+"' OR " +
						"C_FSCODE = '"+pref.getString("fscode","n.a")+"') ORDER BY _ID", "c_item_name");
			}

			// Names are laid out as samples (type 2), then promotional (type 3), then gifts (type
			// 4). The code arrays below use the same order, so index i in samples and samples_code
			// refers to the same item.
			samples=new String[gift.length+promo.length+samps.length];
			samples_code=new String[gift.length+promo.length+samps.length];
			System.arraycopy(samps, 0, samples, 0, samps.length);
			System.arraycopy(promo, 0, samples, samps.length, promo.length);
			System.arraycopy(gift, 0, samples, promo.length+samps.length, gift.length);

			// Balance and entered arrays are built only for non-mcr entries with n_type "1".
			// Non-mcr always takes the first branch above, so their sources are filled by then.
			if(!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1"))
			{
				samplesBal=new String[giftBal.length+promoBal.length+sampsBal.length];
				samples_codeBal=new String[giftBal.length+promoBal.length+sampsBal.length];
				System.arraycopy(sampsBal, 0, samplesBal, 0, sampsBal.length);
				System.arraycopy(promoBal, 0, samplesBal, sampsBal.length, promoBal.length);
				System.arraycopy(giftBal, 0, samplesBal, promoBal.length+sampsBal.length, giftBal.length);

				samplesEnter=new String[giftEnter.length+promoEnter.length+sampsEnter.length];
				samples_codeEnter=new String[giftEnter.length+promoEnter.length+sampsEnter.length];
				System.arraycopy(sampsEnter, 0, samplesEnter, 0, sampsEnter.length);
				System.arraycopy(promoEnter, 0, samplesEnter, sampsEnter.length, promoEnter.length);
				System.arraycopy(giftEnter, 0, samplesEnter, promoEnter.length+sampsEnter.length, giftEnter.length);
			}

			// This condition is the exact negation of the one that picked the name queries. The
			// codes therefore come from the same rows and order as the names.
			if(!pref.getString("fstype","1").equalsIgnoreCase("1") && b.getString("entryType").equalsIgnoreCase("mcr"))
			{

				gift=mDb.rawQuery("SELECT DISTINCT C_ITEM_CODE FROM Elearn_samples WHERE " +
						"C_ITEM_NAME like '%"+str+"%' and N_TYPE = 4 AND (C_FSCODE = '"+dcr_workwith.get(0)[0]+"' OR " +
						"C_FSCODE = '"+pref.getString("fscode","n.a")+"') ORDER BY _ID", "c_item_code");
				promo=mDb.rawQuery("SELECT DISTINCT C_ITEM_CODE FROM Elearn_samples WHERE " +
						"C_ITEM_NAME like '%"+str+"%' and N_TYPE = 3 AND (C_FSCODE = '"+dcr_workwith.get(0)[0]+"' OR " +
						"C_FSCODE = '"+pref.getString("fscode","n.a")+"') ORDER BY _ID", "c_item_code");
				samps=mDb.rawQuery("SELECT DISTINCT C_ITEM_CODE FROM Elearn_samples WHERE C_ITEM_NAME" +
						" like '%"+str+"%' and N_TYPE = 2 AND (C_FSCODE = '"+dcr_workwith.get(0)[0]+"' OR " +
						"C_FSCODE = '"+pref.getString("fscode","n.a")+"') ORDER BY _ID", "c_item_code");
			}
			else
			{
				gift=mDb.getUserData("Elearn_samples","c_item_code","n_type = 4 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				promo=mDb.getUserData("Elearn_samples","c_item_code","n_type = 3 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				samps=mDb.getUserData("Elearn_samples","c_item_code","n_type = 2 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");

				giftBal=mDb.getUserData("Elearn_samples","n_avail_qty","n_type = 4 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				promoBal=mDb.getUserData("Elearn_samples","n_avail_qty","n_type = 3 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				sampsBal=mDb.getUserData("Elearn_samples","n_avail_qty","n_type = 2 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
			}


			// samples_code was sized from the name counts. The code queries must return the same
			// number of rows per type to fit.
			System.arraycopy(samps, 0, samples_code, 0, samps.length);
			System.arraycopy(promo, 0, samples_code, samps.length, promo.length);
			System.arraycopy(gift, 0, samples_code, promo.length+samps.length, gift.length);

			if(!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1"))
			{
				System.arraycopy(sampsBal, 0, samples_codeBal, 0, sampsBal.length);
				System.arraycopy(promoBal, 0, samples_codeBal, sampsBal.length, promoBal.length);
				System.arraycopy(giftBal, 0, samples_codeBal, promoBal.length+sampsBal.length, giftBal.length);
			}

		}

		@Override
		public int getCount() {

			if ( samples_code.length > 0 ) {
				// A non-empty list reports three rows more than it has items, e.g. 5 codes give 8
				// rows. An empty list reports 0.
				return samples_code.length+3;
			}
			else {
				return samples_code.length;
			}
		}


	}
}
