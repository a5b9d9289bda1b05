package com.garlelia.android.crew.ui.message;

/**
 * Defines the different types of rows that can appear in a list of reasons.
 */
public enum ReasonRowType {
    /**
     * Declaration order fixes ordinal(), so inserting or reordering constants shifts it.
     */
    PRESET_REASON,
    CUSTOM_REASON,
    AWARD_RECIPIENT
}
