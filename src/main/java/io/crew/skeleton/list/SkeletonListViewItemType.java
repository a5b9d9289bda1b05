/*
 * Four list row kinds, a header and an item kind for each of two groups.
 */
package io.crew.skeleton.list;

public enum SkeletonListViewItemType {
    INSTALLED_HEADER, INSTALLED, NOT_INSTALLED_HEADER, NOT_INSTALLED;
}
