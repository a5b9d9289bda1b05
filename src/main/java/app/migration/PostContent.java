package app.migration;

import u9.c_2;

/**
 * Both fields stay null unless assigned, and the getters return them as held.
 */
public final class PostContent
{
    @c_2("title")
    private String title;
    @c_2("body")
    private String body;

    public final String getBody() { return this.body; }
    public final String getTitle() { return this.title; }
}
