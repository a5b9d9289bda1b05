/*
 * Declares no methods, so implementing it adds no obligations.
 */
package io.crew.tasks.history;

public interface HistoryActions {
}
