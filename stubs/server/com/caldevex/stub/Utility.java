// Stand-in for the company server's background jobs (GPS fixes, login records, sessions, the login check) and the map geocoder.
package com.caldevex.stub;

import java.util.List;
import java.util.Map;

class Utility {

    static void register(StubServer s) {
        s.on("Get_Masters_New/SaveTravelLoc", Utility::saveTravelLoc);
        s.on("Get_Masters_New/928", Utility::loginLogout);
        s.on("Get_Masters_New/INSERT_LOGIN", Utility::insertLogin);
        s.on("Get_Masters_New/MANDLOGOUT", Utility::mandLogout);
        s.on("Get_Masters_New/705", Utility::sessions);
        s.on("Get_Masters_New/103", Utility::workWithOld);
        s.on("GET /maps/api/geocode/json", Utility::geocode);
    }

    /** data = lat~lng~time~gps~network~deviceId~place| (quotes in the place doubled by the app). */
    static String saveTravelLoc(StubServer.Req r) throws Exception {
        int n = 0;
        for (String rec : r.data().split("\\|")) {
            if (rec.isEmpty()) continue;
            String[] f = rec.split("~", -1);
            if (f.length < 6) return Store.msg("Invalid data");
            r.db.update("insert into travel_loc (companyid, fscode, lat, lng, loc_time, gps, network, device_id, loc_name) values (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    r.p("companyID"), r.fscode(), f[0], f[1], f[2], f[3], f[4], f[5], f.length > 6 ? Store.text(f[6]) : "");
            n++;
        }
        return Store.msg(n > 0 ? "Success" : "Invalid data");
    }

    /**
     * data = userid~|lat~lng~device~version~loginLogout~time^… (LoginLogoutDataSending), or
     * userid~~lat~lng~device~version (the login itself, recorded now as a login).
     */
    static String loginLogout(StubServer.Req r) throws Exception {
        String data = r.data();
        int t = data.indexOf('~');
        if (t < 0) return Store.msg("Invalid data");
        String userid = data.substring(0, t), rest = data.substring(t + 1);
        if (rest.startsWith("|")) {
            for (String rec : rest.substring(1).split("\\^")) {
                String[] f = rec.split("~", -1);
                if (f.length >= 6) record(r, userid, f[0], f[1], f[2], f[3], f[4], f[5]);
            }
        } else {
            String[] f = rest.substring(rest.startsWith("~") ? 1 : 0).split("~", -1);
            if (f.length < 4) return Store.msg("Invalid data");
            record(r, userid, f[0], f[1], f[2], f[3], "1", Store.now().toString().substring(0, 19));
        }
        return Store.msg("Success");
    }

    private static void record(StubServer.Req r, String userid, String lat, String lng, String device, String version,
            String loginLogout, String time) throws Exception {
        r.db.update("merge into login_logout (userid, lat, lng, device_id, app_version, login_logout, log_time) key (userid, login_logout, log_time) values (?, ?, ?, ?, ?, ?, ?)",
                userid.toUpperCase(), lat, lng, device, version, loginLogout, time);
    }

    /** data = userid~androidId: this device now holds the user's session. */
    static String insertLogin(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 2 || f[0].isEmpty()) return Store.msg("Invalid data");
        r.db.update("merge into user_device (userid, device_id, login_time) key (userid) values (?, ?, ?)",
                f[0].toUpperCase(), f[1], Store.now());
        return Store.msg("Success");
    }

    /** data = FSCODE~login~logout#… (date and time joined by "|"); a session is kept once. */
    static String sessions(StubServer.Req r) throws Exception {
        for (String rec : r.data().split("#")) {
            String[] f = rec.split("~", -1);
            if (f.length < 3 || f[0].isEmpty()) return Store.mastersrow("MSG", "Invalid data");
            r.db.update("merge into session_time (fscode, login_time, logout_time) key (fscode, login_time) values (?, ?, ?)",
                    f[0].toUpperCase(), f[1].replace('|', ' '), f[2].replace('|', ' '));
        }
        return Store.mastersrow("MSG", "success");
    }

    /** 103 (the older worked-with selector): the 203 list as one Column1 value code~name~type~desig|…. */
    static String workWithOld(StubServer.Req r) throws Exception {
        return Store.column1(Masters.workWithList(r));
    }

    /** data = userid: the device that last logged in as this user, or "none". */
    static String mandLogout(StubServer.Req r) throws Exception {
        String device = r.db.one("select device_id from user_device where userid = upper(?)", r.data());
        return Store.msg(device == null || device.isEmpty() ? "none" : device);
    }

    /** Google-style reverse geocoding: latlng=lat,lng → the nearest stored place within about 5 km. */
    static String geocode(StubServer.Req r) throws Exception {
        String latlng = "";
        for (String kv : r.p("query").split("&"))
            if (kv.startsWith("latlng=")) latlng = java.net.URLDecoder.decode(kv.substring(7), "UTF-8");
        String[] ll = latlng.split(",");
        List<Map<String, String>> near;
        try {
            double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim());
            near = r.db.rows("select formatted_address from geo_place where abs(lat - ?) < 0.05 and abs(lng - ?) < 0.05"
                    + " order by (lat - ?) * (lat - ?) + (lng - ?) * (lng - ?) limit 1", lat, lng, lat, lat, lng, lng);
        } catch (RuntimeException e) {
            return "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
        }
        if (near.isEmpty()) return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
        return "{\"results\":[{\"formatted_address\":\"" + near.get(0).get("formatted_address").replace("\"", "\\\"")
                + "\"}],\"status\":\"OK\"}";
    }
}
