// Bootstrap and login of the stub server: Get_Url answers this server's own host for a known
// company; Get_Masters_New 199 checks the user's password and app version against the store.
package com.caldevex.stub;

import java.util.List;
import java.util.Map;

class Login {

    static void register(StubServer s) {
        s.on("Get_Url", Login::getUrl);
        s.on("Get_Masters_New/199", Login::login);
    }

    static String getUrl(StubServer.Req r) throws Exception {
        String set = r.db.one("select url_set from companies where upper(companyid) = upper(?)", r.p("companyID"));
        if (set == null) return "Invalid company id";
        if (!"1".equals(set)) return "URL is not set. Please contact support";
        return r.server.host();
    }

    /** data = userid~password|versionCode (the version part may be missing). */
    static String login(StubServer.Req r) throws Exception {
        String data = r.data();
        String version = data.contains("|") ? data.substring(data.lastIndexOf('|') + 1) : "";
        String cred = data.contains("|") ? data.substring(0, data.lastIndexOf('|')) : data;
        String userid = cred.contains("~") ? cred.substring(0, cred.indexOf('~')) : cred;
        String password = cred.contains("~") ? cred.substring(cred.indexOf('~') + 1) : "";
        String minVersion = r.db.one("select value from app_setting where name = 'min_version'");
        if (!version.isEmpty() && minVersion != null && Integer.parseInt(version) < Integer.parseInt(minVersion))
            return Store.ds("Mastersrow", Store.row("Column1", "Please update to continue.", "c_description", "Please update to continue."));
        List<Map<String, String>> u = r.db.rows("select * from m_199 where upper(userid) = upper(?) and upper(companyid) = upper(?)",
                userid, r.p("companyID"));
        if (u.isEmpty() || !u.get(0).get("password").equals(password))
            return Store.ds("Mastersrow", Store.row("c_description", "Invalid User ID or Password"));
        Map<String, String> row = u.get(0);
        if (!"0".equals(row.get("n_status")))
            return Store.ds("Mastersrow", Store.row("c_description", "User is inactive. Please contact your administrator"));
        row.remove("password");
        row.put("c_description", "1");
        row.put("paswd", password);
        return Store.ds("Mastersrow", List.of(row));
    }
}
