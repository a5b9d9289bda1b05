package routable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the URL router library the app's CrewLinkRouter builds on (no registry serves it).
 * Routes are path formats with colon-prefixed variables ("/conversations/:conversationId"); opening
 * a URL matches its path segment by segment, gathers the variables and the query parameters, and
 * either starts the route's activity (extras: options, parameters, then the given bundle, empty if
 * none) or calls the route's callback or listener with it. A segment that {@link #isReservedKeyword} names never fills a variable.
 */
public class Router {

    /** Called with the route's parameters when a URL matches a callback route. */
    public interface RouteCallback {
        void run(RouteContext context);
    }

    /** Called with the route's parameters when a URL matches a listener route. */
    public interface UrlListener {
        void onRoute(RouteEvent event);
    }

    /** What a matched URL carries: its parameters, the extras handed to open, and the context. */
    public class RouteContext {
        private final Map<String, String> params;
        private final Bundle bundle;
        private final Context context;

        public RouteContext(Map<String, String> params, Bundle bundle, Context context) {
            this.params = params;
            this.bundle = bundle;
            this.context = context;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public Context getContext() {
            return context;
        }
    }

    /** The route context handed to a {@link UrlListener}. */
    public class RouteEvent extends RouteContext {
        public RouteEvent(Map<String, String> params, Bundle bundle, Context context) {
            super(params, bundle, context);
        }
    }

    /** Fixed string extras put into the intent of an activity route. */
    public static class RouteOptions {
        private Map<String, String> extras = new HashMap<>();

        public void setExtras(Map<String, String> extras) {
            this.extras = extras;
        }

        public Map<String, String> getExtras() {
            return extras;
        }
    }

    /** Thrown when a URL matches no route or can't be read. */
    public static class DeeplinkException extends RuntimeException {
        public DeeplinkException(String message) {
            super(message);
        }
    }

    private static final class Route {
        final String[] segments;
        final Class<?> activity;
        final RouteOptions options;
        final RouteCallback callback;
        final UrlListener listener;

        Route(String format, Class<?> activity, RouteOptions options, RouteCallback callback, UrlListener listener) {
            this.segments = split(format);
            this.activity = activity;
            this.options = options;
            this.callback = callback;
            this.listener = listener;
        }
    }

    private final Context context;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    public Router(Context context) {
        this.context = context;
    }

    /** Maps a format to a callback; a later mapping of the same format replaces it. */
    public void callbackRoute(String format, RouteCallback callback) {
        routes.put(format, new Route(format, null, null, callback, null));
    }

    public void urlListenerRoute(String format, UrlListener listener) {
        routes.put(format, new Route(format, null, null, null, listener));
    }

    public void activityRoute(String format, Class<? extends Activity> activity, RouteOptions options) {
        routes.put(format, new Route(format, activity, options, null, null));
    }

    /** Segments named here never fill a variable ("groups/new" is not "groups/:groupId"). */
    public boolean isReservedKeyword(String segment) {
        return false;
    }

    public void route(String url) {
        open(url, new Bundle(), context);
    }

    public void route(String url, Bundle extras) {
        open(url, extras, context);
    }

    public void open(String url) {
        open(url, new Bundle(), context);
    }

    public void open(String url, Bundle extras) {
        open(url, extras, context);
    }

    public void open(String url, Bundle extras, Context context) {
        if (url == null) {
            throw new DeeplinkException("no url");
        }
        // a bare path may hold a ':' (a time in a date link) that Uri would read as a scheme's end
        Uri uri = Uri.parse(url.startsWith("/") ? "http://link" + url : url);
        String path = uri.getScheme() != null && uri.getScheme().matches("https?") ? uri.getPath()
                : uri.getScheme() != null ? uri.getEncodedSchemeSpecificPart().replaceFirst("\\?.*", "").replaceFirst("^//", "/")
                : url.replaceFirst("\\?.*", "");
        String[] segments = split(path);
        for (Route route : routes.values()) {
            Map<String, String> params = match(route.segments, segments);
            if (params == null) {
                continue;
            }
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    params.put(name, uri.getQueryParameter(name));
                }
            }
            if (route.callback != null) {
                route.callback.run(new RouteContext(params, extras, context));
            } else if (route.listener != null) {
                route.listener.onRoute(new RouteEvent(params, extras, context));
            } else {
                Intent intent = new Intent(context, route.activity);
                for (Map.Entry<String, String> extra : route.options.getExtras().entrySet()) {
                    intent.putExtra(extra.getKey(), extra.getValue());
                }
                for (Map.Entry<String, String> param : params.entrySet()) {
                    intent.putExtra(param.getKey(), param.getValue());
                }
                if (extras != null) {
                    intent.putExtras(extras);
                }
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return;
        }
        throw new DeeplinkException("no route for " + url);
    }

    /** Opens the URL in whatever app handles it. */
    public void openExternal(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private Map<String, String> match(String[] format, String[] segments) {
        if (format.length != segments.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < format.length; i++) {
            if (format[i].startsWith(":")) {
                if (isReservedKeyword(segments[i])) {
                    return null;
                }
                params.put(format[i].substring(1), Uri.decode(segments[i]));
            } else if (!format[i].equals(segments[i])) {
                return null;
            }
        }
        return params;
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }
}
