/*
 * Static helpers that assign dependencies into a ConversationOpener one field at a time. Each
 * takes the target instance and the value and does nothing else. No null checks are made, so a
 * null value is stored as-is and a null instance throws NullPointerException.
 */
package io.crew.android.goldstar;

import app.data.ConversationRepository;
import app.data.MembershipDataSource;
import app.data.OrganizationRepository;
import app.data.UserRepository;
import app.di4.RepositoryContainer;

/**
 * Each setter writes one ConversationOpener field directly, so those fields must stay visible from
 * this package.
 */
public final class GoldStarFieldSetters {
    public static void injectConversationMembershipsRepository(ConversationOpener instance, MembershipDataSource conversationMembershipsRepository) {
        instance.conversationMembershipsRepository = conversationMembershipsRepository;
    }

    public static void injectConversationRepository(ConversationOpener instance, ConversationRepository conversationRepository) {
        instance.conversationRepository = conversationRepository;
    }

    public static void injectOrganizationRepository(ConversationOpener instance, OrganizationRepository organizationRepository) {
        instance.organizationRepository = organizationRepository;
    }

    /**
     * The parameter type is RepositoryContainer while the field written is settingsStore; whatever
     * container is passed becomes that field's value.
     */
    public static void injectSettingsStore(ConversationOpener instance, RepositoryContainer repositoryContainer) {
        instance.settingsStore = repositoryContainer;
    }

    public static void injectUserRepository(ConversationOpener instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
}
