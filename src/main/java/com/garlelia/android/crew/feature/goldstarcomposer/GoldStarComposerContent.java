/*
 * Names the three content states of the gold star composer.
 */
package com.garlelia.android.crew.feature.goldstarcomposer;

public enum GoldStarComposerContent {
    COWORKER_SELECT,
    REASON,
    REASON_SELECT
}
