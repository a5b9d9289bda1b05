/*
 * Sort group order for jobs; ENTITY is its only value.
 */
package io.crew.android.jobs;

public enum JobSortGroupOrder {
  ENTITY,
}
