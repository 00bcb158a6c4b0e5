/*
 * Wraps a private SharedPreferences file named after the app's package, saving single values
 * directly and storing string lists as JSON array text.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PrefsStore {
    public Context context;
    public SharedPreferences prefs;
    /**
     * Replaced by a fresh editor on every save or remove; each write is committed asynchronously
     * with apply().
     */
    public SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public ArrayList<String> getStringList(String key) {
        // A missing key and text that fails JSON parsing both yield an empty list; a parse failure
        // only prints its stack trace.
        String json = prefs.getString(key, null);
        ArrayList<String> list = new ArrayList<>();
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public void saveBoolean(String key, boolean value) {
        editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void saveInt(String key, int value) {
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }


    public void saveString(String key, String value) {
        editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void remove(String key) {
        Map<String, ?> all = prefs.getAll();
        // Edits only when the key exists, so removing an absent key writes nothing.
        if (all.containsKey(key)) {
            editor = prefs.edit();
            editor.remove(key);
            editor.apply();
        }
    }

    public void saveStringList(String key, ArrayList<String> values) {
        editor = prefs.edit();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < values.size(); i++)//입력된 tag에 대해서
        {
            jsonArray.put(values.get(i));
        }

        //목록이 비어 있으면 null을 저장
        if (!values.isEmpty()) {
            editor.putString(key, jsonArray.toString());
        } else {
            // Putting null removes the key in SharedPreferences, so getStringList later returns an
            // empty list for it, matching what was saved.
            editor.putString(key, null);
        }
        editor.apply();
    }

}
