/*
 * Gson-mapped pair of width and height compared by value; equals and hashCode use the same two
 * ints, so equal sizes hash alike.
 */
package addon;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class ImageSize implements Serializable {

    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ImageSize)) return false;
        ImageSize other = (ImageSize) obj;
        if (this.width != other.width) return false;
        if (this.height != other.height) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: 100x50 hashes to 100*31+50 = 3150, while 50x100 gives 1650, so the order of the
        // two fields matters.
        int result = this.width;
        result = result * 31 + this.height;
        return result;
    }

    @Override
    public String toString() {
        return "ImageSize(width=" + this.width + ", height=" + this.height + ")";
    }
}
