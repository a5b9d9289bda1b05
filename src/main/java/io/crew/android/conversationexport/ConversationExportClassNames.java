/*
 * Supplies the fully qualified name of the conversation export view model class as a plain string.
 */
package io.crew.android.conversationexport;

public final class ConversationExportClassNames {
    public static String getViewModelClassName() {
        return "io.crew.android.conversationexport.ConversationExportViewModel";
    }
}
