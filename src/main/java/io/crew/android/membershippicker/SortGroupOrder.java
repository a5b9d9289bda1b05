package io.crew.android.membershippicker;

/**
 * Enum used to define sorting order for the membershippicker lists.
 */
public enum SortGroupOrder { TOP, HEADER, ENTITY }
