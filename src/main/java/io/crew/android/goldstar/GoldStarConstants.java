/*
 * Holds one shared integer constant, DEFAULT_VALUE, which is zero.
 */
package io.crew.android.goldstar;

public class GoldStarConstants {
  public static final int DEFAULT_VALUE = 0;
}
