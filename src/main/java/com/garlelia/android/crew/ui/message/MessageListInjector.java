package com.garlelia.android.crew.ui.message;

import app.entity.events.EntityEventRelayHolder;
import app.lazyload.TypeLoaderCache;
import app.analytics.ClientEventTracker;

/**
 * Each field receives a type its name does not suggest. For example, viewModelFactory gets a
 * ClientEventTracker and lazyLoader gets a TypeLoaderCache.
 */
public final class MessageListInjector {
    public static void setMessageStore(final MessageListAdapter target,
                                       final EntityEventRelayHolder source) {
        target.entityRepositoryPusher = source;
    }

    public static void setPreferences(final MessageListAdapter target, final TypeLoaderCache source) {
        target.lazyLoader = source;
    }

    public static void setLifecycleHelper(final MessageListAdapter target,
                                          final ClientEventTracker source) {
        target.viewModelFactory = source;
    }
}
