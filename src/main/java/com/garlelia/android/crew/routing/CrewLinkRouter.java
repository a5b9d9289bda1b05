/*
 * Routes in-app link paths to handlers. On construction it maps the routable pattern of every
 * RouteType except UNKNOWN to its type and registers one callback per pattern. A matched EXTERNAL
 * route opens its "url" parameter outside the app. Any other type is turned into a notification
 * content intent, which is sent at once. getInstance keeps one lazily built router on the
 * application context, and "new" is the only reserved keyword.
 */
package com.garlelia.android.crew.routing;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.push.PushListenerService;

import io.crew.constants.routing.RouteType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import routable.Router;

public class CrewLinkRouter extends Router {

    private static final Logger LOG = LoggerFactory.getLogger("CrewLinkRouter");

    public enum Type {
        awardGoldStar
    }

    /**
     * The one key isReservedKeyword reports as reserved.
     */
    private static final Set<String> NEW_ONLY = Collections.singleton("new");

    /**
     * Null until the first getInstance call builds it; after that the same router is returned.
     */
    @Nullable
    private static CrewLinkRouter INSTANCE;

    /**
     * Keyed by routable pattern; filled once in the constructor and never changed here.
     */
    @NonNull
    private final Map<String, RouteType> routes;

    public CrewLinkRouter(@NonNull final Context context) {
        super(context);

        // The map must be filled before registerRoutes runs, because that method iterates it to
        // register the callbacks.
        this.routes = buildRouteMap();
        registerRoutes();
    }

    private void registerRoutes() {
        for (final Map.Entry<String, RouteType> entry : this.routes.entrySet()) {
            // Each callback captures its own map entry, so a matched pattern always resolves to
            // the type it was registered under.
            callbackRoute(entry.getKey(), new RouteCallback() {
                @Override
                public void run(RouteContext routeRequest) {
                    final RouteType routeType = entry.getValue();
                    if (routeType == RouteType.EXTERNAL) {
                        final String url = routeRequest.getParams().get("url");
                        // A missing or empty url is only logged, and nothing is opened.
                        if (TextUtils.isEmpty(url)) {
                            LOG.error("received external route w/o URL");
                        } else {
                            CrewLinkRouter.this.openExternal(url);
                        }
                    } else {
                        // A fresh notification id is drawn for each routed request. If the intent
                        // has already been canceled, the failure is logged and swallowed.
                        final PendingIntent pendingIntent =
                                PushListenerService.NotificationHelper.createContentIntent(routeRequest, routeType,
                                        PushListenerService.NotificationHelper.nextNotificationId(Application.getInstance()));
                        try {
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            LOG.error("CanceledException", e);
                        }
                    }
                }
            });
        }
    }

    @NonNull
    private static Map<String, RouteType> buildRouteMap() {
        final HashMap<String, RouteType> routes = new HashMap<>();
        for (final RouteType routeType : RouteType.values()) {
            // If two types share a pattern, the one later in values() order wins, because put
            // overwrites the earlier entry.
            if (routeType != RouteType.UNKNOWN) {
                routes.put(routeType.mRoutableFormat, routeType);
            }
        }
        return routes;
    }

    @NonNull
    public static synchronized CrewLinkRouter getInstance() {
        if (INSTANCE == null) {
            final Application application = Application.getInstance();
            INSTANCE = new CrewLinkRouter(application);
        }
        return INSTANCE;
    }

    @Override
    public boolean isReservedKeyword(String key) {
        // Null and empty keys are never reserved.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return NEW_ONLY.contains(key);
    }

    @NonNull
    public Map<String, RouteType> getRoutes() {
        // Returns the router's own map, not a copy.
        return this.routes;
    }
}
