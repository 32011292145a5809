/*
 * Loads a properties file from the app's assets, named by a manifest meta-data entry, into a
 * static Properties object and exposes getters for its keys. initProperties must run first: every
 * getter that reads urlProps throws a NullPointerException until a load has succeeded.
 */
package com.alrorex.parent.support.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.Properties;

public class PropertyUtil {

    private static Properties urlProps;

    public static void initProperties(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String file = appInfo.metaData.getString("com.alrorex.properties");

            Properties properties = new Properties();
            properties.load(context.getAssets().open(file));

            // urlProps is assigned only after the whole file has loaded, so a failed read leaves
            // any earlier value in place.
            urlProps = properties;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getJavaPin() {
        return urlProps.getProperty("javaPin");
    }

    public static String getNetPin() {
        return urlProps.getProperty("netPin");
    }

    public static boolean isDebugMode() {
        // A missing debugMode key counts as debug, and any value other than exactly "true", such
        // as "True", counts as not.
        return "true".equals(urlProps.getProperty("debugMode", "true"));
    }

    public static String getHyphenateAppKey() {
        return urlProps.getProperty("hyphenateAppKey");
    }

    public static String getGcmProjectNumber() {
        return urlProps.getProperty("gcmProjectNumber");
    }

    /**
     * The backend's address, ending in "/", as given by the "serverUrl" key.
     */
    public static String getServerUrl() {
        return urlProps.getProperty("serverUrl");
    }

    public static String getServerName() {
        return urlProps.getProperty("serverName", "Prod");
    }

    public static boolean isReleaseVersion() {
        // As with debugMode, a missing key means release.
        return "true".equals(urlProps.getProperty("isReleaseVersion", "true"));
    }

    public static String getZendeskKey() {
        return urlProps.getProperty("zendeskKey");
    }

    public static boolean isCn() {
        // Without a region key the region is "us", so isCn is false; the match is case sensitive,
        // so "CN" is false too.
        return "cn".equals(urlProps.getProperty("region", "us"));
    }

    //for wechat
    public static String getWXAppId() {
        // Falls back to a fixed default string when the key is absent, as getWXAppSecret does.
        return urlProps.getProperty("wxAppId", "WX_APP_ID_PLACEHOLDER");
    }

    public static String getWXAppSecret() {
        return urlProps.getProperty("wxAppSecret", "WX_APP_SECRET_PLACEHOLDER");
    }

    public static boolean getIsUnitTest() {
        // Always false, whatever the properties file holds.
        return false;
    }

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Reads the debuggable flag from the installed app's own info, independent of the
            // debugMode property.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
