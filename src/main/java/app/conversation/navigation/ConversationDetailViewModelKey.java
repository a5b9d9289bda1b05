/*
 * A stateless Dagger Factory that hands out the name from ConversationDetailViewModelName.
 */
package app.conversation.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

// Provides the key under which ConversationDetailViewModel is registered.
public final class ConversationDetailViewModelKey implements Factory<String> {

    public static String getViewModelKey() {
        // checkNotNullFromProvides throws on a null name, so get never returns null.
        return Preconditions.checkNotNullFromProvides(ConversationDetailViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getViewModelKey();
    }

    public static ConversationDetailViewModelKey create() {
        return new ConversationDetailViewModelKey();
    }
}
