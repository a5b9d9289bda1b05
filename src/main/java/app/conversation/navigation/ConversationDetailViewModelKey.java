package app.conversation.navigation;

import app.providers.Provider;
import app.providers.Providers;

// Provides the key under which ConversationDetailViewModel is registered.
public final class ConversationDetailViewModelKey implements Provider<String> {

    public static String getViewModelKey() {
        // Built from the class name string, so it changes whenever that string changes.
        return Providers.keyFor(ConversationDetailViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getViewModelKey();
    }

    public static ConversationDetailViewModelKey create() {
        return new ConversationDetailViewModelKey();
    }
}
