/*
 * Opens a URL string, given a Context, behind a single method.
 */
package app.links;

import android.content.Context;

public interface LinkOpener {

    void openLink(Context context, String url);
}
