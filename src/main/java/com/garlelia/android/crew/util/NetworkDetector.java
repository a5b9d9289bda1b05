/*
 * Tells one listener the current network type: NONE, GENERAL or WIFI. startMonitoring registers a
 * connectivity broadcast receiver, pushes the current type at once and subscribes to the event
 * bus. After that, each connectivity broadcast pushes a fresh reading, and each resume event
 * schedules another reading two seconds later on the handler. stopMonitoring cancels any pending
 * reading and undoes both registrations. The listener and the monitoring flag are the state these
 * paths share.
 */
package com.garlelia.android.crew.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.Application;

import java.util.concurrent.TimeUnit;

import com.squareup.otto.Subscribe;
import app.events4.EventBus;
import app.events3.EventBusHolder;
import app.coworkers2.ResumeEvent;

/**
 * Detects changes in network availability and notifies the registered listener.
 */
public class NetworkDetector {

    public enum NetworkType {
        NONE,
        GENERAL,
        WIFI
    }

    public interface NetworkStateListener {
        void onNetworkTypeChanged(@NonNull NetworkType networkType);
    }

    /**
     * The static block below builds this filter once for all instances, and it matches only the
     * connectivity change action.
     */
    private static final IntentFilter connectivityFilter = new IntentFilter();

    static {
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    private static final long checkDelayMillis = TimeUnit.SECONDS.toMillis(2);

    @NonNull
    private static NetworkType resolveNetworkType(@NonNull ConnectivityManager connectivityManager) {

        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is unavailable or not connected, counts as NONE.
        // Otherwise Wi-Fi gives WIFI, and any other type, such as mobile, gives GENERAL.
        if (activeInfo == null || !activeInfo.isAvailable() || !activeInfo.isConnected()) {
            return NetworkType.NONE;
        }

        return activeInfo.getType() == ConnectivityManager.TYPE_WIFI ?
                NetworkType.WIFI :
                NetworkType.GENERAL;

    }

    /**
     * Works without a detector because it goes through the Application's context. Returns true for
     * WIFI or GENERAL.
     */
    @Deprecated
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return resolveNetworkType(connectivityManager) != NetworkType.NONE;
    }

    @NonNull
    private final Context context;
    @NonNull
    private final Handler handler;
    @NonNull
    private final BroadcastReceiver connectivityReceiver;
    @NonNull
    private final Runnable delayedNotifier;
    @NonNull
    private final EventBus listenerRegistry;

    @Nullable
    private NetworkStateListener listener;

    private boolean monitoring = false;

    public NetworkDetector(@NonNull Context context) {
        this(context, Application.getInstance().getHandler());
    }

    public NetworkDetector(@NonNull Context context, @NonNull final Handler handler) {
        // Keeps the application context, so registerReceiver and unregisterReceiver use the same
        // long-lived context whatever the caller passed in.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (listener == null) {
                    return;
                }

                if (intent.getAction() == null) {
                    return;
                }

                // The type is resolved again rather than read from the intent, so consecutive
                // broadcasts can report the same type twice.
                NetworkType currentNetworkType = getCurrentNetworkType();
                listener.onNetworkTypeChanged(currentNetworkType);

            }
        };
        this.delayedNotifier = new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                NetworkType currentNetworkType = getCurrentNetworkType();
                listener.onNetworkTypeChanged(currentNetworkType);
            }
        };
        this.listenerRegistry = EventBusHolder.getBus();
    }

    @NonNull
    private ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @NonNull
    public NetworkType getCurrentNetworkType() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        return resolveNetworkType(connectivityManager);
    }

    public void startMonitoring() {

        if (monitoring) {
            return;
        }

        context.registerReceiver(connectivityReceiver, connectivityFilter);
        monitoring = true;

        // With no listener at this point, the method returns before the first push and the bus
        // subscription, so resume rechecks stay off for this run.
        if (listener == null) {
            return;
        }

        NetworkType currentNetworkType = getCurrentNetworkType();
        listener.onNetworkTypeChanged(currentNetworkType);

        // Register for activity resumes so the network state is re-checked then.
        listenerRegistry.register(this);

    }

    public void stopMonitoring() {

        if (!monitoring) {
            return;
        }

        // The pending reading is removed first so it cannot fire after monitoring stops.
        handler.removeCallbacks(delayedNotifier);
        context.unregisterReceiver(connectivityReceiver);
        listenerRegistry.unregister(this);

        monitoring = false;

    }

    public void setListener(@Nullable NetworkStateListener listener) {
        this.listener = listener;
    }

    @Subscribe
    public void onActivityResumed(ResumeEvent event) {
        // postDelayed does not merge requests, so two resumes within two seconds schedule two
        // readings.
        handler.postDelayed(delayedNotifier, checkDelayMillis);
    }

}
