/*
 * Purges aged records and expired learning content from the local database and from internal
 * storage. deleteOldData reads a retention window in days from the user-info table and runs a
 * fixed series of deletes, mostly removing child rows before the parent rows their subqueries join
 * on. deleteFiles and deleteCatFiles, over the plain and _Cat tables, find titles whose end date
 * has passed. They remove each title's media files and any document no other title references,
 * then drop its detail and master rows. getPath maps a content kind to a folder under the app's
 * files directory, creating it on demand.
 */
package com.caldevex.working;

import android.content.Context;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.caldevex.database.LocalDatabase;

import java.io.File;

public class DeleteLocalEntry {
	/**
	 * Source of the internal files directory that every path in this class is built under.
	 */
	Context mContext;
	/**
	 * Every query and delete in this class goes through this handle.
	 */
	LocalDatabase mDb;
	String date;

	public DeleteLocalEntry(Context context, String todaydate,
			LocalDatabase db) {
		Log.e("working", "DeleteLocalEntry");
		mContext = context;
		date = todaydate;
		mDb = db;
	}	
	
	public void deleteOldData(){
		// Takes the larger of the two lock-day columns, falling back to 3 when that larger value
		// is 0. For example, 7 and 30 give 30, 0 and 0 give 3, and 60 is cut to 45 below. Only the
		// first returned row is read, and parseInt throws if it is not a whole number.
		String[] lock = mDb.rawQuery("SELECT CASE MAX(C_LOCKDAYS, C_DCR_LOCKDAYS) WHEN 0 THEN 3 ELSE MAX(C_LOCKDAYS, C_DCR_LOCKDAYS) END AS LOCK FROM ELEARN_USERINFO", "LOCK");
		String lockingStr = lock[0];
		// keep at most 45 days of history
		if (Integer.parseInt(lockingStr) > 45)
			lockingStr = "45";
		
		// The cutoff is today minus lockingStr days: with 3, rows dated more than three days ago
		// match. This query uses <, as the parent-table queries below do.
		String sql = "DELETE FROM ELEARN_DCR_DOCTOR_WORKWITH WHERE N_DWR_NO IN (SELECT DISTINCT T1._ID FROM ELEARN_DCR_DOCTOR  T1 INNER JOIN ELEARN_DCR_DOCTOR_WORKWITH T2 ON T1._ID = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.B_FLAG = 'true' AND T1.D_DATE < date(julianday(date('now'))- "+lockingStr+"))";
		// Work-with rows go before the doctor rows further down, because this subquery finds them
		// through the doctor row's date and flag; once that parent is gone they would no longer
		// match.
		mDb.deleteQuery(sql);
		
		// deleteDWRhistory is given the table, its date column and the same day count as every
		// other step.
		mDb.deleteDWRhistory("Elearn_dcr_doc_prescribe", "d_date", lockingStr);
		mDb.deleteDWRhistory("Elearn_item_note", "d_date", lockingStr);
	
		// Audio rows go before the Elearn_Dwr delete below for the same reason: they are selected
		// through the parent's D_DATE.
		sql = "DELETE FROM ELEARN_DWR_AUDIO WHERE N_DWR_NO IN (SELECT DISTINCT T1.N_DWR_NO FROM ELEARN_DWR  T1 INNER JOIN ELEARN_DWR_AUDIO T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.B_FLAG = 'true' AND T1.D_DATE < date(julianday(date('now')) - "+lockingStr+"))";
		mDb.deleteQuery(sql);

		mDb.deleteDWRhistory("Elearn_doc_sent", "d_date", lockingStr);
		mDb.deleteDWRhistory("Elearn_unsent_doc", "d_date", lockingStr);
		
		mDb.deleteDWRhistory("Elearn_Dwr", "d_date", lockingStr);
	
		// Doctor-sample links are cleared while their ELEARN_DCR_SAMPLES parents, deleted a few
		// steps later, still exist to be joined.
		sql = "DELETE FROM ELEARN_DCR_DOC_SAMPLES WHERE N_DWR_NO IN (SELECT DISTINCT T1._ID FROM ELEARN_DCR_SAMPLES  T1 INNER JOIN ELEARN_DCR_DOC_SAMPLES T2 ON T1._ID = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.B_FLAG = 'true' AND T1.D_DATE < date(julianday(date('now'))- "+lockingStr+"))";
		mDb.deleteQuery(sql);
		
		// The LEFT JOIN adds no condition, so doctor rows are chosen by their own date and B_FLAG
		// alone; the same holds for the two deletes after it.
		sql = "DELETE FROM ELEARN_DCR_DOCTOR WHERE _ID IN (SELECT DISTINCT T1._ID FROM ELEARN_DCR_DOCTOR T1 LEFT JOIN ELEARN_DCR_VISIT T2 ON T1._ID = T2.N_DWR_NO WHERE T1.D_DATE < date(julianday(date('now'))- "+lockingStr+") AND T1.B_FLAG = 'true')";
		mDb.deleteQuery(sql);
		
		sql = "DELETE FROM ELEARN_DCR_OTHER WHERE _ID IN (SELECT DISTINCT T1._ID FROM ELEARN_DCR_OTHER T1 LEFT JOIN ELEARN_DCR_VISIT T2 ON T1._ID = T2.N_DWR_NO WHERE T1.D_DATE < date(julianday(date('now'))- "+lockingStr+") AND T1.B_FLAG = 'true')";
		mDb.deleteQuery(sql);
		
		sql = "DELETE FROM ELEARN_DCR_SAMPLES WHERE _ID IN (SELECT DISTINCT T1._ID FROM ELEARN_DCR_SAMPLES T1 LEFT JOIN ELEARN_DCR_DOC_SAMPLES T2 ON T1._ID = T2.N_DWR_NO WHERE T1.D_DATE < date(julianday(date('now'))- "+lockingStr+") AND T1.B_FLAG = 'true')";
		mDb.deleteQuery(sql);
		
		mDb.deleteDWRhistory("Elearn_dcr_samples", "d_date", lockingStr);
		
		// Chemist, stockist and expense rows carry no date of their own here; it comes from the
		// ELEARN_DCR row. They must therefore run before ELEARN_DCR is deleted, and a row with no
		// matching DCR gets a NULL date that fails the comparison and stays.
		sql = "DELETE FROM ELEARN_DCR_CHEM WHERE N_DWR_NO IN (SELECT DISTINCT T1.N_DWR_NO FROM ELEARN_DCR_CHEM T1 LEFT JOIN ELEARN_DCR T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.D_DATE < date(julianday(date('now'))- "+lockingStr+") AND T1.B_FLAG = 'true')";
		mDb.deleteQuery(sql);

		sql = "DELETE FROM ELEARN_DCR_STOCKIST WHERE N_DWR_NO IN (SELECT DISTINCT T1.N_DWR_NO FROM ELEARN_DCR_STOCKIST T1 LEFT JOIN ELEARN_DCR T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.D_DATE < date(julianday(date('now'))- "+lockingStr+") AND T1.B_FLAG = 'true')";
		mDb.deleteQuery(sql);
		
		sql = "DELETE FROM ELEARN_DCR_EXPENSE WHERE N_DWR_NO IN (SELECT DISTINCT T1.N_DWR_NO FROM ELEARN_DCR_EXPENSE T1 LEFT JOIN ELEARN_DCR T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.D_DATE < date(julianday(date('now'))- "+lockingStr+") AND T1.B_FLAG = 'true')";
		mDb.deleteQuery(sql);

		// Order items are matched through ELEARN_FMCG_OE, so they are deleted before the orders
		// themselves on the next step.
		sql = "DELETE FROM ELEARN_OE_ITEM WHERE N_ORDERNO IN (SELECT N_ORDERNO FROM ELEARN_FMCG_OE T1 inner join elearn_dcr T2 on T1.N_DWR_NO = T2.N_DWR_NO WHERE T1.B_FLAG = 'true' AND T2.B_FLAG = 'true' AND T2.D_DATE < date(julianday(date('now'))- "+lockingStr+"))";
		mDb.deleteQuery(sql);

		sql = "DELETE FROM ELEARN_FMCG_OE WHERE N_DWR_NO IN (SELECT T1.N_DWR_NO FROM ELEARN_FMCG_OE T1 inner join elearn_dcr T2 on T1.N_DWR_NO = T2.N_DWR_NO WHERE T1.B_FLAG = 'true' AND T2.B_FLAG = 'true' AND T2.D_DATE < date(julianday(date('now'))- "+lockingStr+"))";
		mDb.deleteQuery(sql);

		// Competitor details are found through their master rows, which are removed only after
		// this.
		sql = "DELETE FROM competitor_info_det WHERE N_SRNO IN (SELECT T1.N_SRNO FROM competitor_info_mst T1 inner join elearn_dcr T2 on T1.N_DWR_NO = T2.N_DWR_NO WHERE T1.B_FLAG = 'true' AND T2.B_FLAG = 'true' AND T2.D_DATE < date(julianday(date('now'))- "+lockingStr+"))";
		mDb.deleteQuery(sql);

		sql = "DELETE FROM competitor_info_mst WHERE N_DWR_NO IN (SELECT T1.N_DWR_NO FROM competitor_info_mst T1 inner join elearn_dcr T2 on T1.N_DWR_NO = T2.N_DWR_NO WHERE T1.B_FLAG = 'true' AND T2.B_FLAG = 'true' AND T2.D_DATE < date(julianday(date('now'))- "+lockingStr+"))";
		mDb.deleteQuery(sql);

		// Location rows also depend on ELEARN_DCR for their date, so they too precede its delete.
		sql = "DELETE FROM elearn_dcr_loc WHERE N_DWR_NO IN (SELECT T1.N_DWR_NO FROM elearn_dcr_loc T1 inner join elearn_dcr T2 on T1.N_DWR_NO = T2.N_DWR_NO WHERE T1.B_FLAG = 'true' AND T2.B_FLAG = 'true' AND T2.D_DATE < date(julianday(date('now'))- "+lockingStr+"))";
		mDb.deleteQuery(sql);

		sql = "DELETE FROM Elearn_Dcr_doc_loc WHERE N_DWR_NO IN (SELECT T1.N_DWR_NO FROM Elearn_Dcr_doc_loc T1 inner join elearn_dcr T2 on T1.N_DWR_NO = T2.N_DWR_NO WHERE T1.B_FLAG = 'true' AND T2.B_FLAG = 'true' AND T2.D_DATE < date(julianday(date('now'))- "+lockingStr+"))";
		mDb.deleteQuery(sql);

		// Visit rows outlive the doctor, other and sample deletes above, which join against them.
		mDb.deleteDWRhistory("Elearn_Dcr_visit", "d_date", lockingStr);
		
		// The parent table goes last, after every step that reads its D_DATE; its LEFT JOINs do
		// not narrow the rows chosen.
		sql = "DELETE FROM ELEARN_DCR WHERE _ID IN (SELECT DISTINCT T1._ID FROM ELEARN_DCR T1 LEFT JOIN ELEARN_DCR_DOCTOR T2 ON T1.N_DWR_NO = T2.N_DWR_NO LEFT JOIN ELEARN_DCR_CHEM T3 ON T1.N_DWR_NO = T3.N_DWR_NO LEFT JOIN ELEARN_DCR_STOCKIST T4 ON T1.N_DWR_NO = T4.N_DWR_NO LEFT JOIN ELEARN_DCR_EXPENSE T5 ON T1.N_DWR_NO = T5.N_DWR_NO WHERE T1.D_DATE < date(julianday(date('now'))- "+lockingStr+") AND T1.B_FLAG = 'true')";
		mDb.deleteQuery(sql);

		mDb.deleteDWRhistory("Elearn_dwr_edet", "d_date", lockingStr);
		// The slide table keeps its date in d_slide_date rather than d_date.
		mDb.deleteDWRhistory("Elearn_dwr_edet_slide", "d_slide_date", lockingStr);
		// No date test here: every flagged row goes, whatever its age.
		mDb.deleteData("Elearn_dwr_audio_cat", "b_flag = 'true'");
	}
	/**
	 * For each expired title, files are removed before the rows that name them, since those rows
	 * are the only record of the file names.
	 */
	public void deleteFiles() {
		long startTime=System.currentTimeMillis();    
		String tempMasterTitleCode;
		// A title qualifies only when its d_to_date is strictly before today, so one ending today
		// is kept.
		String[] masterTitleCode = mDb.getUserData("Elearn_Master","c_title_code","date(julianday(date('now'))) > d_to_date", "c_title_code");
		if (masterTitleCode.length > 0) {
			for (int i = 0; i < masterTitleCode.length; i++) {
				String[] tempCImgPath = mDb.getUserData("Elearn_Det", "c_image_filename", "c_title_code ='"+ masterTitleCode[i]+"'", "c_title_code");
				if (tempCImgPath.length > 0) {
					String path, fileType;
					for (int j = 0; j < tempCImgPath.length; j++) {
						// The extension picks the folder. For example, "intro.jpg" goes to Images
						// and "setup.apk" goes to Application, because getPath matches no
						// "androidapp" branch. Any other extension, including an empty one, goes
						// to Videos.
						fileType = MimeTypeMap.getFileExtensionFromUrl(tempCImgPath[j]);
						if (fileType.equalsIgnoreCase("apk"))
							path = getPath("androidapp", mContext);
						else if (fileType.equalsIgnoreCase("jpg"))
							path = getPath("images", mContext);
						else
							path = getPath("videos", mContext);
						File f = new File(path);
						// getPath has just created the folder if it was absent, so the listing
						// runs on an existing directory.
						File[] files = f.listFiles();

						for (File file : files) {
							// Names are compared case-insensitively, so a row saying "A.JPG"
							// removes the file "a.jpg".
							if (file.isFile() && file.getName().equalsIgnoreCase(tempCImgPath[j])) {
								if (file.exists()) {
									file.delete();
								}
							}
						}
					}
				}

				String[] tempDocCode = mDb.getUserData("Elearn_dwr_srd","c_document_code", "c_title_code = '"+ masterTitleCode[i] + "'", "c_title_code");
				if (tempDocCode.length > 0) {
					for (int j = 0; j < tempDocCode.length; j++) {
						// only remove the document file if no other title still uses it
						String[] temp = mDb.getUserData("Elearn_dwr_srd","c_title_code", "c_document_code = '"+ tempDocCode[j] + "' and c_title_code != '"+ masterTitleCode[i] + "'", "c_title_code");

						// An empty result means this title was the document's only user.
						if (temp.length <= 0) {
							File f = new File(mContext.getFilesDir().getAbsolutePath()+ File.separator + "Documents");
							// Only the first file name stored for the document code is matched
							// against the folder.
							String[] imgFiles = mDb.getUserData("Elearn_dwr_srd","c_document_file_name", "c_document_code = '"+ tempDocCode[j] + "'" ,"c_title_code");
							File[] files = f.listFiles();
							// listFiles returns null when the Documents folder does not exist; an
							// empty array lets the loop simply do nothing.
							if (files == null) files = new File[0];

							for (File file : files) {
								if (file.isFile()&& file.getName().equalsIgnoreCase(imgFiles[0])) {
									if (file.exists()) {
										file.delete();
									}
								}
							}
						}
					}
				}

				tempMasterTitleCode = masterTitleCode[i];
				// Detail rows are dropped before the master row, leaving no detail pointing at a
				// missing title.
				mDb.deleteData("Elearn_Det", "c_title_code". concat("= ").concat("'"+ tempMasterTitleCode+ "'"));
				mDb.deleteData("Elearn_Master", "c_title_code".concat("= ").concat("'"+ tempMasterTitleCode+ "'"));
			}
		}
		long timeTaken=System.currentTimeMillis()-startTime;  
		// Integer division truncates, so a run of 1999 ms logs as 0s.
		Log.i("DEGIN 123: insertion time","deleteFiles timeTaken="+(timeTaken/1000L)+"s");
	}

	/**
	 * Same flow as deleteFiles, applied to the _Cat tables and sharing the same folders, without
	 * the timing log.
	 */
	public void deleteCatFiles() {
		String tempMasterTitleCode;
		String[] masterTitleCode = mDb.getUserData("Elearn_Master_Cat",
												   "c_title_code",
												   "date(julianday(date('now'))) > d_to_date",
												   "c_title_code");
		if (masterTitleCode.length > 0) {
			for (int i = 0; i < masterTitleCode.length; i++) {
				// File names are read before any row is deleted, because these rows are their only
				// source.
				String[] tempCImgPath = mDb.getUserData("Elearn_Det_Cat", "c_image_filename", "c_title_code ='"+ masterTitleCode[i]+"'", "c_title_code");
				if (tempCImgPath.length > 0) {
					String path, fileType;
					for (int j = 0; j < tempCImgPath.length; j++) {
						fileType = MimeTypeMap
								.getFileExtensionFromUrl(tempCImgPath[j]);
						if (fileType.equalsIgnoreCase("apk"))
							path = getPath("androidapp", mContext);
						else if (fileType.equalsIgnoreCase("jpg"))
							path = getPath("images", mContext);
						else
							path = getPath("videos", mContext);
						File f = new File(path);
						File[] files = f.listFiles();

						for (File file : files) {
							if (file.isFile()&& file.getName().equalsIgnoreCase(tempCImgPath[j])) {
								if (file.exists()) {
									file.delete();
								}
							}
						}
					}
				}
				String[] tempDocCode = mDb.getUserData("Elearn_dwr_srd_cat","c_document_code", "c_title_code = '"+ masterTitleCode[i] + "'", "c_title_code");
				if (tempDocCode.length > 0) {
					for (int j = 0; j < tempDocCode.length; j++) {
						// only remove the document file if no other title still uses it
						String[] temp = mDb.getUserData(
								"Elearn_dwr_srd_cat",
								"c_title_code",
								"c_document_code = '" + tempDocCode[j]+ "' and c_title_code != '"+ masterTitleCode[i] + "'",
								"c_title_code");

						if (temp.length <= 0) {
							File f = new File(mContext.getFilesDir().getAbsolutePath()+ File.separator + "Documents");
							String[] imgFiles = mDb.getUserData(
									"Elearn_dwr_srd_cat","c_document_file_name",
									"c_document_code = '" + tempDocCode[j] + "'",
									"c_title_code");
							File[] files = f.listFiles();
							// Guards against a missing Documents folder, as in deleteFiles.
							if (files == null) files = new File[0];

							for (File file : files) {
								if (file.isFile()&& file.getName().equalsIgnoreCase(imgFiles[0])) {
									if (file.exists()) {
										file.delete();
									}
								}
							}
						}
					}
				}
				tempMasterTitleCode = masterTitleCode[i];
				// Detail rows first, then the master row, the same order as deleteFiles.
				mDb.deleteData("Elearn_Det_Cat",
						"c_title_code".concat("= ").concat("'"+ tempMasterTitleCode+ "'"));
				mDb.deleteData("Elearn_Master_Cat",
						"c_title_code".concat("= ").concat("'"+ tempMasterTitleCode+ "'"));
			}
		}
	}
	
	/**
	 * Maps "images", "videos" and "docs", in any letter case, to folders under the internal files
	 * directory. The folder is created with mkdirs when missing, and the path is returned whether
	 * or not that succeeds.
	 */
	public String getPath(String filePath, Context ctx) {
		String path;

		if (filePath.equalsIgnoreCase("images")) {
			path = ctx.getFilesDir().getAbsolutePath() + File.separator+ "Images";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else if (filePath.equalsIgnoreCase("videos")) {
			path = ctx.getFilesDir().getAbsolutePath() + File.separator+ "Videos";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else if (filePath.equalsIgnoreCase("docs")) {
			path = ctx.getFilesDir().getAbsolutePath() + File.separator+ "Documents";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			// Every other name, including the "androidapp" passed above, lands in the Application
			// folder.
			path = ctx.getFilesDir().getAbsolutePath() + File.separator+ "Application";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return path;
	}
}
