/*
 * Holds one release's version code, name and notes, and carries them through a Parcel so they can
 * travel in an Intent or a Bundle. writeToParcel and the Parcel constructor must handle the fields
 * in the same order (version code, name, notes) because a Parcel stores no field names. CREATOR is
 * the static hook that Android uses to rebuild instances.
 */
package app.release;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One release of the app on a store track: its version code, name and release notes.
 */
public class ReleaseInfo implements Parcelable {

    private final int versionCode;
    private final String name;
    private final CharSequence releaseNotes;

    public ReleaseInfo(int versionCode, String name, CharSequence releaseNotes) {
        this.versionCode = versionCode;
        this.name = name;
        this.releaseNotes = releaseNotes;
    }

    protected ReleaseInfo(Parcel in) {
        versionCode = in.readInt();
        name = in.readString();
        // TextUtils is used so that the notes keep their parcelable spans; writeString would drop
        // them.
        releaseNotes = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(name);
        TextUtils.writeToParcel(releaseNotes, dest, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<ReleaseInfo> CREATOR = new Creator<ReleaseInfo>() {
        @Override
        public ReleaseInfo createFromParcel(Parcel in) {
            return new ReleaseInfo(in);
        }

        @Override
        public ReleaseInfo[] newArray(int size) {
            return new ReleaseInfo[size];
        }
    };
}
