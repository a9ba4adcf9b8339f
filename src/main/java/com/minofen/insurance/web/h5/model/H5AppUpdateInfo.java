/*
 * Carries eleven final string fields describing one H5 package update. The Parcel constructor sets
 * every field, reading them in exactly the order writeToParcel writes them. The getters return the
 * stored strings unchanged, and isEnabled interprets the status field. No setters exist, so an
 * instance never changes after it is built.
 */
package com.minofen.insurance.web.h5.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单个H5更新信息
 */

public class H5AppUpdateInfo implements Parcelable {
    public final String appH5Code;
    public final String packageVersion;
    public final String md5;
    public final String updateAllUrl;
    public final String updateAddUrl;
    public final String updateType;
    public final String downLoadType;
    public final String installType;
    public final String needUpdate;
    public final String appH5Name;
    public final String appH5Status;

    /**
     * Order is the contract with writeToParcel. Adding a read here without the matching write
     * shifts every later field by one; for example, md5 would receive the full-update URL.
     */
    public H5AppUpdateInfo(Parcel in) {
        appH5Code = in.readString();
        packageVersion = in.readString();
        md5 = in.readString();
        updateAllUrl = in.readString();
        updateAddUrl = in.readString();
        updateType = in.readString();
        downLoadType = in.readString();
        installType = in.readString();
        needUpdate = in.readString();
        appH5Name = in.readString();
        appH5Status = in.readString();
    }

    public static final Creator<H5AppUpdateInfo> CREATOR = new Creator<H5AppUpdateInfo>() {
        @Override
        public H5AppUpdateInfo createFromParcel(Parcel in) {
            return new H5AppUpdateInfo(in);
        }

        @Override
        public H5AppUpdateInfo[] newArray(int size) {
            return new H5AppUpdateInfo[size];
        }
    };

    public String getAppH5Code() {
        return appH5Code;
    }

    public String getAppH5Name() {
        return appH5Name;
    }

    public String getAppH5Status() {
        return appH5Status;
    }

    public String getDownLoadType() {
        return downLoadType;
    }

    public String getInstallType() {
        return installType;
    }

    public String getMd5() {
        return md5;
    }

    public String getNeedUpdate() {
        return needUpdate;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public String getUpdateAddUrl() {
        return updateAddUrl;
    }

    public String getUpdateAllUrl() {
        return updateAllUrl;
    }

    public String getUpdateType() {
        return updateType;
    }

    /**
     * Only the exact string "1" enables; null or any other status returns false.
     */
    public boolean isEnabled() {
        return "1".equals(appH5Status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the constructor's order, code first and status last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appH5Code);
        dest.writeString(packageVersion);
        dest.writeString(md5);
        dest.writeString(updateAllUrl);
        dest.writeString(updateAddUrl);
        dest.writeString(updateType);
        dest.writeString(downLoadType);
        dest.writeString(installType);
        dest.writeString(needUpdate);
        dest.writeString(appH5Name);
        dest.writeString(appH5Status);
    }
}
