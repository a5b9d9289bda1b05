/*
 * Turns stored task templates into list rows, adds the sort header and filters the result by the
 * search text. Avatars, subtask text and proof text are resolved through Android resources. The
 * rows are not sorted here.
 */
package io.crew.tasks.template

import android.content.res.Resources
import com.garlelia.android.crew.R
import app.store.TaskTemplate
import app.tasks.avatarsFor
import app.tasks.proofOfCompletionText
import app.tasks.getSubtasks

fun List<TaskTemplate>.toTemplates(
    params: TemplateParams,
    resources: Resources,
): List<CoworkerListModel> {
    val converted = map { template ->

        val avatars = template.targets?.avatarsFor(resources, params)

        // Null or zero subtasks give no text. With 3 subtasks, the plural string is chosen for 3
        // and 3 is passed into it.
        val subtaskCount = template.getSubtasks()?.size.run {
            if (this != null && this > 0) resources.getQuantityString(
                R.plurals.tasks_subtask_count,
                this,
                this,
            ) else null
        }

        val proofText = template.proofOfCompletionText(resources)

        // Missing avatars become an empty list and a missing title becomes an empty string, so
        // every row has a title the filter can match.
        CoworkerListModel.Template(
            template.id,
            avatars = avatars ?: listOf(),
            title = template.title ?: "",
            proofText = proofText,
            subtaskText = subtaskCount,
            createdAt = template.createdAt,
            sortOption = params.sortOption
        )
    }

    // The sort header is always added; search only filters templates by title.
    return (converted + CoworkerListModel.SortTemplate).let { list ->
        if (params.searchText.isNotEmpty()) {
            list.filter {
                // The title match is a case-insensitive substring, so "OPEN" matches "Opening
                // checklist".
                it !is CoworkerListModel.Template || it.title.contains(params.searchText, true)
            }
        } else {
            list
        }
    }
}
