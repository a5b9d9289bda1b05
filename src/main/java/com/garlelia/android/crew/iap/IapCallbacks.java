package com.garlelia.android.crew.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * What a purchase needs from the screen that starts it: a context for the in-app purchase service
 * and the activity that shows the store's buy screen and receives its result.
 */
public class IapCallbacks {

    private static final Logger LOG = LoggerFactory.getLogger("IapCallbacks");

    @NonNull
    private final Activity activity;

    public IapCallbacks(@NonNull Activity activity) {
        this.activity = activity;
    }

    /** The application context, so a request that outlives the screen does not hold it. */
    @NonNull
    public Context getContext() {
        return activity.getApplicationContext();
    }

    /**
     * Shows the store's buy screen of the pending intent; its result reaches the activity's
     * onActivityResult with requestCode.
     *
     * @return false when the screen could not be started
     */
    public boolean startPurchase(@NonNull PendingIntent buyIntent, int requestCode) {
        if (activity.isFinishing()) {
            return false;
        }
        try {
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode,
                    new Intent(), 0, 0, 0);
            return true;
        } catch (IntentSender.SendIntentException e) {
            LOG.warn("unable to start the buy intent", e);
            return false;
        }
    }
}
