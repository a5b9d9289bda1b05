package api2;

import app.conversation2.ConversationCreateRepository;
import app.data.DocumentRepository;
import app.data.MessageRepository;
import app.entity.events.EntityEventRelayHolder;

/**
 * Each setter assigns one MessageQueue field directly: setClock sets documentRepository,
 * setScheduler sets entityRepositoryPusher, setCache sets conversationCreateRepository and
 * setLogger sets messageRepository.
 */
public final class FieldInjector {
    public static void setClock(MessageQueue instance, DocumentRepository clock) {
        instance.documentRepository = clock;
    }

    public static void setScheduler(MessageQueue instance, EntityEventRelayHolder scheduler) {
        instance.entityRepositoryPusher = scheduler;
    }

    public static void setCache(MessageQueue instance, ConversationCreateRepository cache) {
        instance.conversationCreateRepository = cache;
    }

    public static void setLogger(MessageQueue instance, MessageRepository logger) {
        instance.messageRepository = logger;
    }
}
