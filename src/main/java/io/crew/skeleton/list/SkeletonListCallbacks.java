/*
 * Package-private pair of callbacks that receive a String item when it is selected or deselected.
 */
package io.crew.skeleton.list;

interface SkeletonListCallbacks {
  void onSelect(String item);

  void onDeselect(String item);
}
