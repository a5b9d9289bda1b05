/*
 * Gson fills title and image from the same-named keys; Image is Serializable too.
 */
package addon;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class Card implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private Image image;
}
