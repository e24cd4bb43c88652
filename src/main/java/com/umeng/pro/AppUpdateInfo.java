/*
 * Holds the version answer for an app update check as a Serializable bean. fromJson fills it with
 * fastjson through the setters and falls back to a default instance on failure.
 */
package com.umeng.pro;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class AppUpdateInfo implements Serializable {

    private String packageName = "www.fennelin.reftime";
    /**
     * Stays -1 when the JSON lacks versionCode or parsing fails.
     */
    private int versionCode = -1;
    private String versionName = "0.0.0";
    private String updateDescription = "";

    /**
     * Reads the server's version answer (keys packageName, versionCode, versionName,
     * updateDescription). A body that is not such JSON gives the defaults, versionName "0.0.0".
     */
    public static AppUpdateInfo fromJson(String json) {
        try {
            AppUpdateInfo info = JSON.parseObject(json, AppUpdateInfo.class);
            // parseObject can also yield null, for example on empty text, which likewise falls
            // back to defaults.
            if (info != null) {
                return info;
            }
        } catch (Exception e) {
            // The exception is only printed; callers see a default instance rather than an error.
            e.printStackTrace();
        }
        return new AppUpdateInfo();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
