/*
 * Carries one image attached to a message. Gson's SerializedName maps most of its fields to JSON
 * keys, and the class is Serializable. copy builds a new instance with its own nested color lists,
 * while every other field is copied by value or shares the same reference. equals and hashCode
 * depend only on publicId and localPath, so two instances that differ in any other field can still
 * be equal.
 */
package app.message.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a single image object.
 */
public class MessageImage implements Serializable {

    @SerializedName("from")
    public String from;

    @SerializedName("caption")
    public String caption;

    @SerializedName("animated")
    public boolean animated;

    @SerializedName("localPath")
    public String localPath;

    @SerializedName("phash")
    public String phash;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("format")
    public String format;

    @SerializedName("colors")
    public List<List<Object>> colors;

    @SerializedName("dominantColor")
    public String dominantColor;

    @SerializedName("specialImageId")
    public String specialImageId;

    @SerializedName("publicId")
    public String publicId;

    @SerializedName("secured")
    public boolean secured;

    /**
     * The JSON key is "pages", not the field name.
     */
    @SerializedName("pages")
    public int pageCount;

    @SerializedName("cloudName")
    public String cloudName;

    /**
     * These two fields carry no SerializedName, so Gson uses the field names as their keys.
     */
    public String gifId;
    public String gifUri;

    @NonNull
    public MessageImage copy() {
        // pageCount and cloudName are set here too, so a copy keeps their values.
        MessageImage copy = new MessageImage();

        copy.animated = animated;
        copy.caption = caption;
        // A null colors list stays null in the copy rather than becoming an empty list.
        if (colors == null) {
            copy.colors = null;
        } else {
            // Each inner list is copied into a new LinkedList, so adding to or removing from the
            // copy's lists leaves the original untouched, although the color entries themselves
            // are shared.
            copy.colors = new LinkedList<>();
            for (List<Object> colorDesc : colors) {
                List<Object> descCopy = new LinkedList<>(colorDesc);
                copy.colors.add(descCopy);
            }
        }
        copy.dominantColor = dominantColor;
        copy.from = from;
        copy.height = height;
        copy.width = width;
        copy.publicId = publicId;
        copy.localPath = localPath;
        copy.specialImageId = specialImageId;
        copy.phash = phash;
        copy.secured = secured;
        copy.format = format;
        copy.pageCount = pageCount;
        copy.cloudName = cloudName;
        copy.gifId = gifId;
        copy.gifUri = gifUri;

        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MessageImage that = (MessageImage) o;

        // TextUtils.equals treats two nulls as equal, so two images with a null publicId and a
        // null localPath compare as equal.
        if (!TextUtils.equals(publicId, that.publicId)) {
            return false;
        }
        if (!TextUtils.equals(localPath, that.localPath)) {
            return false;
        }
        // gifId not considered here for equality

        return true;
    }

    @Override
    public int hashCode() {
        // Uses publicId when present, otherwise localPath, otherwise 0. Equal objects share both
        // fields and so always get the same hash. For example, two images with publicId "a" but
        // different localPaths are unequal yet share a hash, which is allowed.
        if (publicId != null) {
            return publicId.hashCode();
        } else if (localPath != null) {
            return localPath.hashCode();
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        // The output leaves out pageCount, cloudName and secured and puts an m prefix on the field
        // labels.
        return "MessageImage{" +
                "mPublicId='" + publicId + '\'' +
                ", mSpecialImageId='" + specialImageId + '\'' +
                ", mFrom='" + from + '\'' +
                ", mCaption='" + caption + '\'' +
                ", mAnimated=" + animated +
                ", mLocalPath='" + localPath + '\'' +
                ", mPhash=" + phash +
                ", mWidth=" + width +
                ", mHeight=" + height +
                ", mFormat=" + format +
                ", mColors=" + (colors != null ? colors.toString() : null) +
                ", mDominantColor=" + dominantColor +
                ", mGifId=" + gifId +
                ", mGifUri=" + gifUri +
                '}';
    }
}
