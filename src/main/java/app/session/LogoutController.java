/*
 * Tears down a signed-in session and returns the app to onboarding. verifySession flags the
 * session store as initialized, then either logs out at once, when the stored device id or current
 * user id is missing, or first asks userRepository to deregister the device and logs out when that
 * result arrives, failed or not. logout stops the stream subscription and clears image caches,
 * stored config, the access token, preferences, locations and temp files on the calling thread,
 * then hands database cleanup to the executor and only after it finishes posts the restart to
 * onboarding. logoutAndGoToAuthenticate and goToOnboarding navigate without that executor step.
 */
package app.session;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.WaitHelper;
import com.garlelia.android.crew.geofence.GeofenceController;
import com.garlelia.android.crew.navigation.OnboardingActivity;
import com.garlelia.android.crew.persistence.SimpleStorageSource;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;
import com.garlelia.android.crew.util.location.LocationTrackManager;

import api.ApiResult;
import app.rx3.RxUtils;
import chat.typing.NetworkTracker;
import chat.typing.LocalStore;
import chat.typing.SubscriptionManager;
import app.config2.AccessTokenStore;
import app.config2.AppConfig2;
import app.data.UserRepository;
import app.events3.EventBusHolder;
import app.events3.FinishActivityEvent;
import experiments.ExperimentManager;
import app.location3.LocationManager;
import logging.Logger;
import logging.LoggerProvider;
import api2.MessageQueue;
import app.model.User;
import protection.ProtectionManager;
import app.cache.ClientEventsTable;
import app.cache.ProcessingExceptionsTable;
import app.cache.SharedPrefsStore;
import app.sync.Session;
import app.util3.ExecutorFactory;
import app.util3.FileUtils;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class LogoutController {

  @NonNull
  private static final Logger logger = LoggerProvider.LOGGER.get();
  ExperimentManager experimentManager;
  Session session;
  UserRepository userRepository;
  @NonNull
  private final AppConfig2 sessionStore;
  @NonNull
  private final GeofenceController geofenceManager;
  @NonNull
  private final SubscriptionManager subscriptionManager;
  @NonNull
  private final Glide glide;
  @NonNull
  private final Application application;
  @NonNull
  private final Handler handler;
  @NonNull
  private final ExecutorService executor;
  @NonNull
  private final ContentResolver contentResolver;
  @NonNull
  private final WaitHelper waitHelper;
  @NonNull
  private final LocalStore database;
  /**
   * Holds the deregister-device subscription started by verifySession.
   */
  private final CompositeDisposable disposables;

  /**
   * Production wiring from app-wide singletons; the package-visible constructors let callers pass
   * their own parts.
   */
  public LogoutController() {
    this(AppConfig2.getInstance(),
        Application.getInstance().geofenceManager,
        SubscriptionManager.getInstance(),
        Application.getInstance(),
        NetworkTracker.getInstance(),
        new WaitHelper());
  }

  LogoutController(
      @NonNull AppConfig2 sessionConfig,
      @NonNull GeofenceController geofenceManager,
      @NonNull SubscriptionManager subscriptionManager,
      @NonNull Application application,
      @NonNull NetworkTracker appComponent,
      @NonNull WaitHelper waitHelper) {
    // Derives Glide, the main handler, a named log-out executor, the content resolver and the
    // local store from the application and tracker.
    this(
        sessionConfig,
        geofenceManager,
        subscriptionManager,
        Glide.get(application),
        application,
        application.getHandler(),
        ExecutorFactory.createNamedExecutor("log-out"),
        application.getContentResolver(),
        waitHelper,
        appComponent.getLocalStore());
  }

  LogoutController(
      @NonNull AppConfig2 sessionConfig,
      @NonNull GeofenceController geofenceManager,
      @NonNull SubscriptionManager subscriptionManager,
      @NonNull Glide glide,
      @NonNull Application application,
      @NonNull Handler handler,
      @NonNull ExecutorService executor,
      @NonNull ContentResolver contentResolver,
      @NonNull WaitHelper waitHelper,
      @NonNull LocalStore database) {
    // Fills experimentManager, session and userRepository. logout, postCleanup and verifySession read them, so
    // they must be set before use.
    Application.getInstance().getComponent().inject(this);

    this.sessionStore = sessionConfig;
    this.geofenceManager = geofenceManager;
    this.subscriptionManager = subscriptionManager;
    this.glide = glide;
    this.application = application;
    this.handler = handler;
    this.executor = executor;
    this.contentResolver = contentResolver;
    this.waitHelper = waitHelper;
    this.database = database;
    this.disposables = new CompositeDisposable();
  }

  /**
   * Failures are logged and swallowed so one table that cannot be cleared does not stop the rest
   * of logout.
   */
  private static void deleteUri(@NonNull ContentResolver resolver, @NonNull Uri contentUri) {
    try {
      resolver.delete(contentUri, null, null);
    } catch (Exception e) {
      logger.error("couldn't delete: " + contentUri, "LogoutController", e, Boolean.FALSE);
    }
  }

  /**
   * Blocks the calling thread for at most three seconds while the disk cache clears, then clears
   * and cancels the local store and shuts down the message queue.
   */
  private void clearCaches() {
    final CountDownLatch cacheCleared = new CountDownLatch(1);

    try {
      glide.clearMemory();
    } catch (Exception e) {
      // do nothing
    }

    // Disk clearing runs on the executor, as Glide requires a background thread for it.
    executor.submit(() -> {
      clearDiskCache(cacheCleared);
    });

    try {
      // On timeout or interrupt, logout goes on with the disk clear possibly still running.
      cacheCleared.await(3L, TimeUnit.SECONDS);
    } catch (Exception e) {
      // do nothing
    }

    LocalStore db = NetworkTracker.getInstance().getLocalStore();
    db.clearCache();
    db.cancelAll();
    MessageQueue.getInstance().shutdown();
  }

  private void clearJobs() {
    subscriptionManager.stopStreamSubscription();
    subscriptionManager.updateLastReceivedTimestamp(-1L);
  }

  /**
   * Clears protection state, config and the access token, posts a FinishActivityEvent, resets the
   * tracker, and only then points the intent at OnboardingActivity.
   */
  private void prepareOnboardingIntent(@NonNull Intent intent) {
    ProtectionManager.Companion.getInstance().clearAsync();
    AppConfig2.getInstance().clearAll();
    AccessTokenStore.clearAccessToken(application);
    EventBusHolder.getBus().post(new FinishActivityEvent());

    NetworkTracker.getInstance().reset();

    intent.setClass(application, OnboardingActivity.class);
  }

  /**
   * The clear-task flags make onboarding the only activity in a new task; waitHelper is dismissed
   * before the start.
   */
  private void startOnboardingActivity(@NonNull Intent clearStackIntent) {
    clearStackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    clearStackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    clearStackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

    waitHelper.dismiss();

    try {
      application.startActivity(clearStackIntent);
      if (application.getCurrentActivity() == null) {
        logger.debug(
            "navigateToOnboarding: can't startActivityAnimation since activity null",
            "LogoutController");
      }
    } catch (Exception e) {
      // If the start throws, restartToOnboarding is the fallback route.
      logger.warning("Unable to go to auth activity", "LogoutController", e, Boolean.TRUE);
      Application.getInstance().restartToOnboarding();
    }
  }

  /**
   * Runs synchronously on the caller, which must have a Looper because runAsync posts back to it;
   * up to three seconds are spent waiting in clearCaches.
   */
  public void logout() {
    ProtectionManager.Companion.getInstance().clearAsync();
    AppCompatActivity activity = application.getCurrentActivity();
    // Receiver unregistration is best effort; any failure is ignored so cleanup continues.
    if (activity instanceof BaseCrewActivity) {
      try {
        ((BaseCrewActivity) activity).unregisterAllReceivers();
      } catch (Exception e) {
        // do nothing
      }
    }
    clearJobs();
    clearCaches();
    LoggerProvider.LOGGER.get().flush();

    sessionStore.clearAll();
    sessionStore.clearCalendarFilters();
    AccessTokenStore.clearAccessToken(application);

    Context applicationContext = Application.getInstance().getApplicationContext();
    Set<SimpleStorageSource> storeEnums = EnumSet.of(SimpleStorageSource.AVAILABILITY);
    for (SimpleStorageSource name : storeEnums) {
      new SharedPrefsStore(applicationContext, name).clear();
    }

    LocationManager.Companion.getInstance().getLocationsById().clear();
    clearLocations();
    LocationTrackManager.getInstance().clear();

    // clear temp files
    FileUtils.INSTANCE.clearTempFilesDefault();
    experimentManager.clearOverrides();
    NetworkTracker.getInstance().reset();
    // The restart is queued only after clearAppData finishes on the executor, so onboarding starts
    // on emptied data.
    runAsync(this::postRestart);
  }

  /**
   * Runs on the caller's looper, then hops to the application handler for the restart.
   */
  private void postRestart() {
    handler.post(this::restartApp);
  }

  private void restartApp() {
    application.restartToOnboarding();
  }

  /**
   * Captures the calling thread's Looper, runs clearAppData on the executor, then posts
   * callback.onDone back to that looper; a thread without a Looper cannot call this.
   */
  public void runAsync(@NonNull final Callback callback) {
    final Looper looper = Looper.myLooper();
    final Handler handler = new Handler(looper);
    executor.submit(() -> {
      postCleanup(handler, callback);
    });
  }

  /**
   * countDown sits after the catch so the waiting clearCaches is released even when clearing
   * fails, instead of waiting the full three seconds.
   */
  private void clearDiskCache(CountDownLatch cacheCleared) {
    try {
      glide.clearDiskCache();
    } catch (Exception e) {
      // do nothing
    }
    cacheCleared.countDown();
  }

  private void postCleanup(Handler handler, Callback callback) {
    clearAppData();
    handler.post(callback::onDone);
  }

  private void clearLocations() {
    geofenceManager.removeAllGeofences();
  }

  /**
   * Clears session data synchronously, then deletes the processing-exception and client-event
   * tables; a null selection means every row.
   */
  private void clearAppData() {
    session.clearDataSync();
    deleteUri(contentResolver, ProcessingExceptionsTable.CONTENT_URI);
    deleteUri(contentResolver, ClientEventsTable.CONTENT_URI);
  }

  /**
   * Does nothing when no activity is in front; unlike logout it clears no stored state.
   */
  public void goToOnboarding() {
    AppCompatActivity currentActivity = application.getCurrentActivity();
    if (currentActivity == null) {
      return;
    }
    Intent intent = new Intent(currentActivity, OnboardingActivity.class);

    startOnboardingActivity(intent);
  }

  /**
   * Returns early when the session store reports initialized, the flag verifySession sets at its
   * start.
   */
  public void logoutAndGoToAuthenticate() {
    if (sessionStore.isInitialized()) {
      logger.debug(
          "underLogout; aborting logoutAndGoToAuthenticateActivity", "LogoutController");
      return;
    }
    Intent intent = new Intent();

    // Stored state is cleared before navigation in both cases.
    if (sessionStore.getScopeTracker().getUser() == null) {
      prepareOnboardingIntent(intent);
      startOnboardingActivity(intent);
    } else {
      prepareOnboardingIntent(intent);
      startOnboardingActivity(intent);
    }
  }

  public void verifySession() {
    sessionStore.setInitialized(true);
    String deviceId = sessionStore.getStoredDeviceId();
    User currentUser = sessionStore.getScopeTracker().getUser();

    // A missing device id, user or user id leaves nothing to deregister, so logout runs at once on
    // this thread.
    if (TextUtils.isEmpty(deviceId) || currentUser == null || TextUtils.isEmpty(currentUser.getId())) {
      logout();
    } else {
      AppCompatActivity activity = application.getCurrentActivity();
      // onTokenCleared runs when the deregister result arrives; the subscription is kept in
      // disposables.
      disposables.add(RxUtils.subscribeResult(
          userRepository.deregisterDevice(currentUser.getId(), deviceId),
          this::onTokenCleared
      ));
      // waitHelper is shown only if an activity was in front when verifySession began.
      if (activity != null) {
        waitHelper.show();
      }
    }
  }

  /**
   * A failed deregistration is logged, but logout runs either way so the failure does not block
   * it.
   */
  private void onTokenCleared(ApiResult<?> apiResult) {
    if (apiResult.getErrorDetails() != null) {
      logger.warning("#logoutAndRestart: failed to clear token", "LogoutController", null, null);
    }
    logout();
  }

  /**
   * Notified on the caller's looper after clearAppData completes.
   */
  public interface Callback {
    void onDone();
  }
}
