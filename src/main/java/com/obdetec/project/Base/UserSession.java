/*
 * Serializable holder for the signed-in user's fields. The constructor keeps the raw JSON in info
 * and fills token, userid and phone from the "token", "userId" and "account" keys. A malformed
 * string or a missing key is caught and printed, which leaves that field and the ones after it
 * null.
 */
package com.obdetec.project.Base;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession implements Serializable {
    public String info;
    public String userid;
    public String token;
    public String phone;
    public boolean ispassword;
    public String userType;
    public String avatarUrl;
    public String gradingLevel;
    public String basicEnglish;
    public String sex;
    public String age;
    public String realName;
    public String englishName;

    public UserSession(String _info) {
        info = _info;
        try {
            JSONObject json = new JSONObject(_info);
            token = json.getString("token");
            userid = json.getString("userId");
            phone = json.getString("account");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
