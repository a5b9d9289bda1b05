/*
 * Keeps a lazily created singleton that forwards conversation, organization and stream subscribe
 * and unsubscribe requests to the socket client held by NetworkTracker. It also stops the last
 * received timestamp in AppConfig2 from moving backward. The socket client is looked up on every
 * call, so each method uses whichever client is current. When there is none, the request is logged
 * and dropped, not queued or retried. startSubscriptions takes the organization from the current
 * scope and does nothing until one is set.
 */
package chat.typing;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.config2.AppConfig2;
import logging.Logger;
import logging.LoggerProvider;
import app.socket.SocketEmitter;

/**
 * Helps to manage subscriptions.
 */
public class SubscriptionManager {

    private static final Object STREAM_DATA_DUMP_KEY = "streamDataDump";
    private static final Logger LOG = LoggerProvider.LOGGER.get();
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static SubscriptionManager instance = null;
    /**
     * The store the last received timestamp is read from and written to; the no-argument
     * constructor sets it once from AppConfig2.getInstance().
     */
    @NonNull
    private final AppConfig2 settings;

    private SubscriptionManager() {
        this(AppConfig2.getInstance());
    }

    private SubscriptionManager(
            @NonNull final AppConfig2 settings
    ) {
        this.settings = settings;
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    /*************************************************
     * Section: Socket Subscription and Join Management
     ************************************************/

    /**
     * Join to a conversation.
     *
     * @param conversationId the conversation id.
     */
    public void startConversationSubscription(@NonNull final String conversationId) {
        LOG.debug("startConversationSubscription: " + conversationId, "SubscriptionManager");

        // Fetched fresh on each call. A null client means this join is lost, and nothing here
        // retries it, so callers must subscribe again once a client exists.
        final SocketEmitter socketClient = NetworkTracker.getInstance().getSocketClient();
        if (socketClient == null) {
            LOG.warning("startConversationSubscription: socketClient == null", "SubscriptionManager", null, null);
            return;
        }

        socketClient.subscribeToConversation(conversationId);
    }

    /**
     * Leave a conversation.
     *
     * @param conversationId the conversation id.
     */
    @WorkerThread
    public void stopConversationSubscription(@NonNull final String conversationId) {
        LOG.debug("stopConversationSubscription: " + conversationId, "SubscriptionManager");

        // Same rule as joining: without a current socket client the leave request is only logged
        // as a warning.
        final SocketEmitter socketClient = NetworkTracker.getInstance().getSocketClient();
        if (socketClient == null) {
            LOG.warning("stopConversationSubscription: socketClient == null", "SubscriptionManager", null, null);
            return;
        }

        socketClient.unsubscribeFromConversation(conversationId);
    }

    /**
     * Subscribe to an organization's details.
     *
     * @param organizationId the organization id.
     */
    public void startOrganizationDetailSubscription(@NonNull final String organizationId) {
        LOG.debug("startOrganizationDetailSubscription: " + organizationId, "SubscriptionManager");

        // As with conversations, a null client drops the organization subscription after a
        // warning.
        final SocketEmitter socketClient = NetworkTracker.getInstance().getSocketClient();
        if (socketClient == null) {
            LOG.warning("startOrganizationDetailSubscription: socketClient == null", "SubscriptionManager", null, null);
            return;
        }

        socketClient.subscribeToOrganization(organizationId);
    }

    /**
     * Unsubscribe from an organization's details.
     *
     * @param organizationId the organization id.
     */
    public void stopOrganizationDetailSubscription(@NonNull final String organizationId) {
        LOG.debug("stopOrganizationDetailSubscription: " + organizationId, "SubscriptionManager");

        final SocketEmitter socketClient = NetworkTracker.getInstance().getSocketClient();
        if (socketClient == null) {
            LOG.warning("stopOrganizationDetailSubscription: socketClient == null", "SubscriptionManager", null, null);
            return;
        }

        socketClient.unsubscribeFromOrganization(organizationId);
    }

    public void startSubscriptions() {
        final AppConfig2 s = AppConfig2.getInstance();
        // A null organization id leaves the organization unsubscribed with only a debug log;
        // calling again once the scope has an id subscribes.
        final String organizationId = s.getScopeTracker().getOrganizationId();
        if (organizationId == null) {
            LOG.debug("#startSubscriptions: can't startOrganizationDetailSubscription yet", "SubscriptionManager");
        } else {
            startOrganizationDetailSubscription(organizationId);
        }
    }

    /**
     * Stop listening for data streams
     */
    public void stopStreamSubscription() {
        // Same null-client rule as the other methods: warning and return, with no retry.
        final SocketEmitter socketClient = NetworkTracker.getInstance().getSocketClient();
        if (socketClient == null) {
            LOG.warning("stopStreamSubscription: socketClient == null", "SubscriptionManager", null, null);
            return;
        }
        socketClient.unsubscribeFromStream();
    }

    /**
     * Updates the stored last received timestamp, only if the value is larger
     * than the stored timestamp or is -1.
     *
     * @param lastReceivedTimeStamp the timestamp to set.
     */
    public synchronized void updateLastReceivedTimestamp(final long lastReceivedTimeStamp) {
        // Synchronized, so the read, compare and write are atomic against other callers of this
        // method. For example, with 1000 stored, 900 is ignored and 1200 is stored; -1 is always
        // stored as a reset, and after it any value above -1 is accepted.
        if (lastReceivedTimeStamp > settings.getLastReceivedTimestamp() ||
                lastReceivedTimeStamp == -1L) {
            settings.setLastReceivedTimestamp(lastReceivedTimeStamp);
            LOG.debug("updating KEY_LAST_RECEIVED_TIME_STAMP: " + lastReceivedTimeStamp, "SubscriptionManager");
        }
    }

}
