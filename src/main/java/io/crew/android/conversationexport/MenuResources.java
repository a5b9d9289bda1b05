/*
 * Holds the menu resource id for conversation_export_menu, assigned in a static block.
 */
package io.crew.android.conversationexport;

/**
 * Menu resource ids.
 */
public final class MenuResources {
    public static final int conversation_export_menu;

    static {
        conversation_export_menu = 2131623939;
    }
}
