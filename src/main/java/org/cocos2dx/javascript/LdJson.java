package org.cocos2dx.javascript;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The JSON message that goes between JS and Java.
 */
public class LdJson {
    private JSONObject json = new JSONObject();

    /**
     * Adds the fields of a JSON object text. Text that does not parse is logged and adds nothing.
     */
    public void addJsonStr(String jsonStr) {
        try {
            JSONObject add = new JSONObject(jsonStr);
            for (Iterator<String> it = add.keys(); it.hasNext(); ) {
                String key = it.next();
                json.put(key, add.get(key));
            }
        } catch (Exception e) {
            LdUtil.log("bad json: " + jsonStr + " " + e.toString());
        }
    }

    public String getStr(String key) {
        return json.optString(key, "");
    }

    /** Also reads a string of digits, since JS may send numbers as strings; 0 when missing. */
    public int getInt(String key) {
        return json.optInt(key, 0);
    }

    public void addStr(String value, String key) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            LdUtil.log(e.toString());
        }
    }

    public String getJsonStr() {
        return json.toString();
    }
}
