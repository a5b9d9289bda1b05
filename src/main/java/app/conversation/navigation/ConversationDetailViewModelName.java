/*
 * Holds the fully qualified ViewModel class name used as its key.
 */
package app.conversation.navigation;

public final class ConversationDetailViewModelName {

    public static String getClassName() {
        return "io.crew.android.details.conversation.ConversationDetailViewModel";
    }
}
