/*
 * Produces a device identifier and keeps it stable across calls. id() caches the value in sID,
 * reading it from an INSTALLATION file under CommonVariable.INSTALLATIONFILE or, on first use,
 * writing one that holds getUDID()'s result. getUDID() joins build properties, the telephony
 * device id, ANDROID_ID and the Wi-Fi MAC address, then hashes them with md5(). After every call,
 * id() also records the value under "devID" in the "FSCODE" preferences.
 */
package com.caldevex.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class UDID {

	private static String sID = null;
	private static final String INSTALLATION = "INSTALLATION";

	/*
	 * This method is used to get the device id.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static String getUDID (Context context) {

		// Build properties of the hardware and firmware; from API 21 the list of supported ABIs
		// takes the place of the single CPU_ABI.
		String m_szDevIDShort = Build.BOARD + Build.BRAND + 
		(Build.VERSION.SDK_INT>20 ? (Object) Arrays.toString(Build.SUPPORTED_ABIS) : (Object) Build.CPU_ABI) + Build.DEVICE + 
		Build.DISPLAY + Build.FINGERPRINT + Build.HOST + 
		Build.ID + Build.MANUFACTURER + Build.MODEL + 
		Build.PRODUCT + Build.TAGS + Build.TYPE + 
		Build.USER;

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String m_szDevIDShort2 = "";

		// If reading the device id throws, the error is only logged and the empty string is kept,
		// so the hash can still be built from the other values.
		try{
			m_szDevIDShort2 = tm.getDeviceId();
		}catch(Exception e){
			e.printStackTrace();
		}
		String m_szLongID = m_szDevIDShort  
		+ m_szDevIDShort2 
		+ Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID) +
		( (WifiManager)context.getSystemService(Context.WIFI_SERVICE) ).getConnectionInfo().getMacAddress() ;

		// The joined string is hashed, so the raw device values are not returned.
		return md5(m_szLongID);      
	}

	/**
	 * This method is used to get the md5 version of the string.
	 * @param java.lang.String type
	 * @return java.lang.String type
	 */
	public static String md5(String szLongID) {
		String m_szUniqueID = "";
		try{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(szLongID.getBytes());
			byte byteData[]=digest.digest();
			StringBuffer szTemp = new StringBuffer();
			// Each byte becomes one or two lowercase hex digits because toHexString adds no
			// leading zero (0x0a gives "a", 0xff gives "ff"), so the result is 16 to 32 characters
			// long.
			for(int i=0;i<byteData.length;i++)
				szTemp.append(Integer.toHexString(0xFF & byteData[i]));
			m_szUniqueID = ""+szTemp;         
		}
		catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		} 
		return m_szUniqueID;
	}

	/**
	 * Returns the installation id, creating and storing it on first use.
	 * @param android.content.Context type
	 * @return java.lang.String type
	 */
	public synchronized static String id(Context context) {
		// Only the first call in the process touches the file system; later calls reuse sID but
		// still rewrite the preferences below. The method is synchronized, so two threads cannot
		// both create the file.
		if (sID == null) {
			File installation = null;	
			File installationFileDir = new File(CommonVariable.INSTALLATIONFILE+File.separator+"com.caldevex.sfainstallation");
			File hiddenFileDir = new File(CommonVariable.INSTALLATIONFILE+File.separator+".com.caldevex.sfainstallation");
			// When the visible directory is absent, one renamed with a leading dot by an earlier
			// run is used instead.
			if(!installationFileDir.exists() && hiddenFileDir.exists()){
				installationFileDir = hiddenFileDir;
			}
			if(!installationFileDir.exists()){
				installationFileDir.mkdirs();
			}
			installation = new File(installationFileDir, INSTALLATION);
			try {
				// On first run the hashed id is written and then read back, so later runs return
				// the stored value even if device properties change.
				if (!installation.exists()){
					Log.d("tteessddtsid","not exists");
					writeInstallationFile(installation,context);
				}
				sID = readInstallationFile(installation);
			} catch (Exception e) { 
				e.printStackTrace();
				sID = getUDID(context);
			}
			// Only the visible directory is renamed to its dot-prefixed form; a directory that is
			// already hidden is left as it is.
			if(installationFileDir != hiddenFileDir){
				hideFile(installationFileDir);
			}
			// Creates the "SFA" folder on external storage; failures are only logged and do not
			// affect the returned id.
			try{
				File homeDir = new File(Environment.getExternalStorageDirectory().getPath()+File.separator+"SFA"); 
				if(!homeDir.exists()){
					homeDir.mkdirs();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// commit writes synchronously, so "devID" and the cleared "firstInstallation" flag are
		// saved before the id is returned.
		SharedPreferences preferences = context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("firstInstallation", false);
		editor.putString("devID", sID);
		editor.commit();
		return sID;
	}

	private static String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		// The whole file is read into a single array sized from its length.
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeInstallationFile(File installation, Context context) throws IOException {
		String udid=getUDID(context);
		FileOutputStream out = new FileOutputStream(installation);
		// The flag lets the finally block delete a partly written file, so the next run writes it
		// again instead of reading a truncated id.
		boolean written = false;
		try {
			out.write(udid.getBytes());
			written = true;
		} finally {
			out.close();
			if (!written) {
				installation.delete();
			}
		}
	}

	/**
	 * This method is used to hide the file by prefixing its name with a dot.
	 * @param java.io.File type
	 */
	public static void hideFile(File f){
		// The boolean result of renameTo is ignored, so a failed rename leaves the directory
		// visible without any error.
		File file = f;
		file.renameTo(new File(file.getParent(), "."+file.getName()));
	}
}
