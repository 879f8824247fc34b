// Stand-in for the Sina Weibo SDK's User model: the profile fields the app reads, parsed from users/show JSON with org.json.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    public String screen_name;
    public String location;
    public String avatar_large;
    public String description;
    /** "m", "f" or "n". */
    public String gender;

    /** Null for empty or malformed JSON, as in the SDK. */
    public static User parse(String jsonString) {
        if (jsonString == null || jsonString.length() == 0) {
            return null;
        }
        try {
            return parse(new JSONObject(jsonString));
        } catch (JSONException e) {
            return null;
        }
    }

    public static User parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        User user = new User();
        user.screen_name = json.optString("screen_name", "");
        user.location = json.optString("location", "");
        user.avatar_large = json.optString("avatar_large", "");
        user.description = json.optString("description", "");
        user.gender = json.optString("gender", "");
        return user;
    }
}
