package com.garlelia.android.crew.components.providers;

import androidx.annotation.NonNull;

import app.events3.EventBusHolder;
import callbacks.ResultCallback;

/**
 * Hands out callbacks that deliver results through the app's event bus.
 */
public final class BusProvider {

    private BusProvider() {
    }

    /**
     * Each result is posted on the application bus from the main thread, so subscribers receive it
     * there whichever thread produced it.
     */
    @NonNull
    public static ResultCallback resultCallback() {
        return result -> EventBusHolder.getBus().postOnMain(result);
    }
}
