/*
 * Empty marker interface that declares no members to implement.
 */
package io.crew.android.goldstar;

public interface GoldStarComponent {
}
