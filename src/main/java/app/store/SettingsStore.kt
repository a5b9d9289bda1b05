package app.store

/**
 * Subtasks are keyed by String. The interface does not tie subtaskOrder to the map's key set.
 */
interface SettingsStore {

    val subtasks: Map<String, SealedSubtask>?

    val subtaskOrder: List<String>?
}
