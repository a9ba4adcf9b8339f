/*
 * Describes one H5 resource entry: name, code, version, status, entry and blocked URL lists, one
 * H5ResRegRuleData and a list of H5AppRegRuleData. The Parcel constructor and writeToParcel walk
 * the same eight fields in the same order. The single rule object is nested with
 * readParcelable/writeParcelable, and the per-host rules as a typed list. Only the version and
 * status can change after construction, through their setters; the other fields are final.
 */
package com.minofen.insurance.web.h5.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 下载H5资源信息
 */

public class H5AppListInfo implements Parcelable {
    public final String appH5Name;
    public final String appH5Code;
    public String packageVersion;
    public String appH5Status;
    public final List<String> entryUrls;
    public final List<String> blackUrlList;
    public final H5ResRegRuleData regRules;
    public final List<H5AppRegRuleData> appRegRules;

    public H5AppListInfo(Parcel in) {
        appH5Name = in.readString();
        appH5Code = in.readString();
        packageVersion = in.readString();
        appH5Status = in.readString();
        entryUrls = in.createStringArrayList();
        blackUrlList = in.createStringArrayList();
        // writeParcelable records the class name ahead of the object, and this read needs a class
        // loader that can find H5ResRegRuleData to rebuild it; if null was written, null comes
        // back.
        regRules = in.readParcelable(H5ResRegRuleData.class.getClassLoader());
        // Rebuilds each element through H5AppRegRuleData.CREATOR; a null list written by
        // writeTypedList reads back as null, not as an empty list.
        appRegRules = in.createTypedArrayList(H5AppRegRuleData.CREATOR);
    }

    public static final Creator<H5AppListInfo> CREATOR = new Creator<H5AppListInfo>() {
        @Override
        public H5AppListInfo createFromParcel(Parcel in) {
            return new H5AppListInfo(in);
        }

        @Override
        public H5AppListInfo[] newArray(int size) {
            return new H5AppListInfo[size];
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

    public List<H5AppRegRuleData> getAppRegRules() {
        return appRegRules;
    }

    public List<String> getBlackUrlList() {
        return blackUrlList;
    }

    public List<String> getEntryUrls() {
        return entryUrls;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public H5ResRegRuleData getRegRules() {
        return regRules;
    }

    /**
     * Only the exact string "1" counts as enabled, so null, "0" or " 1" return false.
     */
    public boolean isEnabled() {
        return "1".equals(appH5Status);
    }

    /**
     * Status is mutable, so the value isEnabled reports can change after parceling.
     */
    public void setAppH5Status(String appH5Status) {
        this.appH5Status = appH5Status;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must stay aligned with the constructor's reads; moving one shifts every later
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appH5Name);
        dest.writeString(appH5Code);
        dest.writeString(packageVersion);
        dest.writeString(appH5Status);
        dest.writeStringList(entryUrls);
        dest.writeStringList(blackUrlList);
        // flags is passed on so the nested object is written with the same flags.
        dest.writeParcelable(regRules, flags);
        dest.writeTypedList(appRegRules);
    }
}
