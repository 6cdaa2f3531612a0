/*
 * Wraps the app's private "user_info" SharedPreferences in a lazily created singleton. Reads go
 * straight to the preferences, while each put returns this for chaining and writes into one shared
 * editor. Nothing is saved until commit applies that editor and drops it; clearAll clears and
 * applies the shared editor at once.
 */
package com.galsarel.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsarel.android.MyApp;

public class UserInfoPrefs {

    private volatile static UserInfoPrefs instance;

    /**
     * Created by the first put after a commit and reused by later puts until commit.
     */
    private SharedPreferences.Editor editor;

    private SharedPreferences preferences;

    private final static String PREFS_NAME = "user_info";

    private UserInfoPrefs() {
    }

    public static UserInfoPrefs getInstance() {
        if (instance == null) {
            synchronized (UserInfoPrefs.class) {
                if (instance == null) {
                    instance = new UserInfoPrefs();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            // Looked up on first use rather than in the constructor, so the application instance
            // is first needed here.
            preferences = MyApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        return preferences;
    }

    public UserInfoPrefs putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value);
        return this;
    }

    public UserInfoPrefs putString(String key, String value) {

        getEditor().putString(key, value);
        return this;
    }

    public UserInfoPrefs putInt(String key, int value) {

        getEditor().putInt(key, value);
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public UserInfoPrefs putLong(String key, long value) {

        getEditor().putLong(key, value);
        return this;
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public void clearAll() {
        // This applies the same shared editor, so puts still pending on it are applied in this
        // call too, and the editor is kept afterwards.
        getEditor().clear().apply();
    }

    public void commit() {
        if (editor != null) {
            // apply updates memory at once and writes to disk in the background; clearing the
            // field makes the next put start a new editor.
            editor.apply();
            editor = null;
        }
    }

    private SharedPreferences.Editor getEditor() {
        if (editor == null)
            editor = getPreferences().edit();
        return editor;
    }
}
