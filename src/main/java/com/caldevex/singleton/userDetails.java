/*
 * Keeps a username and sender and recipient mail settings as process-wide values reached through
 * getInstance. Every field is static, so each setter changes the value that all callers see,
 * whichever instance they hold.
 */
package com.caldevex.singleton;

public class userDetails {
    /**
     * Static storage means even an instance built with the default constructor shares these
     * values.
     */
    private static String username, fromEmailId, fromPassword, toEmailId;

    /**
     * Created once when the class loads; getInstance always hands back this same object.
     */
    private static final userDetails ourInstance = new userDetails();

    public static userDetails getInstance() {
        return ourInstance;
    }

    public String getUsername() {
        return username;
    }



    public String getFromEmailId() {
        return userDetails.fromEmailId;
    }

    public void setFromEmailId(String fromEmailId) {
        userDetails.fromEmailId = fromEmailId;
    }

    public String getFromEmailPass() {
        return userDetails.fromPassword;
    }

    public void setFromEmailPass(String fromEmailPass) {
        userDetails.fromPassword = fromEmailPass;
    }

    public String getToEmailId() {
        return userDetails.toEmailId;
    }

    public void setToEmailId(String toEmailId) {
        userDetails.toEmailId = toEmailId;
    }

    public void setUsername(String uname) {

        userDetails.username = uname;
    }
}
