/*
 * Three screens, in declaration order: coworker choice, reason choice, custom reason.
 */
package io.crew.android.goldstar;

public enum GoldStarScreen {
   SELECT_COWORKER,
   SELECT_REASON,
   CUSTOM_REASON
}
