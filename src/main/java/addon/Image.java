/*
 * Serializable holder for one field, filled by Gson from the publicId key.
 */
package addon;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class Image implements Serializable {

    @SerializedName("publicId")
    private String publicId;
}
