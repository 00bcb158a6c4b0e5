/*
 * Carries a user's email, user code, login result and auto-login flag between components as a
 * Parcelable.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.StringHelper;

public class User implements Parcelable {
    public String email;

    public String userCode;

    public int loginResult;

    public int autoLoginFlag;

    /**
     * Fields must be read in the same order writeToParcel writes them, two strings then two ints;
     * changing one side without the other misreads every later field.
     */
    public User(Parcel in) {
        email = in.readString();
        userCode = in.readString();
        loginResult = in.readInt();
        autoLoginFlag = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.userCode);
        dest.writeInt(this.loginResult);
        dest.writeInt(this.autoLoginFlag);
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("User{email='").append(email).append('\'').append(", userCode='").append(userCode).append('\'').
                append(", loginResult=").append(loginResult).append(", autoLoginFlag=").append(autoLoginFlag).append('}').toString();
    }

    /**
     * Static, so it is shared by all instances and never written to the parcel.
     */
    public static String userAgent;

    public static final Creator<User> CREATOR = new Creator<User>() {
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
