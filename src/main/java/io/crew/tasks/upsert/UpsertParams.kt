/*
 * A closed set of parameter variants, each naming one kind of upsert target by its ids. Only
 * organizationId and position can be read from outside.
 */
package io.crew.tasks.upsert

sealed class UpsertParams {

    class TemplateParams(private val templateId: String) : UpsertParams()
    class TaskParams(private val taskId: String) : UpsertParams()
    class TaskRemovalParams(private val taskId: String) : UpsertParams()
    class SubtaskParams(private val taskId: String, private val subtaskId: String) : UpsertParams()
    class SubtaskPositionParams(private val name: String?, val position: Int?) : UpsertParams()
    class OrganizationParams(val organizationId: String) : UpsertParams()
    class OrganizationTemplatesParams(val organizationId: String) : UpsertParams()

    /**
     * This is a class, not an object, so two instances never compare equal.
     */
    class DefaultParams : UpsertParams()
}
