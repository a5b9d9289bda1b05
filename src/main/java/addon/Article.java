/*
 * Gson fills title, description and image from the same-named keys; every field type here is
 * Serializable.
 */
package addon;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class Article implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private ContentPayload description;
    @SerializedName("image")
    private Image image;
}
