package api2;

import app.conversation2.ConversationCreateRepository;
import app.data.DocumentRepository;
import app.data.MessageRepository;
import app.entity.events.EntityEventRelayHolder;

/**
 * Each setter assigns one MessageQueue field directly, the one it is named after.
 */
public final class FieldInjector {
    public static void setDocumentRepository(MessageQueue instance, DocumentRepository clock) {
        instance.documentRepository = clock;
    }

    public static void setEntityRepositoryPusher(MessageQueue instance, EntityEventRelayHolder scheduler) {
        instance.entityRepositoryPusher = scheduler;
    }

    public static void setConversationCreateRepository(MessageQueue instance, ConversationCreateRepository cache) {
        instance.conversationCreateRepository = cache;
    }

    public static void setMessageRepository(MessageQueue instance, MessageRepository logger) {
        instance.messageRepository = logger;
    }
}
