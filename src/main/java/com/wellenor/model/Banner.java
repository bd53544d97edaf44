/*
 * Holds a banner's image and link url, mapped to JSON by LoganSquare under "IMAGE" and "URL" and
 * passed between components as a Parcelable.
 */
package com.wellenor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class Banner implements Serializable, Parcelable {

    public Banner() {
    }

    @JsonField(name = "URL")
    String url;

    @JsonField(name = "IMAGE")
    String image;

    /**
     * Reads url, then image, the same order writeToParcel writes them; changing one order without
     * the other swaps the two values.
     */
    protected Banner(Parcel in) {
        url = in.readString();
        image = in.readString();
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there is no flag to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
        out.writeString(image);
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
