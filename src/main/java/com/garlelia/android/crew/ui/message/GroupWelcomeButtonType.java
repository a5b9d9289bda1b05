/*
 * Enumerates three button kinds: VIDEO, AUDIO and CHAT.
 */
package com.garlelia.android.crew.ui.message;

public enum GroupWelcomeButtonType {
    VIDEO,
    AUDIO,
    CHAT
}
