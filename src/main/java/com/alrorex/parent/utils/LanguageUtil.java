/*
 * Chooses the app's locale from a saved language preference, or from the system language, and
 * applies it to a Context's resources. attachBaseContext is the entry point. On API 24 and above
 * it returns a new configuration context, and below that it changes the given context's resources
 * in place. Both paths get the locale from getLocalSaveLanguage.
 */
package com.alrorex.parent.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Locale;

public class LanguageUtil {

    private static final String TAG = "LanguageUtil";
    public final static int FOLLOW_SYSTEM = 0;      //跟随系统
    private final static int SIMPLE_CHINESE = 1;    //简体中文
    private final static int TRADITION_CHINESE = 2; //繁体中文
    private final static int ENGLISH = 3;           //英语

    @NonNull
    public static Context attachBaseContext(@NonNull Context context) {
        // Callers should use the returned Context: on API 24 and above it is a new object, and the
        // original context keeps its old configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context);
        }
        changeResLanguage(context);
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @NonNull
    private static Context updateResources(@NonNull Context context) {

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocalSaveLanguage(context);
        LocaleList localeList = new LocaleList(locale);
        // Sets the process-wide defaults as well as the configuration, so later calls to
        // getSystemLocale and Locale.getDefault in this process return the app locale.
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);

        Locale.setDefault(locale);
        // Returns a separate Context built from the changed configuration. The resources of the
        // passed-in context are left as they were.
        return context.createConfigurationContext(configuration);
    }

    private static void changeResLanguage(@NonNull final Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocalSaveLanguage(context);
        Log.d(TAG, "updateResources: " + locale.getLanguage());
        configuration.setLocale(locale);
        // On older APIs the configuration is written back into the existing Resources, so the
        // context passed in now uses the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Maps an integer language code to a Locale. Any code outside 0 to 3, for example 7, falls
     * back to SIMPLIFIED_CHINESE.
     */
    @NonNull
    private static Locale getCurrentLang(int languageType) {
        Locale locale;
        switch (languageType) {
            case FOLLOW_SYSTEM:
                //跟随系统
                locale = Locale.getDefault();
                break;
            case SIMPLE_CHINESE:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case TRADITION_CHINESE:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case ENGLISH:
                locale = Locale.ENGLISH;
                break;
            default:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
        }

        return locale;
    }

    @NonNull
    public static Locale getSystemLocale() {
        if (Build.VERSION.SDK_INT >= 24) {
            return LocaleList.getDefault().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    @NonNull
    public static Locale getLocalSaveLanguage(@NonNull Context context) {
        // After updateResources has run, this reflects the defaults set there, not necessarily the
        // device setting.
        Locale systemLanguage = getSystemLocale();
        Log.d(TAG, "getLocalSaveLanguage: 系统的 ===" + systemLanguage.getLanguage());
        SharedPreferences prefs = context.getSharedPreferences("alrorex_2.5plus", Context.MODE_PRIVATE);
        // An empty default means "not chosen", and the check below then falls back to the system
        // language.
        String storedLanguage = prefs.getString("user_language", "");
        // Use device's Default language first if custom language isn't set
        if (TextUtils.isEmpty(storedLanguage)) {
            storedLanguage = systemLanguage.getLanguage();
        }

        Locale locale;
        // The value is matched by substring in the order en, pt, zh, es. For example, "zh-TW"
        // becomes simplified Chinese, "pt-PT" becomes pt_BR, and "fr" falls through to English.
        if (storedLanguage.toLowerCase().contains("en")) {
            locale = Locale.ENGLISH;
        } else if (storedLanguage.toLowerCase().contains("pt")) {
            locale = new Locale("pt", "BR");
        } else if (storedLanguage.toLowerCase().contains("zh")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (storedLanguage.toLowerCase().contains("es")) {
            locale = new Locale("es", "US");
        } else {
            locale = Locale.ENGLISH;
        }
        Log.d(TAG, "getLocalSaveLanguage: app的 ===" + locale.getLanguage());
        return locale;
    }
}
