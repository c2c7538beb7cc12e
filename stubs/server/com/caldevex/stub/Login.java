// Stand-in for the company server's bootstrap and login: Get_Url, 199 login, 924 last login, 923 log lines.
package com.caldevex.stub;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Login {

    static void register(StubServer s) {
        s.on("Get_Url", Login::getUrl);
        s.on("Get_Masters_New/199", Login::login);
        s.on("Get_Masters_New/924", Login::lastLogin);
        s.on("Get_Masters_New/923", Login::logLine);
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
            return Store.mastersrow("Column1", "Please update to continue.", "c_description", "Please update to continue.");
        List<Map<String, String>> u = r.db.rows("select * from m_199 where upper(userid) = upper(?) and upper(companyid) = upper(?)",
                userid, r.p("companyID"));
        if (u.isEmpty() || !u.get(0).get("password").equals(password))
            return Store.mastersrow("c_description", "Invalid User ID or Password");
        Map<String, String> row = u.get(0);
        if (!"0".equals(row.get("n_status")))
            return Store.mastersrow("c_description", "User is inactive. Please contact your administrator");
        row.remove("password");
        row.put("c_description", "1");
        row.put("paswd", password);
        return Store.ds("Mastersrow", List.of(row));
    }

    /**
     * 924 (data = the user's empcode): the latest login recorded for the user, as the app keeps it
     * ("dd:MMMM:yyyy HH:mm:ss aa"); "<Masters />" when the user never logged in.
     */
    static String lastLogin(StubServer.Req r) throws Exception {
        String last = r.db.one("select max(l.log_time) from login_logout l join m_199 u on upper(u.userid) = upper(l.userid)"
                + " where u.empcode = ? and upper(u.companyid) = upper(?) and l.login_logout = '1'", r.data(), r.p("companyID"));
        if (last == null) return "<Masters />";
        String when = new SimpleDateFormat("dd:MMMM:yyyy HH:mm:ss aa", Locale.ENGLISH)
                .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(last));
        return Store.mastersrow("D_DATE", when);
    }

    /** 923 (data = userid~empcode~message): one log line of the app, kept in app_log. */
    static String logLine(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", 3);
        if (f.length < 3) return Store.column1("0");
        long id = r.db.insert("insert into app_log (companyid, fscode, userid, empcode, message, received) values (?, ?, ?, ?, ?, current_timestamp)",
                r.p("companyID"), r.fscode(), f[0], f[1], f[2]);
        return Store.column1(String.valueOf(id));
    }
}
