package com.garlelia.android.crew.components.providers;

import androidx.annotation.NonNull;

import app.events3.EventBusHolder;
import callbacks.ResultCallback;

/**
 * Hands results to the app's event bus, on the main thread (the bus's subscribers run there).
 */
public final class BusProvider {

    private BusProvider() {
    }

    @NonNull
    public static ResultCallback resultCallback() {
        return result -> EventBusHolder.getBus().postOnMain(result);
    }
}
