/*
 * Carries one game's code, package name, APK file name and download URL as a Parcelable intent
 * extra, from the web bridge to the services. The Parcel constructor and writeToParcel must keep
 * the same four-string order. CREATOR is what getParcelableExtra uses to rebuild the object.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game the web page asks to play or uninstall.
 */
public class AppInfo implements Parcelable {
    public String appCode;

    public String packageName;

    public String fileName;

    public String downloadUrl;

    /**
     * fileName and downloadUrl may be null, as for uninstall requests; writeString and readString
     * carry nulls through the parcel.
     */
    public AppInfo(String appCode, String packageName, String fileName, String downloadUrl) {
        this.appCode = appCode;
        this.packageName = packageName;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them.
     */
    public AppInfo(Parcel in) {
        appCode = in.readString();
        packageName = in.readString();
        fileName = in.readString();
        downloadUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appCode);
        dest.writeString(this.packageName);
        dest.writeString(this.fileName);
        dest.writeString(this.downloadUrl);
    }

    /**
     * Android looks this field up by the name CREATOR when it unparcels an AppInfo.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
