/*
 * Gson fills content and parameters; parameters holds untyped Objects, so the JSON decides what
 * each element is.
 */
package addon;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class ContentPayload implements Serializable {

    @SerializedName("content")
    private String content;
    @SerializedName("parameters")
    private List<Object> parameters;
}
