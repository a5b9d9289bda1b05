/*
 * Extension helpers for the task detail screen. The id helpers read a task's or subtask's creator,
 * assignee, owner and targets, and their Task branches also merge in every subtask's ids. The
 * group-id helper and title throw for template types. checkPermission and loadMembersByKey wrap
 * the permission and membership lookups in Observables and fall back to fixed values.
 * downloadImage turns an asynchronous OkHttp call into a Single that yields a link to a local temp
 * file.
 */
package io.crew.tasks.detail

import android.content.Context
import android.util.Log
import app.util3.createPictureTempFile
import app.util3.getFileUri
import app.image.ImageUrlBuilder
import io.crew.android.models.entity.EntityType
import io.crew.tasks.util.TaskKey
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.membership.TeamMembership
import app.crew.model.EntityReference
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import permission.isAdminOf
import com.garlelia.android.crew.R
import app.lifecycle.rx.toObservable
import app.store.BaseSubtask
import app.store.Subtask
import app.store.SubtaskTemplate
import app.store.SubtaskTemplateWithParent
import app.store.SubtaskWithParent
import app.store.Task
import app.store.TaskTemplate
import app.tasks.TaskAction
import app.tasks.assignee
import app.tasks.owner
import app.tasks.getSubtasks
import java.io.IOException
import java.util.UUID

/**
 * A Task yields its own group ids plus those of every subtask, merged into one set. Template
 * types throw.
 */
internal fun BaseSubtask.groupAndSubtaskGroupIds(): Set<String> {
  return when (this) {
    is Task -> {
      val ids = groupIds()

      // A null subtask list becomes an empty list, so a Task with no subtasks yields only its own
      // group ids.
      val subtaskIds = getSubtasks()
          ?.map { it.groupIds() }
          ?.flatten()
          .orEmpty()

      // Set union keeps one copy of an id shared by the task and any of its subtasks.
      ids + subtaskIds
    }

    is SubtaskWithParent, is Subtask -> groupIds()

    is SubtaskTemplateWithParent -> error("Unsupported")
    is TaskTemplate -> error("Unsupported")
    is SubtaskTemplate -> error("Unsupported")
  }
}

/**
 * Same merge as groupAndSubtaskGroupIds, but templates are supported: a TaskTemplate also merges
 * its subtasks' user ids, and subtask templates return only their own.
 */
internal fun BaseSubtask.userAndSubtaskUserIds(): Set<String> {
  return when (this) {
    is Task -> {
      val ids = userIds()

      val subtaskIds = getSubtasks()
          ?.map { it.userIds() }
          ?.flatten()
          .orEmpty()

      ids + subtaskIds
    }

    is SubtaskWithParent, is Subtask -> userIds()

    is TaskTemplate -> {
      val ids = userIds()

      val subtaskIds = getSubtasks()
          ?.map { it.userIds() }
          ?.flatten()
          .orEmpty()

      ids + subtaskIds
    }

    is SubtaskTemplateWithParent, is SubtaskTemplate -> userIds()
  }
}

/**
 * Null references and ids are skipped, and only targets of type USER count. The set keeps one
 * copy, so a creator who is also assignee and owner yields one id.
 */
internal fun BaseSubtask.userIds(): Set<String> {
  val userIds = mutableSetOf<String>()
  createdBy?.id?.also { userIds.add(it) }
  assignee?.id?.also { userIds.add(it) }
  owner?.id?.also { userIds.add(it) }
  userIds.addAll(
      targets?.filter { it.entityType == EntityType.USER }
          ?.mapNotNull { it.id }
          .orEmpty()
  )
  return userIds
}

internal fun TaskDetailViewModel.checkPermission(
  entityReference: EntityReference?
): Observable<Boolean> {
  // Emits false when there is no reference or when isAdminOf returns null, so callers always get
  // an Observable.
  if (entityReference != null) {
    val result = permissionFactory.isAdminOf(
        currentUserId,
        entityReference.entityType, entityReference.id
    )

    if (result != null) {
      return result
    }
  }

  return Observable.just(false)
}

internal fun TaskDetailViewModel.loadMembersByKey(
  orgId: String?
): Observable<Map<String, TeamMembership>> {
  // associateBy keeps the last membership for each roleName, so two memberships with the same role
  // collapse into one entry. A null orgId emits one empty map.
  return orgId?.let {
    organizationMembershipRepository
        .observeByOrganizationId(it)
        .toObservable()
        .map { memberships ->
          memberships.associateBy { it.roleName }
        }
  } ?: Observable.just(emptyMap())
}

/**
 * Collects only GROUP target ids and skips null ids; with no targets the set is empty.
 */
internal fun BaseSubtask.groupIds(): Set<String> {
  val groupIds = mutableSetOf<String>()
  val list = targets
      ?.filter { it.entityType == EntityType.GROUP }
      ?.mapNotNull { it.id }
  groupIds.addAll(list.orEmpty())
  return groupIds
}

/**
 * Null ids are kept, so the list can hold nulls and duplicates. It is empty when documentIds is
 * null.
 */
internal fun BaseSubtask.entityIds(): List<String?> =
  documentIds
      ?.map { it.id }
      .orEmpty()

internal fun TaskDetailViewModel.title(): String {
  // Template keys have no title and throw IllegalStateException.
  return when (taskKey) {
    is TaskKey.SubtaskTaskKey,
    is TaskKey.SubtaskIdKey -> context.getString(
        R.string.task_subtask_detail_title
    )

    is TaskKey.TaskOnlyKey,
    is TaskKey.TaskIdKey -> context.getString(
        R.string.task_task_detail_title
    )

    is TaskKey.SubtaskTemplateKey ->
      error("Unsupported")

    is TaskKey.TaskTemplateKey ->
      error("Unsupported")
  }
}

// Saves the image to a temp file and emits a link to it, or an empty link when the response fails.
internal fun ImageUrlBuilder.downloadImage(
  context: Context,
  imageId: String
): Single<TaskAction.OpenLink> {
  return Single.create { emitter ->
    val request = Request.Builder()
        .url(getUrl(imageId))
        .build()

    // Disposing the Single cancels the HTTP call.
    okHttpClient.newCall(request)
        .also { call -> emitter.setCancellable { call.cancel() } }
        .enqueue(object : Callback {
          override fun onFailure(
            call: Call,
            e: IOException
          ) {
            // tryOnError drops the error if the Single is already disposed, as after a cancel,
            // instead of passing it to the global error handler.
            emitter.tryOnError(e)
          }

          override fun onResponse(
            call: Call,
            response: Response
          ) {
            try {
              // The body is read before the status is checked, so an error body is consumed too.
              val bytes = response.body?.bytes()

              if (response.isSuccessful && bytes != null) {
                // A random UUID name gives each download its own file.
                val file = context.createPictureTempFile(UUID.randomUUID().toString(), "jpg")
                file.writeBytes(bytes)

                val uri = file.getFileUri(context)

                emitter.onSuccess(
                    TaskAction.OpenLink(uri)
                )
              } else {
                Log.e("error", "error: ${response.code}")
                emitter.onSuccess(TaskAction.OpenLink(null))
              }
            } catch (e: IOException) {
              // An IOException from reading the body or writing the file fails the Single.
              emitter.tryOnError(e)
            }
          }
        })
  }
}
