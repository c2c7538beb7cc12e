package com.caldevex.sfa;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting_Images;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Fetches one e-detail file through the SOAP "DownLoad" operation (reply: the file as base64 text)
 * and stores it under the files dir where the screens read it: related documents (named in
 * Elearn_dwr_srd / Elearn_dwr_srd_cat) in Documents; slides by extension: jpg in Images, apk in
 * Application, an HTML zip in Htmls (unpacked there by Activity_Dcr_Cat), anything else in Videos.
 * The file's rows are then marked n_download_status = 1. Returns "success" or the failure text.
 */
public class DownLoadClass {

	public String downloadFiles(String file, Context context, SharedPreferences pref, LocalDatabase mDb) {
		boolean isDocument = mDb.getUserData("Elearn_dwr_srd", "_id",
				new String[] { "c_document_file_name", file }, "_id").length > 0
				|| mDb.getUserData("Elearn_dwr_srd_cat", "_id",
				new String[] { "c_document_file_name", file }, "_id").length > 0;
		File folder = new File(context.getFilesDir().getAbsolutePath() + File.separator
				+ (isDocument ? "Documents" : slideFolder(file)));

		String message = fetch(file, pref, new File(folder, file));
		if (message.equals("success")) {
			String name = DatabaseUtils.sqlEscapeString(file);
			mDb.updateData("Elearn_Det", "n_download_status", "1", "c_image_filename = " + name);
			mDb.updateData("Elearn_Det_Cat", "n_download_status", "1", "c_image_filename = " + name);
			mDb.updateData("Elearn_dwr_srd", "n_download_status", "1", "c_document_file_name = " + name);
			mDb.updateData("Elearn_dwr_srd_cat", "n_download_status", "1", "c_document_file_name = " + name);
		}
		return message;
	}

	/**
	 * Saves the file the "DownLoad" operation returns as target (its folder made when missing);
	 * "success", the reply's error marker or the failure text. DownloadCircularList uses it too.
	 */
	static String fetch(String file, SharedPreferences pref, File target) {
		String response = new WebServiceConnecting_Images().SoapAction(
				new String[] { "companyID", "fscode", "FileName" },
				new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), file },
				pref.getString("company", "n.a"));

		if (response.equalsIgnoreCase("requestError") || response.equalsIgnoreCase("responseError")
				|| response.equalsIgnoreCase("serverError")) {
			Log.e("DownLoadClass", file + " : " + response);
			return response;
		}
		if (response.trim().length() == 0) {
			return "File not found on server: " + file;
		}

		try {
			byte[] bytes = Base64.decode(response, Base64.DEFAULT);
			target.getParentFile().mkdirs();
			FileOutputStream os = new FileOutputStream(target, false);
			try {
				os.write(bytes);
			} finally {
				os.close();
			}
			return "success";
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return "Invalid file data: " + file;
		} catch (IOException e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}

	/** The same extension test the slide viewer (Edetail_Swither) and DownloadData use. */
	private static String slideFolder(String file) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(file).toLowerCase(Locale.ENGLISH);
		if (ext.equals("jpg"))
			return "Images";
		if (ext.equals("apk"))
			return "Application";
		if (ext.equals("zip"))
			return "Htmls";
		return "Videos";
	}
}
