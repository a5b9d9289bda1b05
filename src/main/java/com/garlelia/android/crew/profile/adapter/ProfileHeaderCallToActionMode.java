/*
 * Maps each profile header mode to the ordered call-to-action buttons it offers. Modes declared
 * without arguments get an empty array from the varargs constructor, never null.
 */
package com.garlelia.android.crew.profile.adapter;

public enum ProfileHeaderCallToActionMode {
    CONNECTED(ProfileHeaderCallToAction.MESSAGE),
    REQUESTED(ProfileHeaderCallToAction.MESSAGE),
    REQUESTED_WITH_REMIND(ProfileHeaderCallToAction.MESSAGE, ProfileHeaderCallToAction.REMIND),
    OPEN(ProfileHeaderCallToAction.MESSAGE),
    /**
     * SELF, BLOCKED and UNKNOWN pass no actions, so their array has length zero.
     */
    SELF,
    BLOCKED,
    UNKNOWN;

    private final ProfileHeaderCallToAction[] actions;

    ProfileHeaderCallToActionMode(ProfileHeaderCallToAction... actions) {
        this.actions = actions;
    }

    /**
     * Returns the enum's own array, so changing its elements changes what every later caller sees
     * for this mode.
     */
    public final ProfileHeaderCallToAction[] getActions() {
        return actions;
    }
}
