/*
 * Keeps a process-wide map of users keyed by user id, plus the set of ids whose lastSeen falls
 * within five minutes of the current clock. setUsers merges incoming users on the executor and
 * posts an UpdatedConnectedUserEvent with a copy of the map. A receiver for the system time-tick
 * broadcast, which arrives once a minute, re-checks every cached user on the same executor and
 * posts an UpdatedOnlineUsersEvent when the connected set changes. So a merge alone never changes
 * connectedIds; the set catches up at the next tick. Every read and write of both collections
 * holds the instance lock, and the getters hand out copies or shared empty constants.
 */
package app.addons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import app.events3.EventBusHolder;
import app.events3.UpdatedConnectedUserEvent;
import app.events3.UpdatedOnlineUsersEvent;
import app.events4.EventBus;
import app.util3.ExecutorFactory;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.objects.ConnectedUser;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Global repository for {@link ConnectedUser} objects,
 * indicating which user is active
 */
public class ConnectedUserCache {
    /**
     * Returned by getUsers when nothing is cached; Collections.emptyMap is immutable, so callers
     * must not try to modify a returned map.
     */
    @NonNull
    private static final Map<String, ConnectedUser> EMPTY_USERS = Collections.emptyMap();
    /**
     * Immutable empty set returned by getConnectedIds when no id is connected; writes to it throw.
     */
    @NonNull
    private static final Set<String> EMPTY_IDS = ImmutableSet.of();
    /**
     * Built when the class loads, and the constructor registers the tick receiver, so the first
     * getInstance call also starts the minute-by-minute checks.
     */
    @NonNull
    private static final ConnectedUserCache INSTANCE = new ConnectedUserCache(
            Application.getInstance(),
            EventBusHolder.getBus()
    );

    /**
     * Moves the scan off the broadcast thread and onto the executor that setUsers also submits to,
     * so recomputations and merges run as queued tasks under the same lock.
     */
    @NonNull
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // updateConnectedIds takes this lock again; Java monitors are reentrant, so
                    // the nested lock does not block.
                    synchronized (ConnectedUserCache.this) {
                        updateConnectedIds();
                    }
                }
            });
        }
    };
    @NonNull
    private final EventBus publisher;
    @NonNull
    private final ExecutorService executor = ExecutorFactory
            .createNamedExecutor("connected-user-model");
    /**
     * Cached users keyed by user id; entries are added or replaced but never removed here.
     */
    private final Map<String, ConnectedUser> users = new HashMap<>();
    /**
     * Always a subset of the keys of users, since ids are only added while iterating users.
     */
    private final Set<String> connectedIds = new HashSet<>();

    private ConnectedUserCache(@NonNull Context context, @NonNull EventBus publisher) {
        this.publisher = publisher;
        context.registerReceiver(timeTickReceiver, createTimeTickFilter());
    }

    @NonNull
    private static IntentFilter createTimeTickFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        return filter;
    }

    /**
     * Each id is added or removed according to its own age, and changes stays true once any add or
     * remove modified the set. Example: now 1,000,000 and lastSeen 800,000 give a gap of 200,000
     * ms, under 300,000, so the id is added. Math.abs also lets a lastSeen up to five minutes in
     * the future count as connected.
     */
    private void updateConnectedIds() {
        synchronized (this) {
            boolean changes = false;
            long now = System.currentTimeMillis();
            Set<Map.Entry<String, ConnectedUser>> entries = users.entrySet();
            for (Map.Entry<String, ConnectedUser> entry : entries) {
                ConnectedUser user = entry.getValue();
                String id = entry.getKey();
                long then = user.lastSeen;
                // seen within the last five minutes counts as connected
                boolean changed = Math.abs(now - then) < 300000L
                        ? connectedIds.add(id) : connectedIds.remove(id);
                if (!changes) changes = changed;
            }
            if (changes) {
                // The snapshot is copied under the lock, so main-thread subscribers never see
                // later mutations of connectedIds.
                HashSet<String> snapshot = new HashSet<>(connectedIds);
                UpdatedOnlineUsersEvent event = new UpdatedOnlineUsersEvent(snapshot);
                publisher.postOnMain(event);
            }
        }
    }

    @NonNull
    public Map<String, ConnectedUser> getUsers() {
        synchronized (this) {
            if (users.isEmpty()) {
                return EMPTY_USERS;
            } else {
                return new HashMap<String, ConnectedUser>(users);
            }
        }
    }

    @NonNull
    public Set<String> getConnectedIds() {
        synchronized (this) {
            if (connectedIds.isEmpty()) {
                return EMPTY_IDS;
            } else {
                return new HashSet<>(connectedIds);
            }
        }
    }

    @NonNull
    public static ConnectedUserCache getInstance() {
        return INSTANCE;
    }

    /**
     * The list is read later on the executor thread, not during this call. Changes a caller makes
     * to it afterwards can therefore still be seen.
     */
    public void setUsers(@NonNull final List<ConnectedUser> users) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (ConnectedUserCache.this) {
                    boolean notify = false;
                    for (ConnectedUser user : users) {
                        ConnectedUser existing = ConnectedUserCache.this.users
                                .get(user.user.getId());
                        // A user replaces the cached one when its id is new or its lastSeen
                        // differs in either direction. An entry with the same lastSeen but other
                        // changed fields is ignored. If an id appears twice in the list, the
                        // second copy wins only when its lastSeen differs.
                        if (existing == null || user.lastSeen != existing.lastSeen) {
                            ConnectedUserCache.this.users.put(user.user.getId(), user);
                            if (!notify) notify = true;
                        }
                    }
                    // No event is posted when nothing was stored; connectedIds is left alone here
                    // either way.
                    if (!notify) return;
                    HashMap<String, ConnectedUser> map = new HashMap<>(ConnectedUserCache.this.users);
                    UpdatedConnectedUserEvent event = new UpdatedConnectedUserEvent(map);
                    publisher.postOnMain(event);
                }
            }
        });
    }
}
