/*
 * Static setters that write MessageQueue's dependency fields directly, so those fields cannot be
 * private and must be reachable from package api2. Each call replaces the current value without
 * checks, and null is stored as given. Nothing here orders the calls, so any field not yet set
 * keeps its previous value.
 */
package api2;

import app.conversation2.ConversationCreateRepository;
import app.data.DocumentRepository;
import app.data.MessageRepository;
import app.entity.events.EntityEventRelayHolder;

/**
 * Each setter assigns one MessageQueue field directly, the one it is named after.
 */
public final class FieldInjector {
    public static void setDocumentRepository(MessageQueue instance, DocumentRepository documentRepository) {
        instance.documentRepository = documentRepository;
    }

    public static void setEntityRepositoryPusher(MessageQueue instance, EntityEventRelayHolder entityRepositoryPusher) {
        instance.entityRepositoryPusher = entityRepositoryPusher;
    }

    public static void setConversationCreateRepository(MessageQueue instance, ConversationCreateRepository conversationCreateRepository) {
        instance.conversationCreateRepository = conversationCreateRepository;
    }

    public static void setMessageRepository(MessageQueue instance, MessageRepository messageRepository) {
        instance.messageRepository = messageRepository;
    }
}
