/*
 * Android Application subclass that boots the app in onCreate and then serves as a process-wide
 * hub. Startup runs a fixed sequence: build info, permission check, crash hook, config, logging,
 * data clear or verify, night mode, dependency injection, network and typing relays, geofences,
 * event flushing, the locale receiver and emoji fonts. Process lifecycle callbacks track
 * foreground state, start or stop the network tracker, and cancel notifications. A synchronized
 * list of entered activities gives the current activity. Scoped components are rebuilt on demand
 * from the injected AppComponent. Other parts of the app use it for logging, analytics, deep
 * links, image requests and error dialogs.
 */
package com.garlelia.android.crew;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import com.garlelia.android.crew.geofence.GeofenceController;
import com.garlelia.android.crew.navigation.OnboardingActivity;
import com.garlelia.android.crew.routing.CrewLinkRouter2;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;

import api.CrewError;

import app.activity.callback.ActivityCallback;
import app.analytics.ClientEventFlusher;
import app.analytics.ClientEventTracker;
import app.analytics.EventTracker;
import app.buildinfo.BuildInfo;
import app.cache.CrewDatabaseVerifier;
import app.config2.AppConfig2;
import app.di2.AppComponent;
import app.di2.CalendarItemEditComponent;
import app.image.CloudinaryUrls;
import app.image.ImageRequestBuilder;
import app.image.RequestBuilderProvider;
import app.links.LinkOpener;
import app.model.User;
import app.notification.NotificationQueue;
import app.renderable.ClientEvent;
import app.scope.CrewScope;
import app.session.LogoutController;
import app.util3.DateTimeHelper;
import app.util3.StartupExceptionWatcher;

import appgraph.AppDependencies;
import appgraph.AppGraph;
import appgraph.AppGraphProvider;

import chat.typing.AppSessionInitializer;
import chat.typing.NetworkTracker;

import com.garlelia.android.crew.routing.CrewLinkRouter;

import components.ComponentUnwrapper;

import io.crew.android.networking.error.ErrorCode;
import io.crew.android.networking.error.ErrorType;
import io.crew.constants.build2.BuildFlavor;
import io.crew.home.home.HomeViewModelKeyHolder;
import io.crew.home.sqmigration.utils.AppLifecycleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.DelegatingLogger;
import logging.Logger;
import logging.LoggerProvider;
import logging.RollbarLogger;

import net.danlew.android.joda.JodaTimeAndroid;

/**
 * Main application class that builds and provides the app level dependency injection
 * component, initializes core components and exposes shared services such as
 * analytics, logging and image loading.
 */
public class Application extends CrewApplicationBase
        implements LifecycleObserver, AppGraphProvider, ActivityCallback, RequestBuilderProvider, LinkOpener, LoggerProvider, EventTracker, HomeViewModelKeyHolder {

    private static final String TAG = Application.class.getSimpleName();

    /**
     * Reported to BuildInfo in onCreate and also returned by getKey, so changing it changes both.
     */
    private static final String CURRENT_VERSION_NAME = "8.6.5";
    private static final int CURRENT_VERSION_CODE = 1607;
    /**
     * Set by the constructor, so it is non-null once the system has created the application
     * object.
     */
    private static Application instance;
    @NonNull
    protected final List<AppCompatActivity> activities = new ArrayList<>();
    public GeofenceController geofenceManager;
    @NonNull
    private final AtomicBoolean inForeground = new AtomicBoolean(false);
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    AppLifecycleObserver lifecycleObserver;
    public boolean isFirstActivity = false;
    /**
     * Null until initInjector runs in onCreate; appGraph, getComponent and rebuildScope depend on
     * it.
     */
    private AppComponent appComponent;
    /**
     * Replaced or cleared only by rebuildScope; getCrewScope throws while it is null, but
     * appDependencies returns it as is.
     */
    private CalendarItemEditComponent crewScope;
    /**
     * The handler in place before onCreate installs its own, kept so crashes still reach it after
     * being recorded.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Receives locale change broadcasts and refreshes the network tracker.
     */
    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and empty actions are ignored, so only a broadcast carrying
            // ACTION_LOCALE_CHANGED triggers a refresh.
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case Intent.ACTION_LOCALE_CHANGED:
                    NetworkTracker.Holder.getInstance().refresh();
                    break;

            }
        }
    };

    /**
     * Stores this instance as the singleton returned by {@link #getInstance()}.
     */
    public Application() {
        // Assigning here, before onCreate, lets getInstance work even for code that runs during
        // startup.
        instance = this;
    }

    private void logHttpsSecurityStatus() {
        final int deviceApi = Build.VERSION.SDK_INT;
        String message = "Upgrade of device https security not required, device api level: " + deviceApi;

        getLogger().debug(message, "Application");
    }

    /**
     * Initializes EmojiCompat with a downloadable emoji font so emoji render the same
     * across devices.
     *
     * @param context An android context.
     */
    private void initEmojiCompat(@NonNull Context context) {
        // The provider authority, package, query and certificate array all come from resources, so
        // changing the font source needs no code change.
        FontRequest fontRequest = new FontRequest(
                context.getString(R.string.google_font_provider_authority),
                context.getString(R.string.google_font_provider_package),
                context.getString(R.string.noto_color_emoji_compat_query),
                R.array.com_google_android_gms_fonts_certs
        );

        EmojiCompat.InitCallback callback = new EmojiCompat.InitCallback() {
            @Override
            public void onInitialized() {
                getLogger().debug("EmojiCompat initialized", TAG);
            }

            @Override
            public void onFailed(@Nullable Throwable throwable) {
                getLogger().error("EmojiCompat initialization failed", TAG, throwable, Boolean.FALSE);
            }
        };

        // With replace-all on, EmojiCompat renders every emoji it finds with the downloaded font,
        // not just those the system font lacks.
        EmojiCompat.Config config = new FontRequestEmojiCompatConfig(context, fontRequest)
                .setReplaceAll(true)
                .registerInitCallback(callback);
        EmojiCompat.init(config);
    }

    /**
     * Sets the dependency injection component to the {@link AppComponent} resolved for this application,
     * then calls {@link AppComponent#inject(Application)} which populates the injection
     * points of the application class.
     */
    private void initInjector() {
        // Until this runs, getComponent and appGraph return null and rebuildScope
        // leaves crewScope null.
        appComponent = ComponentUnwrapper.resolveComponent(this, AppComponent.class);
        this.appComponent.inject(this);
    }

    /**
     * A missing user still produces an event, with a null user id, so app starts before sign-in
     * are counted too.
     */
    private void sendAppStartEvent() {
        final AppConfig2 config = AppConfig2.getInstance();
        final User thisUser = config.getScopeTracker().getUser();
        final String sessionId = config.getScopeTracker().getScopeId();
        ClientEvent event = new ClientEvent(
                thisUser == null ? null : thisUser.getId(),
                sessionId,
                ClientEventCategory.APP,
                ClientEventName.START
        );

        ClientEventTracker.Holder.getInstance().track(event);
    }

    @Override
    public void openLink(Context context, String url) {
        // Each call builds a new router bound to the given context.
        CrewLinkRouter router = new CrewLinkRouter2(context);

        // An unhandled deep link is logged as a warning and otherwise ignored, so callers never
        // see the exception.
        try {
            router.route(url);
        } catch (CrewLinkRouter.DeeplinkException e) {
            LoggerProvider.LOGGER.get().warning(
                    "deeplink not handled",
                    "deeplink",
                    e,
                    Boolean.TRUE);
        }
    }

    @Override
    public void onActivityExited(AppCompatActivity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    @Override
    public void onActivityEntered(AppCompatActivity activity) {
        synchronized (activities) {
            // isFirstActivity is true only when the list was empty before this activity was added,
            // for example the first screen after launch or after every activity has exited.
            if (activities.isEmpty()) {
                isFirstActivity = true;
            } else {
                isFirstActivity = false;
            }
            activities.add(activity);
        }
    }

    /**
     * Throws instead of returning null. appDependencies returns the same field without this
     * check.
     */
    public CalendarItemEditComponent getCrewScope() {
        if (crewScope == null) {
            throw new IllegalStateException("No CrewScope component");
        }
        return crewScope;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering this object makes the ON_START and ON_STOP methods below run for the whole
        // process, not per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver.createLifecycleObserver());

        final BuildFlavor buildFlavor;
        // The two literals differ, so this test is false and the flavor is set to PRODUCTION.
        if (TextUtils.equals("production", "development")) {
            buildFlavor = BuildFlavor.DEVELOPMENT;
        } else {
            buildFlavor = BuildFlavor.PRODUCTION;
        }
        BuildInfo buildInfo = BuildInfo.INSTANCE;
        buildInfo.setFlavor(buildFlavor);
        buildInfo.setVersion(CURRENT_VERSION_NAME, CURRENT_VERSION_CODE);

        JodaTimeAndroid.init(this);

        final int hasPermission = checkCallingOrSelfPermission(Manifest.permission.INTERNET);
        // Without INTERNET permission the app shows a toast and ends its own process, so nothing
        // below runs.
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            showToast(getResources().getString(R.string.need_internet_permission));
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return;
        } else {
            defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            // Crashes are first recorded by StartupExceptionWatcher and then handed to the
            // previous handler, keeping the platform's normal crash behavior.
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    StartupExceptionWatcher.recordException();
                    defaultExceptionHandler.uncaughtException(thread, throwable);
                }
            });
        }

        logHttpsSecurityStatus();
        // Pairs with the crash hook above; the watcher is told to reset later.
        StartupExceptionWatcher.resetLater();
        // Everything below reads this config, so it must be created before logging, database
        // checks and injection.
        final AppConfig2 config = AppConfig2.createInstance(this);
        config.getScopeTracker().setConfigListener(new SessionChangeListener());

        // Setup logging
        RollbarLogger logger = new RollbarLogger(
                this,
                config.getProperty("rollbarToken"),
                config.getProperty("rollbarEnvironment")
        );
        ((DelegatingLogger) LoggerProvider.LOGGER.get()).setDelegate(logger);

        // When a clear is pending, both clear flags are reset first, so the next launch does not
        // clear again, and the session is reinitialized from the current time; otherwise the
        // existing database is verified.
        if (config.shouldPerformClear()) {
            config.setNeedsToPerformClear(false);
            config.setNeedsToShowClearDialog(false);
            new AppSessionInitializer()
                    .initialize(System.currentTimeMillis());
        } else {
            new CrewDatabaseVerifier(this).verify();
        }

        // Set the default dark mode value from the config
        AppCompatDelegate.setDefaultNightMode(config.getDarkMode());
        // Must run before the TypingRelay and the app initializer below, which both read
        // appComponent.
        initInjector();
        // Init the cloudinary urls
        CloudinaryUrls.INSTANCE.setBaseUrl(
                config.getNetworkPreferences().getCloudinaryConfig().getBaseUrl()
        );
        DateTimeHelper.setAppContext(getApplicationContext());
        // Reload runs after the date helper has its context and before the network tracker and
        // relay start using the scope data.
        config.getScopeTracker().reload();

        // Create the network tracker instance
        NetworkTracker.Holder.getInstance();
        // Typing users and newer copies of the signed-in user that entity events bring reach the bus and the config.
        new chat.typing.TypingRelay(appComponent.getEntityEventStream(), app.events3.EventBusHolder.getBus(), config).start();

        // Uses geofenceManager through getInstance, so that field must be set by this point.
        refreshGeofences();

        // Ensure client event flushing is always initialized
        ClientEventFlusher.Holder.getInstance().register();

        // Sent after the scope tracker reload, so the user id and scope id come from the reloaded
        // state.
        sendAppStartEvent();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // The receiver stays registered for the life of the process; nothing here unregisters it.
        registerReceiver(localeReceiver, intentFilter);

        initEmojiCompat(this);
        // The injected initializer runs last, after every other startup step in this method.
        appComponent.getAppInitializer().init();
    }

    /**
     * Called when the app process moves to the background.
     * The following operations are performed in order:
     * 1) The state flag is updated
     * 2) The network tracker is stopped
     * 3) All shown notifications are cancelled
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {

        inForeground.set(false);

        NetworkTracker streamer = NetworkTracker.Holder.getInstance();
        streamer.stop();

        // Cancel all shown notifications
        final NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(this);
        // Cancels every notification this app has shown whenever the process goes to the
        // background.
        notificationManager.cancelAll();
    }

    /**
     * Called when the app process moves to the foreground.
     * The following operations are performed in order:
     * 1) The network tracker is set to active
     * 2) The network tracker connects if there is a current user
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        inForeground.set(true);
        final NetworkTracker streamer = NetworkTracker.Holder.getInstance();

        final User currentUser = AppConfig2.getInstance().getScopeTracker().getUser();
        // The tracker is marked active even without a user; only the connection is skipped, and
        // the failure is logged.
        streamer.setActive(true);
        if (currentUser == null) {
            getLogger().logError("can't startSocket because couldn't get current user", "Application");
        } else {
            streamer.connect();
        }
    }

    /**
     * @return The current visible activity, if there is one
     */
    @Nullable
    public AppCompatActivity getCurrentActivity() {
        synchronized(activities) {
            if (activities.isEmpty()) {
                return null;
            }

            // Returns the most recently entered activity that has not exited yet.
            final int size = activities.size();
            return activities.get(size - 1);
        }
    }

    /**
     * Presents an error to the user based on the {@link CrewError} type
     * @param activity - A reference {@link BaseCrewActivity} to present over
     * @param error - The {@link CrewError} to present
     */
    @Deprecated
    public void showErrorDialog(final @Nullable BaseCrewActivity activity, @NonNull CrewError error) {
        // A missing or finishing activity cannot host a dialog, so the error is dropped.
        if (activity == null || activity.isFinishing()) {
            // There is no current activity - drop it.
            return;
        }

        // Access denied goes through the notification queue instead of a dialog.
        if (error.getCode() == ErrorCode.ACCESS_DENIED) {
            final NotificationQueue notificationQueue = NotificationQueue.NotificationQueueAccessor.getInstance();
            notificationQueue.showCannotPostMessage();
            return;
        }

        // Server and timeout errors, and the four SMS and phone-number codes, return without any
        // dialog from this method.
        if (error.getErrorType() == ErrorType.SERVER
                || error.getErrorType() == ErrorType.TIMEOUT
                || error.getCode() == ErrorCode.SMS_SEND_FAILURE
                || error.getCode() == ErrorCode.INVALID_PHONE_NUMBER
                || error.getCode() == ErrorCode.CANNOT_RECEIVE_SMS
                || error.getCode() == ErrorCode.UNSUPPORTED_COUNTRY) {
            return;
        }

        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.DialogTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        // Error types 10 and 11, or a bad token, make the OK button verify the session instead of
        // only closing the dialog.
        boolean needsReLogin = error.getType() == 10 || error.getType() == 11 || error.getCode() == ErrorCode.BAD_TOKEN;
        if (error.getCode() == ErrorCode.BAD_TOKEN) {
            builder.setTitle(R.string.error);
            builder.setMessage(R.string.token_expired);
        } else if (error.getCode() == ErrorCode.INVALID_ACCESS_CODE) {
            builder.setTitle(R.string.onboard_enter_code_invalid_code_title);
            builder.setMessage(R.string.onboard_enter_code_invalid_code_text);
        } else {
            builder.setTitle(R.string.error);

            final String reLoginString;
            if (needsReLogin) {
                reLoginString = ". " + activity.getString(R.string.please_re_login);
            } else {
                reLoginString = ".";
            }

            final String message;
            // A null message or type 0 shows the generic connection message with no re-login
            // suffix; otherwise, for a type 10 error with message "Denied", the text is "Denied",
            // then ". ", then the please_re_login string.
            if (error.getMessage() == null || error.getType() == 0) {
                message = activity.getString(R.string.unable_to_connect_to_server);
            } else {
                message = error.getMessage() + reLoginString;
            }
            builder.setMessage(message);
        }

        builder.setPositiveButton(R.string.global_OK, needsReLogin ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new LogoutController().verifySession();
                dialog.dismiss();
            }
        } : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    public void rebuildScope(@Nullable String appId, @Nullable CrewScope scope) {
        // A null id or scope clears the component; a call made before injection also leaves it
        // null, because appComponent is not set yet.
        if (appId == null || scope == null) {
            crewScope = null;
        } else if (appComponent != null) {
            crewScope = appComponent
                    .getCrewScopeBuilder()
                    .setScopeId(appId)
                    .setScope(scope)
                    .build();
        } else {
            crewScope = null;
        }
    }

    @NonNull
    public static Application getInstance() {
        return instance;
    }

    private void showToast(@NonNull String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getKey() {
        // The key is the version name, so it changes with each release version.
        return CURRENT_VERSION_NAME;
    }

    @Override
    public void trackEvent(
            @Nullable String teamId,
            @Nullable String userId,
            @NonNull ClientEventCategory category,
            @NonNull ClientEventName name) {

        ClientEventTracker.Holder.getInstance().trackEvent(teamId, userId, category, name);
    }

    @Override
    public void trackEventWithParams(
            @Nullable String teamId,
            @Nullable String userId,
            @NonNull ClientEventCategory category,
            @NonNull ClientEventName name,
            @Nullable Map<Object, Object> params) {

        ClientEventTracker.Holder.getInstance().trackEventWithParams(teamId, userId, category, name, params);
    }

    @Override
    public AppGraph appGraph() {
        // AppComponent is returned as the app graph, so this is null before initInjector runs.
        return appComponent;
    }

    @Override
    public ImageRequestBuilder getRequestBuilder() {
        return getComponent().getImageRequestBuilder();
    }

    @Override
    public AppDependencies appDependencies() {
        // Unlike getCrewScope, this returns null when no scope has been built.
        return crewScope;
    }

    public AppComponent getComponent() {
        return appComponent;
    }

    @NonNull
    public Handler getHandler() {
        return mainHandler;
    }

    public Logger getLogger() {
        return LoggerProvider.LOGGER.get();
    }

    public boolean isInForeground() {
        return inForeground.get();
    }

    public void restartToOnboarding() {
        // Posted to the main thread, so it can be called from any thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Application.this, OnboardingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // The process ends right after the onboarding start is requested, so in-memory
                // state does not carry into the new task.
                Runtime.getRuntime().exit(0);
            }
        });
    }

    public void refreshGeofences() {
        // Requires geofenceManager to be set before it is called, as it is from onCreate.
        getInstance().geofenceManager.start();
    }
}
