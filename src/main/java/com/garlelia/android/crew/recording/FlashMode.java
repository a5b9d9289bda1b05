package com.garlelia.android.crew.recording;

/**
 * Enumeration of possible flash modes.
 *
 */
public enum FlashMode {
  /**
   * Declaration order fixes the ordinal values, so reordering changes ordinal() results.
   */
  AUTO,
  AUTO_WITH_REDEYE_REDUCTION,
  OFF,
  ON
}
