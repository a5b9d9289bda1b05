package io.crew.android.goldstar;

import app.data.ConversationRepository;
import app.data.MembershipDataSource;
import data.OrganizationRepository;
import data.UserRepository;
import app.di4.RepositoryContainer;

/**
 * Each setter writes one AssignedToData field directly, so those fields must stay visible from
 * this package.
 */
public final class GoldStarFieldSetters {
    /**
     * There is no null check: whatever value is passed is stored as is.
     */
    public static void injectConversationMembershipsRepository(AssignedToData instance, MembershipDataSource cacheField) {
        instance.conversationMembershipsRepository = cacheField;
    }

    public static void injectConversationRepository(AssignedToData instance, ConversationRepository cacheField) {
        instance.conversationRepository = cacheField;
    }

    public static void injectOrganizationRepository(AssignedToData instance, OrganizationRepository cacheField) {
        instance.organizationRepository = cacheField;
    }

    public static void injectSettingsStore(AssignedToData instance, RepositoryContainer cacheField) {
        instance.settingsStore = cacheField;
    }

    public static void injectUserRepository(AssignedToData instance, UserRepository cacheField) {
        instance.userRepository = cacheField;
    }
}
