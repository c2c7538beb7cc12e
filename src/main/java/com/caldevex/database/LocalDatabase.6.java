package com.caldevex.database;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The date formats below are created without an explicit Locale, which these suppressions silence.
 * Formatting therefore follows the device's default locale.
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class LocalDatabase {

	
	// Opens the local database and migrates it one version at a time in onUpgrade.
	public static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Called by SQLiteOpenHelper inside one transaction, and the stored version is written
		 * only after this method returns. An exception from any execSQL rolls back every step
		 * already run in this call, so the user stays on the old version and retries the whole
		 * chain on the next open. Steps must run in ascending order, because later steps alter
		 * tables that earlier steps create.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {
			// Each step migrates the schema by one version and falls through to the next
			if(newVersion > oldVersion){
				if(oldVersion==1){
					// SQLite only allows ADD COLUMN with NOT NULL when a non-NULL default is
					// given. The default 0 is written into every existing user row.
					db.execSQL("alter table elearn_userinfo add n_status integer not null default 0");
					oldVersion=2;
				}
				if(oldVersion == 2){
					// IF NOT EXISTS lets this create succeed even if the table is already there.
					// Its existing columns are then kept as they are. SQLite does not enforce
					// VARCHAR lengths, so the sizes here document intent only.
					String sql3 = "CREATE TABLE IF NOT EXISTS Elearn_del_dsco( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, "
							+"c_code VARCHAR(10), n_type INTEGER, b_flag BOOLEAN NOT NULL)";
					db.execSQL(sql3);
					String sql4 = "CREATE TABLE IF NOT EXISTS Elearn_del_do_data( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, "
							+"c_pdt_code VARCHAR(10), c_smple_code VARCHAR(10), n_type INTEGER NOT NULL, b_flag BOOLEAN NOT NULL)";
					db.execSQL(sql4);				
					String sql5 = "CREATE TABLE IF NOT EXISTS Elearn_del_exp( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, "
							+"c_code VARCHAR(10), b_flag BOOLEAN NOT NULL)";
					db.execSQL(sql5);
					oldVersion=3;
				}
				if(oldVersion == 3){
					String sql6 = "CREATE TABLE IF NOT EXISTS Elearn_dwr_edet(_id INTEGER PRIMARY KEY NOT NULL, c_item_code VARCHAR(10) NOT NULL, "
							+"c_title_code VARCHAR(10) NOT NULL, c_doc_cat_code VARCHAR(10) NOT NULL, d_date DATE NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))";
					db.execSQL(sql6);	
					String sql7 = "CREATE TABLE IF NOT EXISTS Elearn_dwr_edet_slide(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, "
							+"c_item_code VARCHAR(10) NOT NULL, c_slide_id VARCHAR(10) NOT NULL, c_start_time VARCHAR(14) NOT NULL, "
							+"c_end_time VARCHAR(14) NOT NULL, c_doc_cat_code VARCHAR(10) NOT NULL, d_slide_date DATE NOT NULL, "
							+"c_title_code VARCHAR(10) NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))";
					db.execSQL(sql7);		
					
					oldVersion = 4;
	
				}
				if(oldVersion == 4){
					// Existing user rows get n_cat_edetail = 0, and the NOT NULL needs that
					// default to be accepted.
					db.execSQL("alter table elearn_userinfo add n_cat_edetail integer not null default 0");
					
					oldVersion = 5;
	
				}
				if(oldVersion == 5){
					String sql8 = "CREATE TABLE IF NOT EXISTS Elearn_category("
							+"_id INTEGER PRIMARY KEY NOT NULL, "
							+"c_code VARCHAR (10)NOT NULL, "
							+"c_name VARCHAR(500) NOT NULL, "
							+"c_cat_name VARCHAR(500) NULL,"
							+"n_type INTEGER)";
					db.execSQL(sql8);
					
					String sql9 = "CREATE TABLE IF NOT EXISTS Elearn_doc_sent("
							+"_id INTEGER PRIMARY KEY NOT NULL, "
							+"n_dwr_no INTEGER, "
							+"c_code VARCHAR (10), "
							+"c_doc_email VARCHAR(500) NOT NULL, "
							+"c_document_code VARCHAR(500) NOT NULL, "
							+"d_date DATE NOT NULL, "
							+"b_email_update BOOLEAN NOT NULL, "
							+"b_iscategory BOOLEAN NOT NULL, "
							+"b_flag BOOLEAN NOT NULL, "
							+"c_status VARCHAR(100))";
					db.execSQL(sql9);
					
					String sql10 = "CREATE TABLE IF NOT EXISTS Elearn_unsent_doc("
							+"_id INTEGER PRIMARY KEY NOT NULL, "
							+"n_dwr_no INTEGER, "
							+"c_code VARCHAR (10), "
							+"c_doc_email VARCHAR(500) NOT NULL, "
							+"c_document_code VARCHAR(500) NOT NULL, "
							+"c_document_file_name VARCHAR(500) NOT NULL, "
							+"c_subtitle_code VARCHAR(10) NOT NULL, "
							+"d_date DATE NOT NULL, "
							+"b_email_update BOOLEAN NOT NULL, "
							+"b_iscategory BOOLEAN NOT NULL, "
							+"b_flag BOOLEAN NOT NULL, "
							+"c_status VARCHAR(100))";
					db.execSQL(sql10);
					
					// The pattern yyyy-MM-dd gives a zero-padded year-month-day string of ten
					// characters in the device's default time zone.
					String dt = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					// The values are positional, so they depend on the column order of
					// Elearn_modified_date: id, table code, date, flag. If that table gains or
					// reorders columns before this step runs, the insert misfiles or fails. Row 19
					// is removed again by the 7 to 8 step, so a database passing through both
					// steps ends without it.
					String sql11 = "insert into Elearn_modified_date values (19, '102E', '" + dt + "', 0)"; 
					db.execSQL(sql11);
					
					oldVersion = 6;
	
				}
				if(oldVersion == 6){
					// These columns are nullable with no default, so every existing chemist,
					// stockist and other row starts with c_doc_email NULL.
					db.execSQL("alter table elearn_chemist add c_doc_email varchar(500)");
					db.execSQL("alter table elearn_stockist add c_doc_email varchar(500)");	
					db.execSQL("alter table elearn_other add c_doc_email varchar(500)");
					
					oldVersion = 7;
	
				}
				if(oldVersion == 7){
					String sql12 = "CREATE TABLE IF NOT EXISTS Elearn_Master_Cat(_id INTEGER PRIMARY KEY NOT NULL,"
							+ " c_title_code VARCHAR(10) NOT NULL,"
							+ " c_title_name VARCHAR(50) NOT NULL,"
							+ " c_title_active SMALLINT NOT NULL,"
							+ " c_item_name VARCHAR(50) NOT NULL,"
							+ " c_item_code VARCHAR(10) NOT NULL,"
							+ " c_doc_cat VARCHAR(20) NOT NULL,"
							+ " c_fscode VARCHAR(50),"
							+ " d_from_date DATE NOT NULL,"
							+ " d_to_date DATE NOT NULL)";
					db.execSQL(sql12);
					
					String sql13 = "CREATE TABLE IF NOT EXISTS Elearn_Det_Cat(_id INTEGER PRIMARY KEY NOT NULL,"
							+ " c_title_code VARCHAR(10) NOT NULL,"
							+ " c_subtitle_code VARCHAR(50) NOT NULL,"
							+ " c_subtitle VARCHAR(50) NOT NULL,"
							+ " c_subtitle_active VARCHAR(10) NOT NULL,"
							+ " c_image_filename VARCHAR(20) NOT NULL,"
							+ " c_package VARCHAR(100),"
							+ " N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)";
					db.execSQL(sql13);
					
					String sql14 = "CREATE TABLE IF NOT EXISTS Elearn_dwr_srd_cat(_id INTEGER PRIMARY KEY NOT NULL,"
							+ " c_title_code INTEGER NOT NULL,"
							+ " c_subtitle_code VARCHAR(10) NOT NULL,"
							+ " c_document_code VARCHAR(20) NOT NULL,"
							+ " c_document_name VARCHAR(100) NOT NULL,"
							+ " c_document_desc VARCHAR(100) NOT NULL,"
							+ " c_document_file_name VARCHAR(30) NOT NULL,"
							+ " d_from_date DATE NOT NULL,"
							+ " d_to_date DATE NOT NULL,"
							+ " N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)";
					db.execSQL(sql14);
					
					String sql15 = "CREATE TABLE IF NOT EXISTS Elearn_modified_date_cat(_id INTEGER PRIMARY KEY NOT NULL,"
							+ " c_table_index VARCHAR(10) NOT NULL,"
							+ " d_date DATE,"
							+ " n_flag INT NOT NULL DEFAULT 0 )";
					db.execSQL(sql15);
					
					// This deletes the row 19 that the 5 to 6 step inserts. A database starting at
					// 5 or earlier adds the row and then drops it in the same upgrade.
					db.execSQL("DELETE FROM Elearn_modified_date WHERE _ID = 19");
					
					oldVersion = 8;
	
				}
				if(oldVersion == 8){
					// There is no IF EXISTS, so the step fails if Elearn_dwr_srd_cat is absent.
					// The 7 to 8 step creates it. The table is dropped and then recreated with the
					// same columns further down, so any rows it held are discarded.
					db.execSQL("DROP TABLE Elearn_dwr_srd_cat");
					String sql15 = "CREATE TABLE IF NOT EXISTS Elearn_dwr_srd(_id INTEGER PRIMARY KEY NOT NULL,"
							+ " c_title_code INTEGER NOT NULL,"
							+ " c_subtitle_code VARCHAR(10) NOT NULL,"
							+ " c_document_code VARCHAR(20) NOT NULL,"
							+ " c_document_name VARCHAR(100) NOT NULL,"
							+ " c_document_desc VARCHAR(100) NOT NULL,"
							+ " c_document_file_name VARCHAR(30) NOT NULL,"
							+ " d_from_date DATE NOT NULL,"
							+ " d_to_date DATE NOT NULL,"
							+ " N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)";
					db.execSQL(sql15);
					
					String sql16 = "CREATE TABLE IF NOT EXISTS Elearn_dwr_srd_cat(_id INTEGER PRIMARY KEY NOT NULL,"
							+ " c_title_code INTEGER NOT NULL,"
							+ " c_subtitle_code VARCHAR(10) NOT NULL,"
							+ " c_document_code VARCHAR(20) NOT NULL,"
							+ " c_document_name VARCHAR(100) NOT NULL,"
							+ " c_document_desc VARCHAR(100) NOT NULL,"
							+ " c_document_file_name VARCHAR(30) NOT NULL,"
							+ " d_from_date DATE NOT NULL,"
							+ " d_to_date DATE NOT NULL,"
							+ " N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)";
					db.execSQL(sql16);
					
					oldVersion = 9;
	
				}
				if(oldVersion == 9){
					String sql17 = "CREATE TABLE IF NOT EXISTS Elearn_dwr_audio_cat(_id INTEGER PRIMARY KEY NOT NULL, "
							+"n_dwr_no INTEGER NOT NULL, "
							+"c_doc_code VARCHAR(10) NOT NULL, "
							+"c_item_code VARCHAR(10) NOT NULL, "
							+"c_title_code VARCHAR(10) NOT NULL, "
							+"c_filename VARCHAR(20) NOT NULL, "
							+"b_flag BOOLEAN NOT NULL, "
							+"c_status VARCHAR(100))";
					db.execSQL(sql17);
					oldVersion = 10;
				}
				if(oldVersion ==10){
					String sql17="CREATE TABLE IF NOT EXISTS Elearn_Fmcg_Master(_id INTEGER PRIMARY KEY NOT NULL, "
					+"c_code VARCHAR(10) NOT NULL, "
					+"c_brand_code VARCHAR(10), "
					+"c_name VARCHAR(50) NOT NULL, "
					+"c_stk_rate VARCHAR(50) NOT NULL, "
					+"c_chem_rate VARCHAR(50) NOT NULL, "
					+"n_type VARCHAR(10), "
					+"d_from_date DATE NOT NULL, "
					+"d_to_date DATE NOT NULL)";
					db.execSQL(sql17);
									
					oldVersion=11;
				}	

				if(oldVersion == 12){
					db.execSQL("alter table elearn_doctor add d_from_date date not null default date(julianday(date('now'))-20)");
					db.execSQL("alter table elearn_doctor add d_to_date date");
					db.execSQL("alter table elearn_stockist add d_from_date date not null default date(julianday(date('now'))-20)");
					db.execSQL("alter table elearn_stockist add d_to _date date");
					String sqlOrder = "CREATE TABLE IF NOT EXISTS Elearn_oe_item(_id INTEGER PRIMARY KEY NOT NULL, "
									+"n_orderno INTEGER NOT NULL, "
									+"c_item_code VARCHAR(10) NOT NULL, "
									+"n_qty INTEGER, "
									+"n_soh INTEGER, "
									+"c_item_note VARCHAR(200), "
									+"b_flag BOOLEAN NOT NULL, "
									+"c_status VARCHAR(100) NOT NULL, "
									+"c_phone VARCHAR(50))";
					db.execSQL(sqlOrder);
					String strftm = "CREATE TABLE IF NOT EXISTS Elearn_Fmcg_oe(_id INTEGER PRIMARY KEY NOT NULL, "
							        +"n_dwr_no INTEGER NOT NULL, "
							        +"n_orderno INTEGER NOT NULL, "
							        +"d_rep_date DATE NOT NULL, "
							        +"d_date DATE NOT NULL, "
							        +"c_stk_code VARCHAR(10) NOT NULL, "
							        +"c_chem_code VARCHAR(10), "
							        +"n_type INTEGER, "
							        +"b_flag BOOLEAN NOT NULL, "
							        +"c_status VARCHAR(100) NOT NULL)";
					db.execSQL(strftm);
					String delorder = "CREATE TABLE IF NOT EXISTS Elearn_del_order( _id INTEGER PRIMARY KEY NOT NULL, "
							        +"n_dwr_no INTEGER NOT NULL, "
							        +"c_stk_code VARCHAR(10) NOT NULL, "
							        +"c_chem_code VARCHAR(10), "
							        +"n_type INTEGER, "
							        +"b_flag BOOLEAN NOT NULL)";
					db.execSQL(delorder);
					String delorderitem = "CREATE TABLE IF NOT EXISTS Elearn_del_oi( _id INTEGER PRIMARY KEY NOT NULL, "
							        +"n_orderno INTEGER NOT NULL, "
							        +"c_code VARCHAR(10), "
							        +"b_flag BOOLEAN NOT NULL)";
					db.execSQL(delorderitem);

					oldVersion=12;
				}
				if(oldVersion == 12){
					db.execSQL("alter table elearn_dcr_master add d_from_date date not null default date(julianday(date('now'))-20)");
					db.execSQL("alter table elearn_dcr_master add d_to_date date");
					// No type is declared, so the column has no type affinity and keeps values in
					// whatever form they are written. The default 0 satisfies NOT NULL for
					// existing rows.
					db.execSQL("alter table elearn_dcr_master add n_priority not null default 0");
					db.execSQL("alter table elearn_fmcg_master add d_from_date date not null default date(julianday(date('now'))-20)");
					db.execSQL("alter table elearn_fmcg_master add d_to_date date");
					oldVersion = 13;
				}
				if(oldVersion == 13){
					// This is a plain CREATE TABLE without IF NOT EXISTS, so it fails, and rolls
					// back the upgrade, if competitor_mst already exists. The composite key
					// rejects a second row with the same brand code and product name, and the
					// table has no _id column.
					db.execSQL("CREATE TABLE competitor_mst(c_brand_code VARCHAR(10) NOT NULL, "+"c_product_name VARCHAR(100) NOT NULL, "+
					"c_mfac_name VARCHAR(50) NOT NULL, "+"n_priority INTEGER NOT NULL, "+"n_creation_type INTEGER NOT NULL, "+
					"d_create_date DATE NOT NULL, "+"d_modify_date DATE NOT NULL, "+"c_create_user VARCHAR(10) NOT NULL, "+
					"c_modify_user VARCHAR(10), "+"PRIMARY KEY(c_brand_code, c_product_name))");
					// This is also a plain CREATE TABLE, so the table must not exist yet.
					db.execSQL("CREATE TABLE competitor_info_mst(_id INTEGER PRIMARY KEY NOT NULL, "+ "n_srno INTEGER NOT NULL, "+
					"n_dwr_no INTEGER NOT NULL, "+"c_chem_code VARCHAR(10) NOT NULL, "+"b_flag BOOLEAN NOT NULL, "+
					"c_status VARCHAR(100)) ");
					db.execSQL("CREATE TABLE competitor_info_det(_id INTEGER PRIMARY KEY NOT NULL, "+"n_srno INTEGER NOT NULL, "+
					"c_brand_code VARCHAR(10) NOT NULL, "+"c_comp_prod_name VARCHAR(100) NOT NULL, "+"n_soh INTEGER NOT NULL, "+
					"b_flag BOOLEAN NOT NULL, "+"c_status VARCHAR(100))");
					db.execSQL("CREATE TABLE IF NOT EXISTS competitor_info_del( _id INTEGER PRIMARY KEY NOT NULL, "+
					"n_dwr_no INTEGER NOT NULL, "+"c_code VARCHAR(10), "+"b_flag BOOLEAN NOT NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS competitor_det_del( _id INTEGER PRIMARY KEY NOT NULL, "+
					"n_dwr_no INTEGER NOT NULL, "+"c_brand_code VARCHAR(10), "+"c_product_name VARCHAR(10), "+
					"b_flag BOOLEAN NOT NULL)");
					db.execSQL("alter table elearn_fmcg_master add c_brand_code varchar(10)");
					
					// Existing doctor rows get n_type = 1, not 0 as most added flags do.
					db.execSQL("alter table elearn_doctor add n_type integer not null default 1");
					oldVersion = 14;
				}
				if(oldVersion == 14){
					db.execSQL("CREATE TABLE IF NOT EXISTS elearn_doc_item_rate( _id INTEGER PRIMARY KEY NOT NULL, "+
							   "c_code VARCHAR(10) NOT NULL, "+"c_name VARCHAR(500) NOT NULL, "+"n_rate INTEGER NOT NULL, "+
							   "n_type integer)");
					db.execSQL("alter table elearn_det add n_download_status integer not null default 0");
					db.execSQL("alter table elearn_det_cat add n_download_status integer not null default 0");
					db.execSQL("alter table elearn_dwr_srd add n_download_status integer not null default 0");
					db.execSQL("alter table elearn_dwr_srd_cat add n_download_status integer not null default 0");
					// Both order-entry flags default to 0 for existing user rows.
					db.execSQL("alter table elearn_userinfo add n_doc_oe integer not null default 0");
					db.execSQL("alter table elearn_userinfo add n_other_oe integer not null default 0");
					
					String dt1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					// The time part is built from unpadded Calendar fields. For 9 h 5 min 7 s 42
					// ms it reads 9:5:7.42, not 09:05:07.042. Each Calendar.getInstance() reads
					// the clock separately, so the fields can come from moments a tick apart. The
					// quoted '20' and '0' are passed as text, and the column types decide how
					// SQLite stores them.
					String sql11 = "insert into elearn_modified_date values('20', '405D', '" + dt1 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql11);
					oldVersion = 15;
				}
				if(oldVersion == 15){
					// n_company_status defaults to 1 for existing user rows. The area and region
					// codes added below start NULL.
					db.execSQL("alter table elearn_userinfo add n_company_status integer not null default 1");
					db.execSQL("alter table Elearn_Subarea add c_area_code varchar(100)");
					db.execSQL("alter table Elearn_Subarea add c_region_code varchar(100)");
					db.execSQL("alter table Elearn_Stockist add c_area_code varchar(500)");
					db.execSQL("alter table Elearn_Stockist add c_region_code varchar(500)");
									
					String dscamstr="CREATE TABLE IF NOT EXISTS elearn_dsca_type( _id INTEGER PRIMARY KEY NOT NULL, "+
									"n_type INTEGER NOT NULL, "+"c_name VARCHAR(500) NOT NULL, "+
									"C_DISPLAY_NAME VARCHAR(500) NOT NULL, "+"N_REPORT_FLAG INTEGER NOT NULL, "+
									"C_DCRDISPLAY VARCHAR(500), "+"C_IMAGE_ENABLE VARCHAR(500), "+
									"C_IMAGE_DISABLE VARCHAR(500), "+"N_STATUS VARCHAR(500) NOT NULL, "+
									"D_CREATED DATE NOT NULL, "+"D_MODIFIED DATE,"+
									"N_DELETED INTEGER, "+"n_download_enable INTEGER not null, "+
									"n_download_disable INTEGER not null)";
					db.execSQL(dscamstr);
					String cusdiv="CREATE TABLE IF NOT EXISTS elearn_cust_div( _id INTEGER PRIMARY KEY NOT NULL, "+
							"c_custcode VARCHAR(500) NOT NULL, "+"c_divcode VARCHAR(500) NOT NULL, "+
							"c_fscode C VARCHAR(500) NOT NULL, "+"d_from_date DATE NOT NULL, "+
							"d_to_date DATE NOT NULL)";
					db.execSQL(cusdiv);
					String divmst="CREATE TABLE IF NOT EXISTS elearn_div_mst( _id INTEGER PRIMARY KEY NOT NULL, "+
							"c_divcode VARCHAR(500) NOT NULL, "+"c_fscode C VARCHAR(500) NOT NULL)";
					db.execSQL(divmst);
					
					String dt1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					// Same layout as the 14 to 15 insert: positional values of id, code, date with
					// unpadded time, and flag. Ids 21 to 24 must not already be taken if _id is
					// the primary key, otherwise the insert fails and the upgrade rolls back.
					String sql11 = "insert into elearn_modified_date values('21', '100', '" + dt1 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql11);
					String dt2 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String sql12 = "insert into elearn_modified_date values('22', 'ICON', '" + dt2 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql12);
					String dt3= new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String sql13 = "insert into elearn_modified_date values('23', '501', '" + dt3 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql13);
					String dt4 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String sql14 = "insert into elearn_modified_date values('24', '502', '" + dt4 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql14);
					oldVersion = 16;
				}
				if(oldVersion == 16){
					// There is no IF EXISTS, so Elearn_Dcr_doc_loc must exist at this point or the
					// whole upgrade rolls back. Its rows are discarded, and the table is recreated
					// below with the new layout and c_locname.
					db.execSQL("DROP TABLE Elearn_Dcr_doc_loc");
					String mtp="CREATE TABLE IF NOT EXISTS elearn_mtp( _id INTEGER PRIMARY KEY NOT NULL, "+
							"C_SUBAREA_CODE  VARCHAR(20) NOT NULL, "+"C_DS_CODE VARCHAR(20), "+
							"C_FS_CODE VARCHAR(20), "+"C_ADD_1 VARCHAR(500), "+
							"C_ADD_2 VARCHAR(500), "+"C_ADD_3 VARCHAR(500), C_ADD_4 VARCHAR(500), "+
							"N_LATITUDE VARCHAR(20), "+"N_LONGITUDE VARCHAR(20), "+
							"C_SUBAREA_NAME VARCHAR(500), "+"C_AREA_NAME VARCHAR(500), "+
							"C_REGION_NAME VARCHAR(500), "+"D_VISIT_DATE DATE NOT NULL)";
					db.execSQL(mtp);
					// The new layout fills D_TIME and D_DATE from local time when an insert omits
					// them, using SQLite's TIME and DATE with 'NOW' and 'LOCALTIME'.
					String delfrmdoc="CREATE TABLE IF NOT EXISTS Elearn_Dcr_doc_loc("+
							"_id INTEGER PRIMARY KEY NOT NULL, "+"n_dwr_no VARCHAR (10) NOT NULL, "+
							"c_code VARCHAR (100) NOT NULL, "+"n_amount VARCHAR (100) NOT NULL, "+
							" C_CHARGE VARCHAR(10) NOT NULL, "+
							" C_BRAND VARCHAR(500) NOT NULL, "+
							" C_DEVID VARCHAR(500), "+
							" C_VERSION VARCHAR(500) NOT NULL, "+
							" N_SIGNAL INTEGER NOT NULL DEFAULT 0, "+
							" N_GPRS INTEGER NOT NULL DEFAULT 0, "+
							" N_SENT INTEGER NOT NULL DEFAULT 0, "+
							" D_TIME DATE NOT NULL DEFAULT (TIME('NOW', 'LOCALTIME')),"+
							" D_DATE DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')),c_locname VARCHAR(2000) NULL)";
					 db.execSQL(delfrmdoc);
					 String camp_master="CREATE TABLE IF NOT EXISTS elearn_camp_master( _id INTEGER PRIMARY KEY NOT NULL, "+
							"C_CAMP_TYPE  VARCHAR(20) NOT NULL, "+"C_CAMP_NAME VARCHAR(500), "+
							" D_FROM_DATE DATE NOT NULL, "+" D_TO_DATE DATE)";
					 db.execSQL(camp_master);
					 String camp_topic="CREATE TABLE IF NOT EXISTS elearn_camp_topic( _id INTEGER PRIMARY KEY NOT NULL, "+
								"C_CTOPIC_CODE  VARCHAR(20) NOT NULL, "+"C_CTOPIC_NAME VARCHAR(500), "+
								" C_CAMP_TYPE VARCHAR(20))";
						 db.execSQL(camp_topic);
					 // D_DATE defaults to CURRENT_DATE, which SQLite evaluates in UTC, unlike the
					 // LOCALTIME defaults on the location tables.
					 String camp_det="CREATE TABLE IF NOT EXISTS elearn_camp_details( _id INTEGER PRIMARY KEY NOT NULL, "+
								"n_dwr_no VARCHAR(200) NOT NULL, "+"C_CTYPE_CODE VARCHAR(20) NOT NULL, "+
								"C_CTOPIC VARCHAR(20), "+		"C_CAMP_KOL VARCHAR(500), "+	
								"C_CAMP_QUALIFICATION VARCHAR(500), "+ "C_CAMP_VILLAGE VARCHAR(2000), "+
								"C_CAMP_VILLAGE_CODE VARCHAR(2000), "+ "N_ATTENDEES INTEGER, "+		
								"N_FOODFALLS INTEGER, "+"N_CARDS INTEGER, "+"D_DATE DATE NOT NULL DEFAULT CURRENT_DATE , "+
								"N_SENT INTEGER NOT NULL DEFAULT 0)";
						 db.execSQL(camp_det);
						 String camp_img="CREATE TABLE IF NOT EXISTS elearn_camp_imageDet( _id INTEGER PRIMARY KEY NOT NULL, "+
								"N_ROWID INTEGER NOT NULL, "+"C_IMAGE_REVIEW VARCHAR(500), "+"C_IMAGE VARCHAR(500), "+
								"D_DATE DATE NOT NULL DEFAULT CURRENT_DATE , N_SENT INTEGER NOT NULL DEFAULT 0)";
						 db.execSQL(camp_img);
						 String ses_time="CREATE TABLE IF NOT EXISTS elear_session_time( _id INTEGER PRIMARY KEY NOT NULL, "+
								"C_FSCODE VARCHAR(100) NOT NULL, D_LOGIN_DATE DATE, D_LOGOUT_DATE DATE, "+
								"N_SENT INTEGER NOT NULL DEFAULT 0)";
						 db.execSQL(ses_time);
						 // D_DATE has no declared type, so it takes no affinity, and its default
						 // is the local date.
						 String dsrp_img="CREATE TABLE IF NOT EXISTS elearn_dsco_image( _id INTEGER PRIMARY KEY NOT NULL, "+
								 "N_DWR_NO VARCHAR(100) NOT NULL, "+"C_DSCO_CODE VARCHAR(200) NOT NULL, "+
								"C_IMG_NAME VARCHAR(2000) NOT NULL, D_DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')), "
								+"N_SENT INTEGER NOT NULL DEFAULT 0)";
						 db.execSQL(dsrp_img);
						 
					String dt1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					// Rows 25 to 27 follow the same positional layout as the earlier modified-date
					// inserts. Each id must be unused when this step runs.
					String sql13 = "insert into elearn_modified_date values('25', '504', '" + dt1 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql13);
					String dt22 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String sql22 = "insert into elearn_modified_date values('26', '700', '" + dt22 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql22);
					String dt23= new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String sql23 = "insert into elearn_modified_date values('27', '701', '" + dt23 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql23);
					db.execSQL("alter table elearn_userinfo add n_mcr_oe integer not null default 0");
					// Existing users get n_sync_days = 5 and n_timeout = 120. The other flags in
					// this group default to 0.
					db.execSQL("alter table elearn_userinfo add n_sync_days integer not null default 5");
					db.execSQL("alter table elearn_userinfo add n_timeout integer not null default 120");
					db.execSQL("alter table elearn_userinfo add n_doc_phoneoe integer not null default 0");
					db.execSQL("alter table elearn_userinfo add n_camera integer not null default 0");
					db.execSQL("alter table elearn_doc_item_rate add n_type integer");
					db.execSQL("alter table Elearn_WorkType add n_campflag integer not null default 0");
					oldVersion = 17;
				}
				if(oldVersion == 17){
					
					// Existing users get N_GPS = 0.
					db.execSQL("alter table Elearn_UserInfo add N_GPS integer not null default 0");
					
					String menu="CREATE TABLE IF NOT EXISTS elearn_menu( _id INTEGER PRIMARY KEY NOT NULL, "+
							"menu_id INTEGER NOT NULL, "+"menu_text VARCHAR(20))";
					db.execSQL(menu);
					// Existing modified-date rows get d_last_import_date NULL.
					db.execSQL("alter table Elearn_modified_date add d_last_import_date date");
					// Same layout as Elearn_Dcr_doc_loc without c_locname. Time and date default
					// to local time.
					String delfrmcamp="CREATE TABLE IF NOT EXISTS elearn_camp_loc("+
							"_id INTEGER PRIMARY KEY NOT NULL, "+"n_dwr_no VARCHAR (10) NOT NULL, "+
							"c_code VARCHAR (100) NOT NULL, "+"n_amount VARCHAR (100) NOT NULL, "+
							" C_CHARGE VARCHAR(10) NOT NULL, "+
							" C_BRAND VARCHAR(500) NOT NULL, "+
							" C_DEVID VARCHAR(500), "+
							" C_VERSION VARCHAR(500) NOT NULL, "+
							" N_SIGNAL INTEGER NOT NULL DEFAULT 0, "+
							" N_GPRS INTEGER NOT NULL DEFAULT 0, "+
							" N_SENT INTEGER NOT NULL DEFAULT 0, "+
							" D_TIME DATE NOT NULL DEFAULT (TIME('NOW', 'LOCALTIME')),"+
							" D_DATE DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')))";
					 db.execSQL(delfrmcamp);
					 oldVersion = 18;
				}
				if(oldVersion == 18){
					 // Leave_mst and Leave_Approvel key on N_Srno directly, not _id, so N_Srno is
					 // the rowid and is assigned automatically when omitted.
					 String Leavetype_master="CREATE TABLE IF NOT EXISTS Leavetype_master( " +
							 "_id INTEGER PRIMARY KEY NOT NULL, N_Srno INTEGER NOT NULL, C_Type VARCHAR(500) NOT NULL," +
							 " Lvbal INTEGER NOT NULL, " + "c_sh_name VARCHAR(100)NOT NULL)";
					 db.execSQL(Leavetype_master);
					 String Leave_mst="CREATE TABLE IF NOT EXISTS Leave_mst( " +
					 		"N_Srno INTEGER PRIMARY KEY NOT NULL, N_ServerSrno INTEGER  NULL, C_FS_Code VARCHAR(100) NOT NULL," +
					 		" D_Apply_Date DATE  NULL, " + "D_Date_From DATE NOT NULL," +
					 		" D_Date_To DATE NOT NULL," +" N_Type INTEGER NOT NULL,"+
					 		"c_approved CHAR(1)  NULL, "+"C_Approved_By CHAR(10)  NULL,"+
					 		"C_Reason VARCHAR(500) NOT NULL," +
					 		"c_comment VARCHAR(250)  NULL," +
					 		"r_comment VARCHAR(250)  NULL," +
					 		"a_comment VARCHAR(250)  NULL," +
					 		"c_mgr_deleted CHAR(1)  NULL,"+"c_mr_deleted CHAR(1)  NULL ,"+ 
					 		"C_ErrorMsg VARCHAR(100) NULL," + "n_status INTEGER  NULL,"+
					 		"C_Code VARCHAR(50)  NULL," +"C_Empcode VARCHAR(50)  NULL,"
					 		 + "C_FsName VARCHAR(100)  NULL)";
					 db.execSQL(Leave_mst);
					 String Leave_Approvel="CREATE TABLE IF NOT EXISTS Leave_Approvel( " +
					 		"N_Srno INTEGER PRIMARY KEY NOT NULL, "+"C_EmpCode VARCHAR(100)  NULL, "+
					 		"C_FsCode VARCHAR(100)  NULL, "+
					 		"C_Name VARCHAR(100)  NULL, "+
					 		"D_Appdate DATE NOT NULL, "+
					 		"D_Fromdate DATE  NULL, "+
					 		"D_Todate DATE NOT NULL,"+
					 		"C_Reason VARCHAR(500) NULL,"+
					 		"C_Comment VARCHAR (500) NULL,"+
					 		"N_Staus INTEGER NULL, "+
					 		"C_CODE VARCHAR(100)  NULL, "+
					 		"C_Fsname VARCHAR (50) NULL," +
					 		"r_comment VARCHAR(250)  NULL," +
					 		"a_comment VARCHAR(250)  NULL," +
					 		"C_Type VARCHAR(250)  NULL," +
					 		"C_Approved VARCHAR(10) NULL)";
					 db.execSQL(Leave_Approvel);
					 oldVersion = 19;
				}
				if(oldVersion == 19){
					// n_srno is the INTEGER PRIMARY KEY and is filled automatically when an insert
					// leaves it out. Every other column accepts NULL.
					String Add_Chemist="CREATE TABLE IF NOT EXISTS Add_chemist( " +
							 "n_srno INTEGER PRIMARY KEY NOT NULL, "+"c_retname VARCHAR(100) NULL," +
							 " c_name VARCHAR(100)  NULL, "+"c_add1 VARCHAR(101)  NULL,"+
							 "c_add2 VARCHAR(100)  NULL,"+"c_add3 VARCHAR(100)  NULL,"+
							 "c_add4 VARCHAR(100)  NULL,"+"c_pin VARCHAR(100) NULL,"+
							 "c_phone VARCHAR(100)  NULL,"+
							 "c_subarea VARCHAR(100)  NULL,"+
							 "c_beatclassification VARCHAR(100)  NULL,"+"c_tin VARCHAR(100)  NULL,"+
							 "n_type INTEGER,"+"n_status INTEGER NULL,"+
							 "c_lic VARCHAR(100)  NULL,"+"c_fridgetype VARCHAR(100)  NULL,"+
							 "c_outletType VARCHAR(100)  NULL,"+"c_grade VARCHAR(100)  NULL,"+
							 "c_landmark VARCHAR(100)  NULL,"+"c_windowsize VARCHAR(100)  NULL,"+
							 "c_visitorder VARCHAR(100)  NULL,"+"c_class VARCHAR(100)  NULL,"+
							 "c_code VARCHAR(100)  NULL)";
				     db.execSQL(Add_Chemist);
				     oldVersion = 20;
				}
				if(oldVersion == 20){
					 
					 // The table is dropped before it is recreated, so all work-with rows are
					 // discarded. The IF EXISTS lets the step run whether or not the table was
					 // there before.
					 db.execSQL("DROP TABLE IF EXISTS 'Elearn_WorkWith'");
					 String workwith="CREATE TABLE IF NOT EXISTS Elearn_WorkWith(" +
					 		"_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, "+"c_name VARCHAR(50) NOT NULL, "+
					 		"n_type INTEGER, "+"c_desig VARCHAR(50), c_stkDisplay_setup VARCHAR(10) NULL, "+
					 		"c_chemDisplay_setup VARCHAR(10) NULL, c_stkMappingOrNot VARCHAR(10) NULL," +
							 "N_Worked_Downloaded VARCHAR(10))";
					 db.execSQL(workwith);
					 db.execSQL("alter table Elearn_Dcr_Doctor add c_multi_edet_flag varchar(10)");
					 // n_closed has a default but no NOT NULL, so existing rows get 0 while later
					 // inserts may still store NULL explicitly.
					 db.execSQL("alter table Elearn_Dcr_Doctor add n_closed INTEGER default 0");
					 db.execSQL("alter table Elearn_dcr_stockist add n_closed INTEGER default 0");
					 db.execSQL("alter table Elearn_category add n_type integer not null default 0");
					 db.execSQL("alter table Elearn_UserInfo add c_company_code VARCHAR(100) null");
					 // N_CORE_PRODUCT_FLAG defaults to 0 for existing users. n_edetailing_flag,
					 // added below, has no default and starts NULL.
					 db.execSQL("alter table elearn_userinfo add N_CORE_PRODUCT_FLAG integer not null default 0");
					 // Doctor_Grade and Add_doctor_mst key on n_srno, which becomes the rowid.
					 String doctor_grade="CREATE TABLE IF NOT EXISTS Doctor_Grade(" +
					 		" n_srno INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, "+
					 		"c_description VARCHAR(30) NOT NULL)";
					 db.execSQL(doctor_grade);
					 String Add_doctor_mst="CREATE TABLE IF NOT EXISTS Add_doctor_mst( " +
					 		"n_srno INTEGER PRIMARY KEY NOT NULL, c_servercode VARCHAR(10) NULL, "+
					 		"c_code VARCHAR(10) NOT NULL, c_name VARCHAR(101) NOT NULL,"+
					 		"c_grade VARCHAR(10) NOT NULL,"+"c_qualification VARCHAR(40) NOT NULL,"+
					 		"c_add1 VARCHAR(50)  NULL,"+"c_add2 VARCHAR(50) NULL,"+"c_add3 VARCHAR(50)  NULL,"+
					 		"c_add4 VARCHAR(50)  NULL,"+"c_pin VARCHAR(10) NOT NULL,"+"c_phone VARCHAR(20) NOT NULL,"+
					 		"c_fax VARCHAR(50) NOT NULL,"+"c_category VARCHAR(10) NOT NULL,"+
					 		"d_dob DATE NULL,"+"d_dow DATE NULL,"+"c_area VARCHAR(10)  NULL,"+
					 		"c_subarea VARCHAR(100) NOT NULL,"+"n_status INTEGER  NULL,"+
					 		"c_fs_code VARCHAR(100)  NULL,"+"c_ErrorMsg VARCHAR(100)  NULL,"+
					 		"C_FName VARCHAR(100)  NULL,"+"C_LName VARCHAR(100)  NULL," +
					 		"n_type INTEGER)";
					 db.execSQL(Add_doctor_mst);
					 String Sub_Area_addDocEntry="CREATE TABLE IF NOT EXISTS Sub_Area_addDocEntry( n_srno INTEGER PRIMARY KEY NOT NULL, " +
						 		"c_area_code VARCHAR(10)  NULL," + 		" c_subarea_code VARCHAR(10) NOT NULL,c_subarea_name VARCHAR(50) NOT NULL)";
					 db.execSQL(Sub_Area_addDocEntry);
					 String tbl_workWith_multiple_temp="CREATE TABLE IF NOT EXISTS  tbl_workWith_multiple(" +
						 		" _id INTEGER PRIMARY KEY NOT NULL, n_srno INTEGER NULL, "+
						 		"c_fscode VARCHAR(50),"+"c_status VARCHAR (50))";
					 db.execSQL(tbl_workWith_multiple_temp);
					 String Controlpanel_mst="CREATE TABLE IF NOT EXISTS  Tbl_controlpanel_mst(" +
						 		" _id INTEGER PRIMARY KEY NOT NULL, N_workedwithmcr INTEGER NOT NULL DEFAULT 0,"+
						 		"n_addworkedwithself INTEGER NOT NULL DEFAULT 0)";
					 db.execSQL(Controlpanel_mst);
					 // N_Self_Tick and c_fstype have no default, so existing rows hold NULL.
					 db.execSQL("alter table Elearn_Dcr add N_Self_Tick integer");
					 db.execSQL("ALTER TABLE Elearn_Dcr_Master ADD c_fstype VARCHAR(50)");
					 String Competitor_Source="CREATE TABLE IF NOT EXISTS Competitor_Source_Name( n_srno INTEGER PRIMARY KEY NOT NULL, "
								+"c_chem_code VARCHAR(20)  NULL, "+"C_Name VARCHAR(100)  NULL, "
								+"flag VARCHAR(100)  NULL)";
					 db.execSQL(Competitor_Source);
					 db.execSQL("alter table elearn_userinfo add n_edetailing_flag  varchar(10)");
					 String Competito_Source="CREATE TABLE IF NOT EXISTS Competitor_Source( n_srno INTEGER PRIMARY KEY NOT NULL, "
								+"c_code VARCHAR(20)  NULL, "+"C_NAME VARCHAR(100) NOT NULL)";
					 db.execSQL(Competito_Source);
					 String Competitor_Brand="CREATE TABLE IF NOT EXISTS Competitor_Brand( n_srno INTEGER PRIMARY KEY NOT NULL, "
								+"C_BRAND_CODE VARCHAR(20)  NULL, "+"C_Name VARCHAR(100) NOT NULL)";
					 db.execSQL(Competitor_Brand);
					 
					 
					oldVersion = 21;
				}
				if(oldVersion ==21){
					// c_phone starts NULL on existing chemist and stockist rows. Every user flag
					// below defaults to 0.
					db.execSQL("alter table Elearn_Chemist add c_phone varchar(50)");
					db.execSQL("alter table Elearn_Stockist add c_phone varchar(50)");
					
					db.execSQL("alter table Elearn_oe_item add c_phone varchar(50)");
					db.execSQL("alter table Elearn_UserInfo add N_ChemistcamFlag integer not null default 0");
					db.execSQL("alter table Elearn_UserInfo add N_chemSohFlag integer not null default 0");
					db.execSQL("alter table Elearn_UserInfo add N_chemPhoneFlag integer not null default 0");
					db.execSQL("alter table Elearn_UserInfo add N_StockiestcamFlag integer not null default 0");
					db.execSQL("alter table Elearn_UserInfo add N_stkSohFlag integer not null default 0");
					db.execSQL("alter table Elearn_UserInfo add N_stkPhoneFlag integer not null default 0");
					oldVersion = 22;
				}
				
				if(oldVersion == 22){
					// This is a plain CREATE TABLE with no primary key. It fails if
					// Elearn_RouteOrder already exists, and the same code and order pair can be
					// stored more than once.
					String routeorder="CREATE TABLE Elearn_RouteOrder(C_code INTEGER NOT NULL," +
							" N_order INTEGER NOT NULL,"+
  							"C_BeatCode INTEGER NOT NULL )";
					db.execSQL(routeorder);
					
					db.execSQL("alter table Add_chemist add c_beatclassification varchar(100)");
					db.execSQL("alter table Add_chemist add c_fridgetype varchar(100)");
					db.execSQL("alter table Add_chemist add c_outletType varchar(100)");
					db.execSQL("alter table Add_chemist add c_grade varchar(100)");
					db.execSQL("alter table Add_chemist add c_landmark varchar(100)");
					db.execSQL("alter table Add_chemist add c_windowsize varchar(100)");
					db.execSQL("alter table Add_chemist add c_visitorder varchar(100)");
					db.execSQL("alter table Elearn_doc_prescribe add n_qty varchar(10)");
					db.execSQL("alter table Elearn_dcr_doc_prescribe add n_qty varchar(10)");
					// Existing users get N_RoiFlag = 0.
					db.execSQL("alter table Elearn_UserInfo add N_RoiFlag integer not null default 0");
					
					// This table has no key column. NOT NULL applies to every insert, and the
					// columns added later are nullable.
					String complan="CREATE TABLE IF NOT EXISTS Tbl_comp_setup(" +
					 		" N_RX_ACTIVE TINYINT  NOT NULL," +
					 		" N_QTYTYPE_ACTIVE NUMERIC(18,2) NOT  NULL," +
					 		" N_VALUETYPE_ACTIVE NUMERIC(18,2) NOT  NULL," +
					 		" N_RXTYPE NUMERIC(18,2) NOT  NULL," +
					 		" N_QTYTYPE NUMERIC(18,2) NOT  NULL," +
					 		" N_VALUETYPE NUMERIC(18,2) NOT  NULL," +
					 		" N_RXTYPE_CHANGE TINYINT  NOT NULL ," +
					 		" N_QTYTYPE_CHANGE TINYINT  NOT NULL ," +
					 		" N_VALUETYPE_CHANGE TINYINT  NOT NULL ," +
					 		" N_AUDIT_FREQUENCY INTEGER  NOT NULL ," +
					 		"N_VALUE_IN  NUMERIC(18,2)  NOT NULL ," +
					 		"N_EDITDAYS INTEGER  NOT NULL ,"+
					 		"N_WEIGHTAGE_ACTIVE TINYINT   NULL ," +
					 		" N_WEIGHTAGETYPE NUMERIC(18,2) NULL ,"+
					 		" N_WEIGHTAGETYPE_CHANGE TINYINT  NULL," +
					 		"  n_unitprice_consider VARCHAR(10)  NULL)";
					db.execSQL(complan);
					
					// n_flag and n_subareaFilter_FMCG default to 0 for existing rows.
					db.execSQL("alter table Elearn_Subarea add n_flag integer not null default 0");
					db.execSQL("alter table Elearn_UserInfo add n_subareaFilter_FMCG integer not null default 0");
					// Rebuild pattern: rename the old table, create the new layout under the old
					// name, copy the rows across, then drop the renamed copy. The order matters,
					// because the create would hit the existing name if the rename came second.
					// The copy must finish before the drop or the rows are lost.
					db.execSQL("ALTER TABLE Elearn_Dcr_Doctor RENAME TO Elearn_Dcr_Doctor_Temp");
					
					// The column list must match the INSERT below. The columns left out of the
					// copy must have defaults or allow NULL, or the copy fails.
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_Doctor("
 								+"_id INTEGER PRIMARY KEY NOT NULL, "+"n_dwr_no VARCHAR (10) NOT NULL, "
 								+"c_code VARCHAR (10) NOT NULL, "+"n_edetail INTEGER NOT NULL, "
								+"n_visit INTEGER NOT NULL, "+"c_item_note VARCHAR (2000), "
								+"d_date DATE NOT NULL, "+"c_time VARCHAR(20), "+"n_pob VARCHAR(20), "
								+"b_flag BOOLEAN NOT NULL, "+"n_send_status VARCHAR(10) NOT NULL, "
								+"c_multi_edet_flag VARCHAR(10), "+"n_closed INTEGER DEFAULT 0, "
								+"nosample INTEGER DEFAULT 0, "+"nogift INTEGER DEFAULT 0, "
								+"n_visit_time INTEGER DEFAULT 0, "+"n_total_pob VARCHAR(10), "
								+"c_status VARCHAR(100))");
					// _id is not in the copy list, so the copied rows get new ids in insertion
					// order. Any stored reference to the old _id values no longer matches. The
					// newly listed columns nosample, nogift and n_visit_time take their default of
					// 0, and n_total_pob is NULL for every copied row.
					db.execSQL("INSERT INTO Elearn_Dcr_Doctor(n_dwr_no, c_code,n_edetail,n_visit,c_item_note,d_date,"
					 +"c_time,n_pob,b_flag,n_send_status,c_multi_edet_flag,n_closed,c_status)" 
					 +"    SELECT n_dwr_no, c_code,n_edetail,n_visit,c_item_note,d_date,c_time,n_pob,b_flag,"
					 +"n_send_status,c_multi_edet_flag,n_closed,c_status    FROM Elearn_Dcr_Doctor_Temp");
					db.execSQL("DROP TABLE Elearn_Dcr_Doctor_Temp");
					
					db.execSQL("ALTER TABLE Elearn_Dcr_other RENAME TO Elearn_Dcr_other_Temp");
					
					// The same column-list rule applies here: nosample and nogift are filled from
					// their defaults of 0.
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_other("
						+"_id INTEGER PRIMARY KEY NOT NULL, "+"n_dwr_no VARCHAR (10) NOT NULL, "
						+"c_code VARCHAR (10) NOT NULL, "+"n_edetail INTEGER NOT NULL, "
						+"n_visit INTEGER NOT NULL, "+"c_item_note VARCHAR (2000), "
						+"d_date DATE NOT NULL, "+"c_time VARCHAR(20), "+"n_pob VARCHAR(20), "
						+"b_flag BOOLEAN NOT NULL, "+"nosample INTEGER DEFAULT 0, "
						+"nogift INTEGER DEFAULT 0, "+"n_send_status VARCHAR(10) NOT NULL, "
						+"c_status VARCHAR(100))");
					// As with the doctor table, _id is renumbered on copy, and nosample and nogift
					// start at 0 for every existing row.
					db.execSQL("INSERT INTO Elearn_Dcr_other(n_dwr_no, c_code,n_edetail,n_visit,c_item_note,d_date,"
					 +"c_time,n_pob,b_flag,n_send_status,c_status)" 
					 +"    SELECT n_dwr_no, c_code,n_edetail,n_visit,c_item_note,d_date,c_time,n_pob,b_flag,"
					 +"n_send_status,c_status    FROM Elearn_Dcr_other_Temp");
					
					db.execSQL("DROP TABLE Elearn_Dcr_other_Temp");
					
					// There is no key, so the same date, sub-area and code may be stored more than
					// once.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_HEADER( "
							+"D_DATE DATE  NULL, N_SUB_AREACODE VARCHAR(100)  NULL,"+
							"C_FSCODE VARCHAR(100)  NULL)");
					
					// n_mtp_list_in_dcr and n_WorkContact default to 0 for existing rows.
					db.execSQL("alter table Elearn_UserInfo add n_mtp_list_in_dcr integer not null default 0");
					db.execSQL("alter table Elearn_WorkType add n_WorkContact integer not null default 0");
					// This is a plain CREATE TABLE and fails if Workcontactnew already exists.
					// MARK falls back to 9 when an insert omits it.
					db.execSQL("CREATE TABLE Workcontactnew(" +
							"QuestionCode INTEGER  NOT NULL, "+
							"question VARCHAR(20)  NULL, "+
							"QuestionGroupCode VARCHAR(100)  NULL, "+
							"QuestionGroupName VARCHAR(100)  NULL, "+
							"MappingSrNo VARCHAR(100)  NULL, "+
							"MARK INTEGER NOT NULL DEFAULT 9)");
					oldVersion = 23;
				}
				if(oldVersion == 23){
					
					// These mandatory-settings tables have no key and may hold any number of rows.
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_product_sample_gift_mandatory("
							+"GiftMan BOOLEAN NOT NULL, "+
							"PdtMan VARCHAR (10) NOT NULL, "+
							"SampleMan VARCHAR (10) NOT NULL, "+
							"NoteMan VARCHAR(100))");
					db.execSQL("alter table Elearn_Dcr_Doctor add nogift INTEGER  NOT NULL DEFAULT 0");
					db.execSQL("alter table Elearn_Dcr_Doctor add nosample INTEGER  NOT NULL DEFAULT 0");
					db.execSQL("alter table Elearn_Dcr_Doctor add n_visit_time INTEGER  NOT NULL DEFAULT 0");
					db.execSQL("alter table Elearn_Dcr_visit add n_product_type varchar(10)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_product_sample_gift_mandatory_mcr("+
							"n_productmanMCR VARCHAR (10) NOT NULL, "+
							"n_samplemanMCR VARCHAR (10) NOT NULL, "+
							"n_giftmanMCR VARCHAR (10) NOT NULL )");
					// C_VIDEOSTATUS is text, but its default is the number 0, which SQLite's text
					// affinity stores as '0'.
					db.execSQL("CREATE TABLE IF NOT EXISTS Library(n_srno INTEGER NOT NULL, "+
							"C_TITLE VARCHAR(20)  NULL, "+
							"C_CAPTION VARCHAR(20)  NULL, "+
							"C_VIDEOSTATUS VARCHAR(20) NOT NULL DEFAULT 0, "
							+"C_VIDEONAME VARCHAR(20)  NULL)");
					oldVersion = 24;
				}
				if(oldVersion == 24){
					// All flags in this group are nullable text with no default, so existing users
					// hold NULL until a value is written.
					db.execSQL("alter table Elearn_UserInfo add n_leaveValidationDCR varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_SundayValidationDCR varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_HolidayValidationDCR varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_doc_flag_mand varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add giftMandatory varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add productMandatory varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add sampleMandatory varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_stay_auto varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_stay_auto_mcr varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_stayflg varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_stayflg_mcr varchar(10)");
					
					db.execSQL("alter table Elearn_Subarea add C_Stp_From varchar(50)");
					db.execSQL("alter table Elearn_UserInfo add N_MtpSbmDcr varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add N_MtpSbmMcr varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add N_MtpappDcr varchar(10)"); 
					db.execSQL("alter table Elearn_UserInfo add N_MtpappMcr varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add mtpCount varchar(10)");
					// These two work-type flags are NOT NULL with default 0, unlike the text flags
					// around them.
					db.execSQL("alter table Elearn_WorkType add n_DoctorMandatory INTEGER NOT NULL DEFAULT 0");
					db.execSQL("alter table Elearn_WorkType add n_HospitalFlag INTEGER NOT NULL DEFAULT 0");
					// The date and holiday tables store dates as VARCHAR(20) and have no key, so
					// duplicate dates are accepted.
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_fs_leavedate(fs_leave_date VARCHAR(20) NOT NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_holidays(dates VARCHAR(20)   NOT NULL, holidayname VARCHAR(20) NOT NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_weekelyholidays(Dates_sundays VARCHAR(20)   NOT NULL, Weeklyholiday VARCHAR(20) NOT NULL)");
					db.execSQL("alter table Elearn_UserInfo add n_Dcr_Others_Product_Mandatory varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_Dcr_Others_sample_madatory varchar(10)");
					db.execSQL("alter table Elearn_Doctor add n_noof_visit varchar(10)");
					db.execSQL("CREATE TABLE IF NOT EXISTS flag_monthwise(N_Month VARCHAR(20)   NOT NULL, c_approved VARCHAR(20) NOT NULL)");
					
					db.execSQL("alter table Elearn_Doctor add visited_Count VARCHAR(10)");
					// Every column is nullable text with no key, so the table accepts duplicate
					// and empty doctor rows.
					db.execSQL("CREATE TABLE IF NOT EXISTS DATABASE_DOCTOR_LIST(C_DoctorCode VARCHAR(100)   NULL, C_DoctorName VARCHAR(100)   NULL, C_Qualification VARCHAR(100)  NULL, C_Category VARCHAR(100)   NULL, "
							+ "C_Doctor_Class VARCHAR(100)  NULL, C_Mobile_No VARCHAR(100)   NULL , C_LandLine_No VARCHAR(100)   NULL, C_SubArea VARCHAR(100)   NULL, C_Mcl_No VARCHAR(100)   NULL, C_DrReg_No VARCHAR(100)   NULL, C_DOB VARCHAR(100)   NULL, C_Age VARCHAR(100)   NULL, C_DOW VARCHAR(100)   NULL, "
							+ "C_Product_Mapped VARCHAR(100)   NULL, C_Spouse_name VARCHAR(100)   NULL, C_Spouse_DOB VARCHAR(100)   NULL, C_Email_ID VARCHAR(100)   NULL, C_SpecialityAsPerPractice VARCHAR(100)   NULL, C_Clinic_Hospital VARCHAR(100)   NULL, C_Street_Name VARCHAR(100)   NULL, "
							+ "C_Area VARCHAR(100)   NULL, C_Landmark VARCHAR(100)   NULL, C_City VARCHAR(100)  NULL, C_Street_Name1 VARCHAR(100)  NULL, C_Area1 VARCHAR(100)  NULL, C_Landmark1 VARCHAR(100)  NULL, C_City1 VARCHAR(100)  NULL, C_State VARCHAR(100)  NULL, C_PIN VARCHAR(100)  NULL, C_State1 VARCHAR(100)  NULL,"
							+ " C_PIN1 VARCHAR(100)  NULL, C_HouseBuildingName VARCHAR(100)  NULL, C_No_Of_Patients VARCHAR(100)  NULL, C_CurrentBusiness VARCHAR(100)  NULL, C_Business_Potential VARCHAR(100)  NULL, C_Doctor_Potential VARCHAR(100)  NULL, C_Is_doctor_Prescribing VARCHAR(100)  NULL, C_Is_doctor_Purchasing VARCHAR (100)  NULL, "
							+ "C_Child1_Name VARCHAR(100)  NULL, C_Child1_DOB VARCHAR(100)  NULL, C_Child2_Name VARCHAR(100)  NULL, C_Child2_DOB VARCHAR(100)  NULL, C_Child3_Name VARCHAR(100)  NULL, C_Child3_DOB VARCHAR(100)  NULL, C_PAN_Number VARCHAR(100)  NULL, C_Grade VARCHAR(100)  NULL,c_fs_code VARCHAR(100)  NULL )");
					
					
					db.execSQL("alter table Elearn_Stockist add C_Address varchar(500)");
					db.execSQL("alter table Elearn_Stockist add C_lastvisited varchar(500)");
					
					// The chemist detail columns all start NULL on existing rows.
					db.execSQL("alter table elearn_Chemist add C_EMAIL VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add Address VARCHAR(500)");
					db.execSQL("alter table elearn_Chemist add Type_Of_Outlet VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_last_visit VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_subarea VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_class VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_region_details VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_area_details VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_fs_name VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_outlet_grade VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_outlet_landmark VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_fridge VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_distributor_mapped VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_date_created VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add FScode VARCHAR(50)");
					// Sample quantities are stored as text. They compare as strings unless cast,
					// so '10' sorts before '9'.
					db.execSQL("alter table Elearn_samples add n_avail_qty varchar(10)");
					db.execSQL("alter table Elearn_samples add n_enter_qty varchar(10)");
					
					db.execSQL("alter table Elearn_UserInfo add N_Dcr_Bal_Qty varchar(10)");
								
					// This table has no key and every column is nullable.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_List(C_SubArea VARCHAR(100)  NULL, C_DoctorName VARCHAR(100)  NULL, n_type VARCHAR(20) NULL, mtpflag VARCHAR(20) NULL, N_DOC_CODE VARCHAR(100) NULL)");
					
					oldVersion = 25;
				}
				
				if(oldVersion == 25){
					// Id is NOT NULL but is not a key, so repeated ids are accepted.
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Sunday_holidays(Id  INTEGER NOT NULL, Sundays  VARCHAR(20)  NOT NULL, Day VARCHAR(20) NOT NULL)");
					db.execSQL("alter table Leave_Approvel add C_Type varchar(250)");
					db.execSQL("alter table Elearn_Precall_Analysis add c_product_name varchar(1000)");
					// The quoted column names are accepted by SQLite as identifiers and start NULL
					// on existing user rows.
					db.execSQL("alter table Elearn_UserInfo add 'C_EmailFrom' VARCHAR(1000) null");
					db.execSQL("alter table Elearn_UserInfo add 'C_EmailFrom_Pass' VARCHAR(100) null");
					db.execSQL("alter table Elearn_UserInfo add 'C_EmailTo' VARCHAR(1000) null");
					// The MTP list tables have no key and accept duplicate rows.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_HETERO( D_DATE DATE  NULL, "
							+"N_SUB_AREACODE VARCHAR(100)  NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_DOCTOR( D_DATE DATE  NULL, "
							+"N_SUB_AREACODE VARCHAR(100)  NULL,N_DOC_CODE VARCHAR(100)  NULL, c_note VARCHAR(100)  NULL,n_type INTEGER  NULL,N_Camp_Flag VARCHAR(10)  NULL,D_Camp_From_Date DATE,D_Camp_To_Date DATE )");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_PRODUCT( D_DATE DATE  NULL, "
							+ "N_SUB_AREACODE VARCHAR(100)  NULL, N_DS_CODE VARCHAR(100)  NULL, C_SAMPLE VARCHAR(100)  NULL,C_ITEM VARCHAR(100)  NULL,N_QTY INTEGER  NULL, n_type INTEGER  NULL)");


					oldVersion = 26;
				}
				if(oldVersion == 26){
					// n_MTPRowID is NOT NULL text, so each planned sub-area and doctor row must
					// carry one. n_srno is the rowid.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Planned_SubArea( n_srno INTEGER PRIMARY KEY NOT NULL, "
							+"d_date VARCHAR(20)  NULL, "
							+"c_planSubArea VARCHAR(50)  NULL, "
							+"n_MTPRowID VARCHAR(10) NOT NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Planned_Doc( n_srno INTEGER PRIMARY KEY NOT NULL, "
							+"c_planDoctor VARCHAR(50)  NULL, "
							+"c_docSubArea VARCHAR(50)  NULL, "
							+"n_MTPRowID VARCHAR(10) NOT NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Mapped_SubArea( n_srno INTEGER PRIMARY KEY NOT NULL, "
							+"c_docSubArea VARCHAR(50)  NULL)");
					// C_data and c_status are required on every insert, while d_date may be NULL.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_cHANGE( n_id INTEGER PRIMARY KEY NOT NULL, "
							+"C_data VARCHAR(100)  NOT NULL,"
							+"d_date DATE  NULL, "
							+"c_status VARCHAR(100)  NOT NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Doc_Det( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"c_doc_code VARCHAR(101) NULL,"
							+"c_note VARCHAR(100) NULL,"
							+"c_workwith VARCHAR(101) NULL,"
							+"n_type INTEGER NULL,"
							+"c_doc_subarea VARCHAR(100) NULL,"
							+"c_send VARCHAR(100) NULL)");
					// n_entry falls back to 0. The table has no key.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Header( c_area_code VARCHAR(100) NULL, "
							+"n_area_type INTEGER NULL, "
							+"c_subarea_code VARCHAR(100) NULL, "
							+"c_work_type VARCHAR(101) NULL,"
							+"c_workwith VARCHAR(100) NULL,"
							+"n_entry INTEGER NOT NULL DEFAULT 0)");
					
					// n_product_unit is the only required column.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Item_Det( n_sr_no INTEGER NULL, "
							+"c_doc_code VARCHAR(100) NULL, "
							+"n_row_id INTEGER NULL,"
							+" c_item_code VARCHAR(101) NULL,"
							+"c_item_exp VARCHAR(100) NULL,"
							+"n_product_unit INTEGER NOT NULL,"
							+"n_type INTEGER NULL,"
							+"n_auto INTEGER NULL,"
							+"n_mtp_rowid INTEGER NULL,"
							+"n_copy INTEGER NULL)");

					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Worked( c_fscode_parent INTEGER NULL, "
							+"c_work_type VARCHAR(101) NULL)");
						
					db.execSQL("alter table Elearn_Chemist  add c_region_code varchar(100)");
					db.execSQL("alter table Elearn_WorkWith add c_stkDisplay_setup varchar(10)");
					db.execSQL("alter table Elearn_WorkWith add c_chemDisplay_setup varchar(10)");
					db.execSQL("alter table Elearn_WorkWith add c_stkMappingOrNot varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add c_stkDisplay_setup varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add c_chemDisplay_setup varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add c_stkMappingOrNot varchar(10)");					
					
					// n_row_id is the rowid and is filled automatically.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_ChemDoc_Mapping( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"c_chem_code VARCHAR(100) NULL, "
							+"N_DOC_CODE VARCHAR(100) NULL, "
							+"c_fscode VARCHAR(20) NULL)");
									
					// n_priority is required on every insert.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Core_Product( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"N_DOC_CODE VARCHAR(100) NULL, "
							+"c_product_name VARCHAR(100) NULL,"
							+"c_product_code VARCHAR(100) NULL, "
							+"n_priority INTEGER NOT NULL)");

					db.execSQL("alter table Tbl_Mtp_List add N_DOC_CODE varchar(100)");					
					// Doctor coordinates are DECIMAL(20,10), which gives them numeric affinity.
					// Sub-area coordinates below are text.
					db.execSQL("alter table Elearn_Doctor add N_latitude DECIMAL(20,10)");
					db.execSQL("alter table Elearn_Doctor add N_longitude DECIMAL(20,10)");
					db.execSQL("alter table Elearn_Subarea add N_latitude varchar(50) ");
					db.execSQL("alter table Elearn_Subarea add N_longitude varchar(50) ");
					
					// These geo and summary flags start NULL on existing users.
					db.execSQL("alter table Elearn_UserInfo add N_Geo_Distance varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add N_Geo_Track varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_geo_time varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add mcrsummaryentry varchar(10)");
									
					// n_row_id is the rowid. Time is stored as DATETIME, which SQLite holds as
					// numeric affinity.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_GetLocation( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"n_latitude VARCHAR(50) NULL, "
							+"n_longitutude VARCHAR(50) NULL, "
							+"n_gps VARCHAR(50) NULL, "
							+"n_network VARCHAR(50) NULL, "
							+"n_currentTime DATETIME NULL, "
							+"c_deviceId VARCHAR(50) NULL, "
							+"c_locStatus VARCHAR(50) NULL,"
							+"c_locname VARCHAR(2000) NULL)");
					
					// The size on INTEGER(50) is ignored by SQLite. c_countFlag is the only
					// required column.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_mcr_count( n_dcrNo INTEGER(50) NULL, "
							+"d_date VARCHAR(100) NULL,"
							+"n_DocCount INTEGER(50) NULL, "
							+"n_ChemCount INTEGER(50) NULL, "
							+"n_StocCount INTEGER(50) NULL, "
							+"n_OthersCount INTEGER(50) NULL, "
							+"c_Hospital VARCHAR(50) NULL, "
							+"mcrsummaryentry VARCHAR(50) NULL, "
							+"c_countFlag INTEGER NOT NULL)");
					
					db.execSQL("alter table Elearn_UserInfo add 'N_Download_Worked_Data' VARCHAR(10) null");
					db.execSQL("ALTER TABLE Elearn_WorkWith ADD N_Worked_Downloaded VARCHAR(10)");
					db.execSQL("ALTER TABLE DATABASE_DOCTOR_LIST ADD c_fs_code VARCHAR(100)");
					db.execSQL("ALTER TABLE Elearn_Dcr_doc_loc ADD c_locname VARCHAR(1000)");
					
					oldVersion = 27;
				}
				if(oldVersion == 27){
					db.execSQL("alter table Tbl_GetLocation add _id INTEGER");
					db.execSQL("ALTER TABLE Elearn_Dcr_doc_loc RENAME TO Elearn_Dcr_doc_loc_Temp");
									
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_doc_loc("
							+"_id INTEGER PRIMARY KEY NOT NULL, "+"n_dwr_no VARCHAR (10) NOT NULL, "
							+"c_code VARCHAR (100) NOT NULL, "+"n_amount VARCHAR (100) NOT NULL, "
							+" C_CHARGE VARCHAR(10) NOT NULL, "
							+" C_BRAND VARCHAR(500) NOT NULL, "
							+" C_DEVID VARCHAR(500), "
							+" C_VERSION VARCHAR(500) NOT NULL, "
							+" N_SIGNAL INTEGER NOT NULL DEFAULT 0, "
							+" N_GPRS INTEGER NOT NULL DEFAULT 0, "
							+" N_SENT INTEGER NOT NULL DEFAULT 0, "
							+" D_TIME DATE NOT NULL DEFAULT (TIME('NOW', 'LOCALTIME')),"
							+" D_DATE DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')),"
							+ "c_locname VARCHAR(2000) NULL)");
					 
					 // Unlike the doctor rebuild, this copy carries _id across, so existing row
					 // ids stay the same. The copy reads c_locname from the old table, so that
					 // column must already exist there.
					 db.execSQL("INSERT INTO Elearn_Dcr_doc_loc(_id, n_dwr_no,c_code,n_amount,C_CHARGE,C_BRAND,C_DEVID,C_VERSION,N_SIGNAL,N_GPRS,N_SENT,D_TIME,D_DATE,c_locname)" 
							 +"    SELECT _id, n_dwr_no,c_code,n_amount,C_CHARGE,C_BRAND,C_DEVID,C_VERSION,N_SIGNAL,N_GPRS,N_SENT,D_TIME,D_DATE,c_locname    FROM Elearn_Dcr_doc_loc_Temp");
					 
					 db.execSQL("DROP TABLE Elearn_Dcr_doc_loc_Temp");
					 					
					 db.execSQL("ALTER TABLE Tbl_GetLocation RENAME TO Tbl_GetLocation_Temp");
					 db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_GetLocation( n_row_id INTEGER PRIMARY KEY NOT NULL,"
								+"n_latitude VARCHAR(50) NULL, "
								+"n_longitutude VARCHAR(50) NULL, "
								+"n_gps VARCHAR(50) NULL, "
								+"n_network VARCHAR(50) NULL, "
								+"n_currentTime DATETIME NULL, "
								+"c_deviceId VARCHAR(50) NULL, "
								+"c_locStatus VARCHAR(50) NULL,"
								+"c_locname VARCHAR(2000) NULL)");
					 
					 
					 // n_row_id is not copied, so rows are renumbered from 1 in the order the
					 // SELECT returns them.
					 db.execSQL("INSERT INTO Tbl_GetLocation(n_latitude, n_longitutude,n_gps,n_network,n_currentTime,c_deviceId,"
								 +"c_locStatus,c_locname)" 
								 +"    SELECT n_latitude, n_longitutude,n_gps,n_network,n_currentTime,c_deviceId,c_locStatus,c_locname    FROM Tbl_GetLocation_Temp");
					 db.execSQL("DROP TABLE Tbl_GetLocation_Temp");
					
					oldVersion = 28;
					
				}
				if(oldVersion == 28){
					// The flag starts NULL on existing users.
					db.execSQL("alter table Elearn_UserInfo add N_Gps_Mand_Logout varchar(10)");
					oldVersion = 29;
				}
				if(oldVersion == 29){
					// Both columns start NULL on existing users.
					db.execSQL("alter table Elearn_UserInfo add C_API_KEY varchar(1000)");
					db.execSQL("alter table Elearn_UserInfo add C_TRACK_TIME varchar(50)");
					oldVersion = 30;
				}
				if(oldVersion == 30){
					// Existing work types get n_chemorder = 0.
					db.execSQL("alter table Elearn_WorkType add n_chemorder INTEGER NOT NULL DEFAULT 0");
					oldVersion = 31;
				}
				if(oldVersion == 31){
					// n_total_pob is nullable text, and the geo-fencing settings start NULL.
					db.execSQL("alter table Elearn_Dcr_chem add n_total_pob varchar(20) NULL");
					db.execSQL("alter table Elearn_UserInfo add n_Geo_fencing varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_Geo_fencing_meters varchar(10)");
					// n_row_id is the rowid and every other column is nullable.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Joint_Workwith( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"c_code VARCHAR(20) NULL, "
							+"c_name VARCHAR(50) NULL, "
							+"n_type INTEGER, "
							+"c_desig VARCHAR(50) NULL)");
					oldVersion = 32;
				}
				if(oldVersion == 32){
					// n_row_id is the rowid. Each login or logout row keeps its own time and
					// status.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Login_Logout( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"c_userid VARCHAR(20) NULL, "
							+"N_latitude VARCHAR(50) NULL, "
							+"N_longitude VARCHAR(50) NULL, "
							+"c_deviceId VARCHAR(500) NULL,"
							+"C_APP_VERSION VARCHAR(50) NULL,"
							+"C_LOGIN_LOGOUT VARCHAR(10) NULL,"
							+"n_currentTime DATETIME NULL,"
							+"c_status VARCHAR(10) NULL)");	
					
					db.execSQL("alter table Elearn_UserInfo add N_Multilogin_Android varchar(10)");
					// Existing work types get n_DoctorMandatory_mcr = 0.
					db.execSQL("alter table Elearn_WorkType add n_DoctorMandatory_mcr INTEGER NOT NULL DEFAULT 0");
					
					oldVersion = 33;
				}
				if(oldVersion == 33){
					db.execSQL("alter table Tbl_DATABASE_MTPLIST_DOCTOR add N_Camp_Flag varchar(10)");
					db.execSQL("alter table Tbl_DATABASE_MTPLIST_DOCTOR add D_Camp_From_Date DATE");
					db.execSQL("alter table Tbl_DATABASE_MTPLIST_DOCTOR add D_Camp_To_Date DATE");
					// n_row_id is the rowid, and village rows may share codes.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Village_Master( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"c_code VARCHAR(20) NULL, "
							+"c_name VARCHAR(50) NULL, "
							+"c_subarea  VARCHAR(100) NULL)");
					
					db.execSQL("alter table elearn_camp_details add C_CAMP_VILLAGE_CODE VARCHAR(2000)");
					
					db.execSQL("ALTER TABLE elearn_camp_details RENAME TO elearn_camp_details_Temp");
									
					db.execSQL("CREATE TABLE IF NOT EXISTS elearn_camp_details( _id INTEGER PRIMARY KEY NOT NULL, "+
					"n_dwr_no VARCHAR(200) NOT NULL, "+"C_CTYPE_CODE VARCHAR(20) NOT NULL, "+
					"C_CTOPIC VARCHAR(20), "+		"C_CAMP_KOL VARCHAR(500), "+	
					"C_CAMP_QUALIFICATION VARCHAR(500), "+ "C_CAMP_VILLAGE VARCHAR(2000), "+
					"C_CAMP_VILLAGE_CODE VARCHAR(2000), "+ "N_ATTENDEES INTEGER, "+		
					"N_FOODFALLS INTEGER, "+"N_CARDS INTEGER, "+"D_DATE DATE NOT NULL DEFAULT CURRENT_DATE , "+
					"N_SENT INTEGER NOT NULL DEFAULT 0)");
					 
					 // _id is carried across, so existing camp rows keep their ids.
					 // C_CAMP_VILLAGE_CODE is not in the copy list, so it is NULL in every copied
					 // row.
					 db.execSQL("INSERT INTO elearn_camp_details(_id, n_dwr_no,C_CTYPE_CODE,C_CTOPIC,C_CAMP_KOL,C_CAMP_QUALIFICATION,C_CAMP_VILLAGE,"
							 		+"N_ATTENDEES,N_FOODFALLS,N_CARDS,D_DATE,N_SENT)" 
								 +"    SELECT _id, n_dwr_no,C_CTYPE_CODE,C_CTOPIC,C_CAMP_KOL,C_CAMP_QUALIFICATION,C_CAMP_VILLAGE,N_ATTENDEES,N_FOODFALLS,"
								 +"N_CARDS,D_DATE,N_SENT    FROM elearn_camp_details_Temp");
					 
					 db.execSQL("DROP TABLE elearn_camp_details_Temp");					
					
					oldVersion = 34;
				}
				if(oldVersion == 34){
					// The column starts NULL on existing doctor visits.
					db.execSQL("alter table Elearn_Dcr_Doctor add n_total_pob VARCHAR(50)");
					oldVersion = 35;
				}
				if(oldVersion == 35){
					// Both flags start NULL on existing rows.
					db.execSQL("alter table Elearn_Dcr add N_Doc_Mand VARCHAR(10)");
					db.execSQL("alter table Elearn_UserInfo add N_Auto_Sync varchar(10)");
					oldVersion = 36;
				}
				if(oldVersion == 36){
					// The flag starts NULL on existing users.
					db.execSQL("alter table Elearn_UserInfo add N_Android_Mob_Notification varchar(10)");
					oldVersion = 37;
				}
				if(oldVersion == 37){
					// Each survey table keys on _id, which becomes the rowid, and every data
					// column is nullable.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyDoctorMapping( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "cDocCode VARCHAR(20)  NULL, "
							+ "nType VARCHAR(20)  NULL, "
							+ "cCode VARCHAR(20)  NULL,"
							+ "c_fscode VARCHAR(20)  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestion( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "cQuestionCode VARCHAR(20)  NULL, "
							+ "cQuestion VARCHAR(500)  NULL, "
							+ "cSurCode VARCHAR(20)  NULL, "
							+ "choice1 VARCHAR(200)  NULL, "
							+ "choice2 VARCHAR(200)  NULL, "
							+ "choice3 VARCHAR(200)  NULL, "
							+ "choice4 VARCHAR(200)  NULL, "
							+ "choice5 VARCHAR(200)  NULL, "
							+ "choice6 VARCHAR(200)  NULL, "
							+ "choice7 VARCHAR(200)  NULL, "
							+ "choice8 VARCHAR(200)  NULL, "
							+ "choice9 VARCHAR(200)  NULL, "
							+ "choice10 VARCHAR(200)  NULL, "
							+ "choice11 VARCHAR(200)  NULL, "
							+ "choice12 VARCHAR(200)  NULL, "
							+ "choice13 VARCHAR(200)  NULL, "
							+ "choice14 VARCHAR(200)  NULL, "
							+ "choice15 VARCHAR(200)  NULL, "
							+ "choice16 VARCHAR(200)  NULL, "
							+ "otherFlag VARCHAR(10)  NULL, "
							+ "type VARCHAR(20)  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyMaster( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "sCode VARCHAR(20)  NULL, "
							+ "sName VARCHAR(50)  NULL, "
							+ "fromDate VARCHAR(20)  NULL, "
							+ "toDate VARCHAR(20)  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestionType( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "n_QuestionTypeCode INTEGER NULL, "
							+ "c_description  VARCHAR(500)  NULL, "
							+ "n_deleted   INTEGER NULL, "
							+ "c_ControlType VARCHAR(50)  NULL, "
							+ "n_ValidationType VARCHAR(5)  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestionType_Det( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "n_QuestionTypeCode INTEGER NULL, "
							+ "n_rowid  INTEGER NULL, "
							+ "c_description  VARCHAR(500)  NULL, "
							+ "n_deleted   INTEGER  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestion_Map( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "sCode INTEGER NULL, "
							+ "n_QuestionTypeCode INTEGER  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Save_Survey( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "sFscode VARCHAR(50)  NULL, "
							+ "cDocCode VARCHAR(50)  NULL, "
							+ "cSurCode VARCHAR(50)  NULL, "
							+ "sDate VARCHAR(50)  NULL, "
							+ "n_QuestionTypeCode VARCHAR(50)  NULL, "
							+ "sAnswer VARCHAR(50)  NULL, "
							+ "C_Status VARCHAR(50)  NULL, "
							+ "C_Fs_Remark VARCHAR(2000)  NULL, "
							+ "C_Dsca_Remark VARCHAR(2000)  NULL, "
							+ "C_Answer VARCHAR(2000)  NULL, "
							+ "c_survey_image VARCHAR(1000)  NULL)");
						
					// N_Gender falls back to 0 when an insert omits it.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Save_Patient( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "c_code VARCHAR(20)  NULL, "
							+ "c_name VARCHAR(100)  NULL, "
							+ "C_Mobile_No VARCHAR(20)  NULL, "
							+ "C_EMAIL VARCHAR(500)  NULL, "
							+ "N_Gender INTEGER NOT NULL DEFAULT 0, "
							+ "C_DOB VARCHAR(50)  NULL, "
							+ "C_Age VARCHAR(10)  NULL, "
							+ "C_Address VARCHAR(2000)  NULL, "
							+ "cSurCode VARCHAR(20)  NULL, "
							+ "c_locStatus VARCHAR(10)  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Patient_Self( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "cSurCode VARCHAR(100) NULL, "
							+ "nType VARCHAR(100)  NULL)");	
					
					// The survey settings start NULL on existing users.
					db.execSQL("alter table Elearn_UserInfo add n_survey_agree varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_survey_refNo varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_survey_image varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add c_survey_auth varchar(1000)");
					
					
					oldVersion = 38;
				}
				if(oldVersion == 38){
					
					try{
					db.execSQL("ALTER TABLE Tbl_SurveyQuestion RENAME TO Tbl_SurveyQuestion_Temp");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestion( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "cQuestionCode VARCHAR(20)  NULL, "
							+ "cQuestion VARCHAR(500)  NULL, "
							+ "cSurCode VARCHAR(20)  NULL, "
							+ "choice1 VARCHAR(200)  NULL, "
							+ "choice2 VARCHAR(200)  NULL, "
							+ "choice3 VARCHAR(200)  NULL, "
							+ "choice4 VARCHAR(200)  NULL, "
							+ "choice5 VARCHAR(200)  NULL, "
							+ "choice6 VARCHAR(200)  NULL, "
							+ "choice7 VARCHAR(200)  NULL, "
							+ "choice8 VARCHAR(200)  NULL, "
							+ "choice9 VARCHAR(200)  NULL, "
							+ "choice10 VARCHAR(200)  NULL, "
							+ "choice11 VARCHAR(200)  NULL, "
							+ "choice12 VARCHAR(200)  NULL, "
							+ "choice13 VARCHAR(200)  NULL, "
							+ "choice14 VARCHAR(200)  NULL, "
							+ "choice15 VARCHAR(200)  NULL, "
							+ "choice16 VARCHAR(200)  NULL, "
							+ "otherFlag VARCHAR(10)  NULL, "
							+ "type VARCHAR(20)  NULL)");
					 
					 // Only choice1 to choice5 are copied. For every copied question, choice6 to
					 // choice16 and otherFlag are NULL, and _id is renumbered in insertion order.
					 db.execSQL("INSERT INTO Tbl_SurveyQuestion(cQuestionCode,cQuestion,cSurCode,choice1,choice2,choice3,"
							 +"choice4,choice5,type)" 
						 +"    SELECT cQuestionCode,cQuestion,cSurCode,choice1,choice2,choice3,choice4,choice5,type    FROM Tbl_SurveyQuestion_Temp");
				   		db.execSQL("DROP TABLE Tbl_SurveyQuestion_Temp");
				   		db.execSQL("alter table Tbl_Save_Survey add C_Answer varchar(2000)");	
				   		oldVersion = 39;
					}
					catch(Exception e){}
				}
				if(oldVersion == 39){
					// Both flags start NULL on existing users.
					db.execSQL("alter table Elearn_UserInfo add C_AddMarks_MCR varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add C_WorkContact_Mand varchar(10)");
					db.execSQL("alter table Tbl_ChemDoc_Mapping add c_fscode varchar(20)");
					// _id is the rowid, and every mapping column is nullable text.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WorkContact_Mapping( _id INTEGER PRIMARY KEY NOT NULL,"
							+ "c_fstype VARCHAR(10) NULL, "
							+ "C_Question_Code VARCHAR(20) NULL, "
							+ "C_QuestionSH_Name VARCHAR(1000) NULL, "
							+ "C_Question_Name VARCHAR(1000) NULL, "
							+ "C_Ques_Grp_Code VARCHAR(20) NULL, "
							+ "C_Mapping_SrNo VARCHAR(10) NULL, "
							+ "C_Mark VARCHAR(10) NULL, "
							+ "n_type VARCHAR(10) NULL, "
							+ "C_Ques_Grp_Name VARCHAR(500) NULL, "
							+ "C_Question_Type VARCHAR(20) NULL, "
							+ "choice1 VARCHAR(100) NULL, "
							+ "choice2 VARCHAR(100) NULL, "
							+ "choice3 VARCHAR(100) NULL, "
							+ "choice4 VARCHAR(100) NULL, "
							+ "choice5 VARCHAR(100) NULL, "	
							+ "C_Text_Data VARCHAR(10) NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WorkGroup_Master( _id INTEGER PRIMARY KEY NOT NULL,"
							+ "C_Code VARCHAR(20) NULL, "
							+ "c_name VARCHAR(500) NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WrkQuestionType( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "n_QuestionTypeCode INTEGER NULL, "
							+ "c_description  VARCHAR(500)  NULL, "
							+ "n_deleted   INTEGER NULL, "
							+ "c_ControlType VARCHAR(50)  NULL, "
							+ "n_ValidationType VARCHAR(5)  NULL)");	
							
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WrkQuestionType_Det( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "n_QuestionTypeCode INTEGER NULL, "
							+ "n_rowid  INTEGER NULL, "
							+ "c_description  VARCHAR(500)  NULL, "
							+ "n_deleted   INTEGER  NULL)");
						
					// Saved answers have no uniqueness rule, so the same question may be answered
					// more than once per record.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WorkContact_Save( _id INTEGER PRIMARY KEY NOT NULL,"
							+ "n_dwr_no VARCHAR(20) NULL, "
							+ "C_Code VARCHAR(20) NULL, "
							+ "C_Question_Code VARCHAR(20) NULL, "
							+ "sAnswer VARCHAR(500) NULL, "
							+ "type VARCHAR(10) NULL, "
							+ "C_Ques_Grp_Code VARCHAR(20) NULL, "
							+ "C_Mapping_SrNo VARCHAR(20) NULL, "
							+ "C_Comment VARCHAR(500) NULL, "
							+ "C_Applicable VARCHAR(10) NULL, "
							+ "C_status VARCHAR(10) NULL)");	
							
					// The camp settings start NULL on existing users.
					db.execSQL("alter table Elearn_UserInfo add C_Camp_Mand varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add C_Camp_McrDate varchar(100)");
					db.execSQL("alter table Elearn_UserInfo add C_Camp_DcrDate varchar(100)");
					
					oldVersion = 40;
				}
				if(oldVersion == 40){
					// The size on DATETIME(50) is ignored, and the column takes numeric affinity.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Video_Det_Save( _id INTEGER PRIMARY KEY NOT NULL, "
							+"C_Video_Type VARCHAR(500) NULL, "
							+"D_Date_From DATETIME(50)  NULL, "
							+"C_Time VARCHAR(50)  NULL, "
							+"C_Duration VARCHAR(20)  NULL, "
							+"n_status VARCHAR(10)  NULL)");
					oldVersion = 41;
				}
				if(oldVersion == 41){
					// n_srno is the rowid, and every message column is nullable text.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Admin_Message( n_srno INTEGER PRIMARY KEY NOT NULL, "
							+ "C_Subject VARCHAR(50)  NULL, "
							+ "frmdate VARCHAR(50)  NULL, "
							+ "todate VARCHAR(50)  NULL, "
							+ "c_filename VARCHAR(50)  NULL, "
							+ "sStartpage VARCHAR(50)  NULL, "
							+ "sType VARCHAR(50)  NULL, "
							+ "C_Message VARCHAR(50)  NULL, "
							+ "msgStatus VARCHAR(50)  NULL, "
							+ "c_link VARCHAR(50)  NULL, "
							+ "c_code VARCHAR(50)  NULL, "
							+ "dDate VARCHAR(500)  NULL)");
					// Both columns start NULL on existing users.
					db.execSQL("alter table Elearn_UserInfo add c_link varchar(100)");
					db.execSQL("alter table Elearn_UserInfo add n_androiddcr_rcpa_flag varchar(10)");
					oldVersion = 42;
				}
				if(oldVersion == 42){									
					db.execSQL("alter table Tbl_comp_setup add n_unitprice_consider varchar(10)");
					oldVersion = 43;
				}
				if(oldVersion == 43){									
					db.execSQL("alter table Elearn_UserInfo add n_onboard_skip INTEGER NOT NULL DEFAULT 0");
					db.execSQL("alter table Elearn_UserInfo add n_Balanceqtydisplay_dcr varchar(10)");
					
				}

	        	}
		}
		
	}
}
