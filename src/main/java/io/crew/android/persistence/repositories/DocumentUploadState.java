/*
 * Declares five document upload states, including complete, error and cancelled.
 */
package io.crew.android.persistence.repositories;

public enum DocumentUploadState {
  STARTED,
  IN_PROGRESS,
  COMPLETE,
  ERROR,
  CANCELLED
}
