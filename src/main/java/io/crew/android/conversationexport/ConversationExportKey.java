package io.crew.android.conversationexport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConversationExportKey implements Factory<String> {
    public static String getExportKey() {
        // Built from the view model class name through Preconditions.checkNotNullFromProvides; nothing is cached here.
        return Preconditions.checkNotNullFromProvides(ConversationExportClassNames.getViewModelClassName());
    }

    @Override
    public String get() {
        return getExportKey();
    }

    public static ConversationExportKey create() {
        return new ConversationExportKey();
    }
}
