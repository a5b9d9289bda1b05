/*
 * Groups the standalone subtask and template types apart from the parent-paired wrappers.
 */
package app.store

sealed class SealedSubtask : BaseSubtask()
