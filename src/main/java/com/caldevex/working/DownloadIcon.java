/*
 * Downloads one icon by file name from the company host's theme folder into the app's private
 * Icons directory, then marks the icon as downloaded in elearn_dsca_type. It returns "success" on
 * success, the HTTP response message on a non-200 reply, or the exception message on an I/O error.
 */
package com.caldevex.working;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.caldevex.database.LocalDatabase;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadIcon {
	public String downloadFiles(String filename,Context context,SharedPreferences pref,LocalDatabase mDb) {
	String	message = "success";
	
	// Only whitespace is percent-encoded for the URL; the local file and the database match keep
	// the name as given.
	String urlFilename = filename.replaceAll("\\s", "%20");
	Log.i("filename",filename);
		
		String image_url = "http://"+pref.getString("company", "n.a")+"/APP_THEMES/"+pref.getString("companyid", "n.a")+"/dscoicon";


		HttpURLConnection httpconn = null;
		try {
			URL url = new URL(image_url + "/"+urlFilename);
			Log.i("sdfds",image_url + "/"+filename);

			httpconn = (HttpURLConnection) url.openConnection();
			// A 2000 ms limit applies to connecting; no read timeout is set.
			httpconn.setConnectTimeout(2000);
			httpconn.connect();
			try {
				Log.i("content length", httpconn.getContentLength()+"");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			String response = httpconn.getResponseMessage();
			response = response == null ? "" : response.trim();

			if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK) {

				// connection is success...

				File iconDir = new File(context.getFilesDir().getAbsolutePath()+File.separator+"Icons");
				File iconFile = new File(iconDir, filename);
				// Names that resolve outside Icons, such as "../x.png", are rejected before
				// anything is written.
				if (!iconFile.getCanonicalPath().startsWith(iconDir.getCanonicalPath() + File.separator)) {
					throw new IOException("Invalid file name: " + filename);
				}

				// The body is fetched through url.openStream, a separate request from the one
				// whose status was just checked.
				InputStream input = new BufferedInputStream(url.openStream());
				
				File tempFile = new File(context.getFilesDir().getAbsolutePath()+File.separator+"Icons");
				if(!tempFile.exists()){
					tempFile.mkdirs();
				}
				
				String merchantImage = context.getFilesDir().getAbsolutePath()+File.separator+"Icons";
				
				OutputStream output = new FileOutputStream(merchantImage + "/"
						+ filename);

				byte data[] = new byte[1024];

				int count;
				try {
					while ((count = input.read(data)) != -1) {

						output.write(data, 0, count);
					}
					output.flush();
				} finally {
					output.close();
					input.close();
				}
				
				// A file can be an enabled or a disabled image, so both columns are matched;
				// quotes are doubled to keep the SQL literal intact.
				mDb.updateAnyData("elearn_dsca_type", new String[]{"n_download_enable"}, new String[]{"1"}, "c_image_enable = '"+filename.replace("'", "''")+"'");
				mDb.updateAnyData("elearn_dsca_type", new String[]{"n_download_disable"}, new String[]{"1"}, "c_image_disable = '"+filename.replace("'", "''")+"'");
			} else {

				message = response;
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		
			// getMessage may be null, in which case the caller receives null instead of a text.
			message = e.getMessage();
		} finally {
			if (httpconn != null)
				httpconn.disconnect();
		}
		return message;
	
	}

}
