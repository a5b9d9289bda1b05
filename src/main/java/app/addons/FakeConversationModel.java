/*
 * Builds a conversation title from the selected users, crews and groups and reports it to a
 * SummaryListener. Between start and stop it follows the injected user store and the repository's
 * conversation stream, caching users and conversations by id and keeping whichever has the larger
 * getUpdatedAt. Setters replace a selection and rebuild the summary through notifyListener.
 * buildSummary yields null until every selected user and group is cached, so the title is held
 * back instead of being shown incomplete. stop clears the caches, so after a restart the title
 * waits for fresh data.
 */
package app.addons;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.loader.app.LoaderManager;

import app.lifecycle.rx.LiveDataExtensionsKt;
import app.listdiff.Payload;
import app.listdiff.ObservableStore;
import app.data.ConversationRepository;
import app.events3.EventBusHolder;
import app.events4.EventBus;
import app.model.User;
import app.model.UserHelpersKt;
import app.org.Contact;
import app.rx3.RxUtils;
import app.util3.StringResolver;

import chat.typing.CollectionCallback;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;

import conversation.Conversation;

import logging.Logger;
import logging.LoggerProvider;

import org.apache.commons.lang3.ObjectUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.Unit;

public class FakeConversationModel {
    private static final Logger LOG = LoggerProvider.LOGGER.get();
    /**
     * Created once so that stop removes the same observer instance that start added with
     * observeForever.
     */
    private final Observer<Payload<User>> userObserver;
    @NonNull
    private final LifecycleOwner lifecycleOwner;
    @NonNull
    private final EventBus eventBus;
    @NonNull
    private final StringResolver resources;
    @NonNull
    private final String conversationId;
    @NonNull
    private final Map<String, User> users = new HashMap<>();
    @NonNull
    private final Map<String, Set<String>> userGroupIds = new HashMap<>();
    @NonNull
    private final ConversationRepository dataSource;
    /**
     * Holds the conversation subscription from start; cleared in stop.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean started = false;
    /**
     * Must be set before start or any user payload, since both call methods on it.
     */
    ObservableStore<User> userRepository;

    /**
     * Null until setGroupIds runs; a null or empty set adds no group names to the summary.
     */
    @Nullable
    private Set<String> groupIds;
    @Nullable
    private Set<String> selectedUserIds;
    @Nullable
    private Set<Contact> selectedCrews;
    @Nullable
    private String filterText;
    @Nullable
    private SummaryListener listener;

    /**
     * Conversations cached by id, including ones that are not selected, so a later setGroupIds can
     * use them at once.
     */
    @NonNull
    private final Map<String, Conversation> groups = new HashMap<>();
    @NonNull
    private final CollectionCallback<Conversation> groupLoader = new CollectionCallback<Conversation>() {
        @Override
        public void onCollection(@NonNull Collection<Conversation> groups) {
            if (groups.size() == 0) {
                LOG.debug("GroupLoaded: no groups loaded", "FakeConversationModel");
                return;
            }
            boolean notify = false;
            for (Conversation group : groups) {
                String groupId = group.getId();
                Conversation existing = FakeConversationModel.this.groups.get(groupId);
                if (existing == null || existing.getUpdatedAt() < group.getUpdatedAt()) {
                    FakeConversationModel.this.groups.put(groupId, group);
                    if (groupIds != null && groupIds.contains(groupId)) notify = true;
                }
            }
            if (!notify) return;
            notifyListener();
        }
    };

    /**
     * Last summary built; null while some selected user or group is not cached yet.
     */
    @Nullable
    private String summary;

    public FakeConversationModel(@NonNull Context context,
                                 @NonNull LoaderManager manager,
                                 @NonNull LifecycleOwner lifecycleOwner,
                                 @NonNull ConversationRepository dataSource,
                                 @NonNull String conversationId) {
        // Wraps the context in a StringResolver and uses the process-wide event bus.
        this(
                new StringResolver(context),
                EventBusHolder.getBus(),
                conversationId,
                lifecycleOwner,
                dataSource
        );
    }

    FakeConversationModel(@NonNull StringResolver resources,
                          @NonNull EventBus eventBus,
                          @NonNull String conversationId,
                          @NonNull LifecycleOwner lifecycleOwner,
                          @NonNull ConversationRepository dataSource) {
        // Bound method reference kept in a final field so add and remove in start and stop use the
        // same object.
        userObserver = this::onUsersChanged;
        Application.getInstance().getComponent().inject(this);
        this.resources = resources;
        this.eventBus = eventBus;
        this.conversationId = conversationId;
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = dataSource;
    }

    /**
     * On each notification the listener gets onTitleChanged (skipped when the summary is null),
     * then exactly one of showSelfOnly or showSummary.
     */
    public interface SummaryListener {
        void onTitleChanged(@Nullable String title);

        void showSelfOnly();

        void showSummary();
    }

    /**
     * Puts ", " before every name except the first and the last, and " joiner " before the last.
     * Example: [A, B, C] with "and": i=0 writes A and sets joined = (0 != 1) = true; i=1 writes ",
     * B" and sets joined = false; i=2 writes " and C", giving "A, B and C". Two names give "A and
     * B", one gives just the name, and null or empty appends nothing.
     */
    private void joinNames(@Nullable List<String> names, @NonNull String joiner, @NonNull StringBuilder sb) {
        int size = names == null ? 0 : names.size();
        boolean joined = false;
        boolean need = false;
        for (int i = 0; i < size; i++) {
            if (joined) {
                sb.append(", ");
            } else if (need) {
                sb.append(" ").append(joiner).append(" ");
            }
            sb.append(names.get(i));

            need = true;

            joined = i != size - 2;
        }
    }

    private void notifyListener() {
        // Without a listener nothing is built, so summary can lag until setListener is called.
        if (listener == null) return;

        summary = buildSummary();
        if (summary != null)
            listener.onTitleChanged(summary);

        // only the self placeholder id is selected
        if (selectedUserIds != null && selectedUserIds.size() == 1
                && TextUtils.equals(selectedUserIds.iterator().next(),
                "000000000000000000000001"))
            listener.showSelfOnly();
        else
            listener.showSummary();
    }

    public void setListener(@NonNull SummaryListener listener) {
        // Notifies at once so a new listener receives the current title and mode without waiting
        // for data.
        this.listener = listener;
        notifyListener();
    }

    /**
     * The set is stored as given, not copied. Later changes made to it by the caller reach the
     * next summary but trigger no notification by themselves.
     */
    public void setGroupIds(@NonNull Set<String> ids) {
        // Inputs ObjectUtils.equals treats as unchanged return early, avoiding a repeated notification.
        if (ObjectUtils.equals(this.groupIds, ids)) return;

        this.groupIds = ids;
        notifyListener();
    }

    public void setSelectedCrews(@NonNull Set<Contact> crews) {
        if (ObjectUtils.equals(this.selectedCrews, crews)) return;
        this.selectedCrews = crews;
        notifyListener();
    }

    public void setFilterText(@NonNull String text) {
        // Stores the text only; no notification follows.
        if (ObjectUtils.equals(this.filterText, text)) return;

        this.filterText = text;
    }

    public void setSelectedUserIds(@NonNull Set<String> selectedUserIds) {
        if (ObjectUtils.equals(this.selectedUserIds, selectedUserIds)) return;

        this.selectedUserIds = selectedUserIds;
        notifyListener();
    }

    /**
     * Calling start again while started does nothing. The user observer is registered with
     * observeForever, so it stays active until stop removes it.
     */
    public void start() {
        if (started) return;

        userRepository.observe().observeForever(userObserver);
        eventBus.register(this);

        started = true;

        // Each emission of the conversations stream passes through onGroupsLoaded into
        // groupLoader.
        disposables.add(
                RxUtils.subscribeFlowable(
                        LiveDataExtensionsKt.toFlowable(dataSource.observeConversations()),
                        this::onGroupsLoaded
                )
        );
    }

    /**
     * Undoes start in reverse and empties all caches, so the first title after a restart waits for
     * new user and group data.
     */
    public void stop() {
        if (!started) return;

        userRepository.observe().removeObserver(userObserver);
        disposables.clear();

        eventBus.unregister(this);

        started = false;

        clearCaches();
    }

    /**
     * Returns Unit so the method fits the Kotlin function type taken by subscribeFlowable.
     */
    private Unit onGroupsLoaded(List<Conversation> conversations) {
        groupLoader.onCollection(conversations);
        return Unit.INSTANCE;
    }

    /**
     * Reloads the full store contents from getAll instead of reading only the changed items, then
     * drops the removed users. One payload can therefore notify the listener twice.
     */
    private void onUsersChanged(Payload<User> payload) {
        Collection<User> initialValue = userRepository.getAll();
        onUsersLoaded(initialValue);
        onUsersRemoved(payload.getRemoved());
    }

    private void clearCaches() {
        userGroupIds.clear();
        users.clear();
        groups.clear();
    }

    /**
     * Rebuilds the summary and notifies even when the removed collection is empty.
     */
    private void onUsersRemoved(@NonNull Collection<User> removedUsers) {
        for (User removedUser : removedUsers) {
            String removedUserId = removedUser.getId();
            users.remove(removedUserId);
            userGroupIds.remove(removedUserId);
        }

        summary = buildSummary();
        notifyListener();
    }

    /**
     * An empty batch is logged and skipped; users with an empty id are logged and skipped. Others
     * replace the cached entry only when new or strictly newer by getUpdatedAt.
     */
    private void onUsersLoaded(Collection<User> loadedUsers) {
        if (loadedUsers.size() == 0) {
            LOG.debug("UserLoaded: no users loaded", "FakeConversationModel");
            return;
        }
        boolean notify = false;
        for (User user : loadedUsers) {
            String userId = user.getId();
            if (TextUtils.isEmpty(userId)) {
                LOG.error("UserLoaded: ignoring user with empty userId: " + user, "FakeConversationModel", null, null);
                continue;
            }
            User existing = users.get(userId);
            if (existing == null || existing.getUpdatedAt() < user.getUpdatedAt()) {
                users.put(userId, user);
                if (!notify) notify = true;
            }
        }
        if (!notify) return;

        notifyListener();
    }

    @Nullable
    private String buildSummary() {
        String unknownUserPlaceholder = resources.getString(R.string.an_unknown_user_uppercase);
        List<String> userNames = null;
        if (selectedUserIds != null && !selectedUserIds.isEmpty()) {
            boolean allFound = true;
            for (String userId : selectedUserIds) {
                User user = users.get(userId);
                if (user != null) {
                    String userName = ((user.getProfile() == null)
                            || TextUtils.isEmpty(UserHelpersKt.getFullNameOrEmpty(user)))
                            ? unknownUserPlaceholder : UserHelpersKt.getFullNameOrEmpty(user);
                    if (userNames == null) userNames = new LinkedList<>();
                    userNames.add(userName);
                } else {
                    allFound = false;
                    break;
                }
            }
            // One missing user makes the whole summary null, so no partial title is sent.
            if (!allFound) return null;
        }

        List<String> groupNames = null;
        if (groupIds != null && !groupIds.isEmpty()) {
            boolean allFound = true;
            for (String groupId : groupIds) {
                Conversation group = groups.get(groupId);
                if (group != null) {
                    if (groupNames == null) groupNames = new LinkedList<>();
                    groupNames.add(group.getName());
                } else {
                    allFound = false;
                    break;
                }
            }
            if (!allFound) return null;
        }

        List<String> crewNames = null;
        if (selectedCrews != null && !selectedCrews.isEmpty()) {
            for (Contact contact : selectedCrews) {
                if (crewNames == null) crewNames = new LinkedList<>();
                crewNames.add(contact.getFullName());
            }
        }

        return formatSummary(userNames, groupNames, crewNames);
    }

    @NonNull
    private String formatSummary(@Nullable List<String> userNames,
                                          @Nullable List<String> groupNames,
                                          @Nullable List<String> crewNames) {
        boolean shouldShowAnd;

        String and = resources.getString(R.string.and);
        StringBuilder summary = new StringBuilder();

        if ((userNames == null) || userNames.isEmpty()) {
            shouldShowAnd = false;
        } else {
            shouldShowAnd = true;
        }

        boolean shouldShowPlus;
        if ((groupNames == null) || groupNames.isEmpty()) {
            shouldShowPlus = false;
        } else {
            shouldShowPlus = true;
        }

        boolean haveCrews = (crewNames != null) && !crewNames.isEmpty();

        List<String> aggregate = null;
        // When only one kind is present its list is used directly; both kinds are copied into a
        // new list so the caller's lists are not changed.
        if (shouldShowAnd || haveCrews) {
            if (!shouldShowAnd) {
                aggregate = crewNames;
            } else if (!haveCrews) {
                aggregate = userNames;
            } else {
                aggregate = new LinkedList<>();
                aggregate.addAll(userNames);
                aggregate.addAll(crewNames);
            }
        }
        joinNames(aggregate, and, summary);

        int userCount = aggregate == null ? 0 : aggregate.size();
        // shouldShowPlus is true only when groupNames is non-null and non-empty, so size is never
        // read on null.
        int groupCount = !shouldShowPlus ? 0 : groupNames.size();

        // The " + " separator appears only when both users or crews and groups are present.
        if (userCount > 0 && groupCount > 0) summary.append(" + ");

        joinNames(groupNames, and, summary);

        return summary.toString();
    }
}
