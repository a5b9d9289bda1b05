/*
 * Builds an intent carrying a fixed store details link and, when the dialog is attached to an
 * activity, launches it straight away before returning it.
 */
package app.whatsnew;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PlayStoreIntents {

    public static final Intent getMarketIntent(final WhatsNewDialog whatsNewDialog) {
        return buildMarketIntent(whatsNewDialog);
    }

    private static final Intent buildMarketIntent(final WhatsNewDialog whatsNewDialog) {
        final Uri uri = Uri.parse("market://details?id=com.garlelia.android.crew");
        final Intent intent = new Intent();
        intent.setData(uri);
        final Context context = whatsNewDialog.getActivity();
        // getActivity is null while the dialog is detached; the launch is then skipped, but the
        // intent is still returned.
        if (context != null) {
            try {
                context.startActivity(intent);
            } catch (final ActivityNotFoundException e) {
                // No app on this device handles the store link; the intent is still returned.
            }
        }

        return intent;
    }
}
