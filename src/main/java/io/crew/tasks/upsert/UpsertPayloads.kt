package io.crew.tasks.upsert

import app.crew.model.EntityReference
import app.network.serializeDiff
import app.network.serializeFields
import app.resources3.RecurrenceScheduleFactory
import app.store.BaseSubtask
import app.tasks.findSubtaskById
import app.tasks.getSubtasks
import app.tasks.actual
import java.lang.reflect.Field

private val fieldReader: (subjectName: String, field: Field, thing: Any) -> Any? =
        FieldValueReader()

/**
 * Builds the upsert payload Map from this (current) and previous.
 * Rules:
 * - Top-level simple fields via ObjectSerializer.serializeDiff; "recurrenceSchedule" is renamed to "recurrence".
 * - "subtasks" array: each existing entry with its diff plus "id", then each new entry in full.
 * - Deleted ids: omitted from "subtasks"; if there are no other entries, emit empty array [].
 * - "subtaskOrder": current order of non-empty ids, kept only where the diff already held that key.
 */
fun BaseSubtask.toUpsertMap(previous: BaseSubtask?): Map<String, Any?> {
    val cur = actual
    val prev = previous?.actual
    val diff = cur.serializeDiff(prev, false, fieldReader).toMutableMap()
    if (diff.containsKey("recurrenceSchedule")) {
        // The value is moved, so only "recurrence" reaches the payload. A removed one goes as a
        // schedule that does not repeat.
        diff["recurrence"] = diff.remove("recurrenceSchedule") ?: RecurrenceScheduleFactory().noRepeats()
    }

    val subtasksDiff = mutableListOf<Map<String, Any?>>()

    // Existing vs new partition
    val prevMap = collectIds(previous)
    val curMap = collectIds(this)


    // collectIds drops empty ids, so a new subtask can never count as existing.
    val existingIds = curMap intersect prevMap
    val newIds = getSubtasks()?.filter { it.id.isEmpty() } ?: listOf()


    // Example: previous {a, b} and current {a} gives deleted {b}.
    val deletedIds = prevMap - curMap

    // Per existing subtask: its changed fields plus "id"
    existingIds.forEach { id ->
        val oldS = previous?.findSubtaskById(id)?.actual
        val newS = findSubtaskById(id)?.actual
        // If the current subtask can't be found, its entry still goes out holding only "id".
        val changed = newS?.let {
            it.serializeDiff(oldS, false, fieldReader)
        } ?: emptyMap()
        val out = changed.toMutableMap()
        // This overwrites any "id" that the diff produced.
        out["id"] = id
        subtasksDiff.add(out)
    }

    // New subtasks: those with an empty id, serialized whole
    newIds.forEach { s ->
        val body = s.actual.serializeFields(fieldSerializer = fieldReader)
        subtasksDiff.add(body)
    }

    // Build result, remove any "subtasks" added by top-level diff
    val result = diff
    // The top-level diff's own "subtasks" value is always replaced by the list built here.
    result.remove("subtasks")

    if(subtasksDiff.isNotEmpty()){
        result["subtasks"] = subtasksDiff
    } else if(deletedIds.isNotEmpty()){
        result["subtasks"] = listOf<Any?>()
    }

    // Order = current non-empty IDs; put returns the former entry, and without one the key is removed
    val order = getSubtasks()
        ?.mapNotNull { if (it.id.isNotEmpty()) it.id else null }
        ?.takeIf { it.isNotEmpty() }

    // Example: a diff without "subtaskOrder" makes put return null, so the key just added is
    // removed again.
    if (order?.let { result.put("subtaskOrder", it) } == null) {
        result.remove("subtaskOrder")
    }

    return result
}

private fun collectIds(subtask: BaseSubtask?): Set<String> =
    subtask?.let { it.getSubtasks() ?: listOf() }?.mapNotNull {
        it.id.takeIf { !it.isNullOrEmpty() }
    }?.toSet() ?: emptySet()


private class FieldValueReader : (String, Field, Any) -> Any? {
    override fun invoke(subjectName: String, field: Field, thing: Any): Any? {
        return if (subjectName == "documentIds") {
            // convert documentIds to list of ids
            val value = field.get(thing)
            (value as? Collection<EntityReference>)
                ?.map { it.id }
                ?: field.get(thing)
        } else {
            field.get(thing)
        }
    }
}
