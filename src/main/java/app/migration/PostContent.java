/*
 * Gson model for a post. The title and body JSON keys fill the fields, which stay null when a key
 * is absent.
 */
package app.migration;

import com.google.gson.annotations.SerializedName;

public final class PostContent
{
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;

    public final String getBody() { return this.body; }
    public final String getTitle() { return this.title; }
}
