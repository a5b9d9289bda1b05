/*
 * Static setters that fill a MessageListAdapter's package-visible fields by direct assignment: the
 * entity event relay holder, the type loader cache and the client event tracker. Each call
 * overwrites the field.
 */
package com.garlelia.android.crew.ui.message;

import app.entity.events.EntityEventRelayHolder;
import app.lazyload.TypeLoaderCache;
import app.analytics.ClientEventTracker;

/**
 * Each setter fills the adapter field it is named after; lazyLoader gets a TypeLoaderCache.
 */
public final class MessageListInjector {
    /**
     * The field named entityRepositoryPusher takes an EntityEventRelayHolder.
     */
    public static void setEntityRepositoryPusher(final MessageListAdapter target,
                                       final EntityEventRelayHolder source) {
        target.entityRepositoryPusher = source;
    }

    public static void setLazyLoader(final MessageListAdapter target, final TypeLoaderCache source) {
        target.lazyLoader = source;
    }

    public static void setEventTracker(final MessageListAdapter target,
                                          final ClientEventTracker source) {
        target.eventTracker = source;
    }
}
