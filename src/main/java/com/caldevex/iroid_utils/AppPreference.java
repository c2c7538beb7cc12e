/*
 * Keeps one process-wide instance over the private "FSCODE" shared-preferences file and offers
 * getters and setters for the company id, FS code and device type keys defined in Constants.
 * Callers must go through getInstance, which opens the file on first use.
 */
package com.caldevex.iroid_utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import static com.caldevex.iroid_utils.Constants.PREF_COMPANY_ID;
import static com.caldevex.iroid_utils.Constants.PREF_DEVICE_TYPE;
import static com.caldevex.iroid_utils.Constants.PREF_FS_CODE;

public class AppPreference {

    /**
     * Created on the first getInstance call and kept for the life of the process, so the Context
     * passed to later calls is ignored.
     */
    private static AppPreference appPreference;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor prefsEditor;

    private AppPreference(Context context) {
        Log.e("sfa", "AppPreference|iroid_utils");

        sharedPreferences = context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        prefsEditor = sharedPreferences.edit();
    }

    public static AppPreference getInstance(Context context) {
        if (appPreference == null) {
            appPreference = new AppPreference(context);
        }
        return appPreference;
    }

    public String getCompanyId() {
        String companyId = "";
        if (sharedPreferences != null) {
            // Returns "n.a" when the key was never written; the empty string comes back only if
            // sharedPreferences is null.
            companyId = sharedPreferences.getString(PREF_COMPANY_ID, "n.a");
        }
        return companyId;
    }

    public void setCompanyId(String companyId) {
        // All setters share this one editor; apply() updates the in-memory values at once and
        // writes to disk in the background.
        prefsEditor.putString(PREF_COMPANY_ID, companyId);
        prefsEditor.apply();
    }

    public String getFsCode() {
        String fsCode = "";
        if (sharedPreferences != null) {
            fsCode = sharedPreferences.getString(PREF_FS_CODE, "n.a");
        }
        return fsCode;
    }

    public void setFsCode(String fsCode) {
        prefsEditor.putString(PREF_FS_CODE, fsCode);
        prefsEditor.apply();
    }

    public String getDeviceType() {
        String device = "";
        if (sharedPreferences != null) {
            // Unlike the other two keys, an unset device type reads as "tab" rather than "n.a".
            device = sharedPreferences.getString(PREF_DEVICE_TYPE, "tab");
        }
        return device;
    }

    public void setDeviceType(String device) {
        prefsEditor.putString(PREF_DEVICE_TYPE, device);
        prefsEditor.apply();
    }
}
