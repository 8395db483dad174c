/*
 * Keeps a single instance over the rmrb_setting preferences file of the application context. Plain
 * flags and texts are read and written directly. Beans are stored as Gson JSON under fixed keys
 * through read and write, and read gives null for a key never written. Every write uses apply, so
 * it takes effect in memory at once and reaches disk later.
 */
package com.gartefen.activity.utills.storeutill;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartefen.activity.bean.Build;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.UserBean;
import com.gartefen.activity.utills.json.GsonUtill;

/**
 * The app's stored values (one preferences file): plain flags and texts, and the settings, update and
 * user beans kept as JSON. The *_HOT flags mark a red dot on the "mine" page entries.
 */
public class SharePreferenceUtill {
    /**
     * Keys for saveBooleanData and getBooleanData.
     */
    public static final String TRACK_HOT = "track_hot";
    public static final String COMMENT_HOT = "comment_hot";
    public static final String ASK_HOT = "ask_hot";
    public static final String SYSTEM_HOT = "system_hot";
    public static final String CONCERNS_HOT = "concerns_hot";
    public static final String DOWNLOAD_HOT = "download_hot";
    public static final String GOV_HOT = "gov_hot";

    private static final String FILE = "rmrb_setting";
    private static final String SETTING = "settingBean";
    private static final String BUILD = "buildBean";
    private static final String USER = "userBean";

    private static SharePreferenceUtill instance;
    private final SharedPreferences preferences;

    private SharePreferenceUtill(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SharePreferenceUtill getInstance(Context context) {
        // A new instance is built when none exists, or when the application context now returns a
        // different SharedPreferences object for the file; otherwise the cached one is reused. The
        // method is synchronized so that two threads cannot both build one.
        if (instance == null || instance.preferences != context.getApplicationContext()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE)) {
            instance = new SharePreferenceUtill(context);
        }
        return instance;
    }

    public void saveBooleanData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanData(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveStringData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getStringData(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /** The stored settings, or the defaults while none are stored. */
    public SettingBean getSetting() {
        SettingBean setting = read(SETTING, SettingBean.class);
        // A missing entry gives a new SettingBean, so this getter never returns null, unlike
        // getBuild and getUserBean.
        return setting == null ? new SettingBean() : setting;
    }

    public void saveSettingBean(SettingBean settingBean) {
        write(SETTING, settingBean);
    }

    public Build getBuild() {
        return read(BUILD, Build.class);
    }

    public void saveBuildBean(Build build) {
        write(BUILD, build);
    }

    public UserBean getUserBean() {
        return read(USER, UserBean.class);
    }

    public void saveUserBean(UserBean userBean) {
        write(USER, userBean);
    }

    private <T> T read(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        // Stored JSON that Gson cannot parse makes this throw rather than return null.
        return json == null ? null : GsonUtill.getObejctFromJSON(json, type);
    }

    private void write(String key, Object value) {
        // A null bean stores a null string, which SharedPreferences treats as removing the key, so
        // a later read returns null.
        preferences.edit().putString(key, value == null ? null : GsonUtill.setObjectToJSON(value)).apply();
    }
}
