/*
 * Holds a single constant, defaultValue, assigned 0 in a static block.
 */
package io.crew.android.conversationexport;

public class ConversationExportDefaults {
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }
}
