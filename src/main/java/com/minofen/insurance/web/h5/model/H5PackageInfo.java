/*
 * Describes an H5 package by name, version, description, public path and entry URL array, carried
 * through Parcels via CREATOR. The constructor and writeToParcel handle five values in the same
 * order: four strings, then a string array. toString reports only the name and the version.
 */
package com.minofen.insurance.web.h5.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.util.PathMatcher;

public class H5PackageInfo implements Parcelable {
    public String name;
    public String version;
    public PathMatcher sign;
    public String description;
    public String publicPath;
    public String[] entryUrls;

    /**
     * The reads must match writeToParcel one for one, with name first and the array last.
     */
    public H5PackageInfo(Parcel in) {
        name = in.readString();
        version = in.readString();
        description = in.readString();
        publicPath = in.readString();
        // createStringArray returns null when writeStringArray was given null, so entryUrls and
        // getEntryUrls may be null.
        entryUrls = in.createStringArray();
    }

    public static final Creator<H5PackageInfo> CREATOR = new Creator<H5PackageInfo>() {
        @Override
        public H5PackageInfo createFromParcel(Parcel in) {
            return new H5PackageInfo(in);
        }

        @Override
        public H5PackageInfo[] newArray(int size) {
            return new H5PackageInfo[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String[] getEntryUrls() {
        return entryUrls;
    }

    public String getName() {
        return name;
    }

    public String getPublicPath() {
        return publicPath;
    }

    public PathMatcher getSign() {
        return null;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Leaves out the description, path and URLs; for example, name "a" and version "1" give
     * H5PackageInfo{name='a', version='1'}.
     */
    @Override
    public String toString() {
        return "H5PackageInfo{" +
                "name='" + name + '\'' +
                ", version='" + version + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(version);
        dest.writeString(description);
        dest.writeString(publicPath);
        // The array goes last because the constructor reads it after the four strings.
        dest.writeStringArray(entryUrls);
    }
}
