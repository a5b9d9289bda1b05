/*
 * Builds a confirmation dialog offering to add an external user to the crew, handing back that
 * same user when the positive button is chosen.
 */
package io.crew.calendar.detail

import android.content.res.Resources
import app.calendar.ExternalUser
import app.dialog.DialogConfig
import com.garlelia.android.crew.R

/**
 * A user with a null name is shown in the message through the an_unknown_user string instead.
 */
class AddToCrewDialog(
    resources: Resources,
    onPositiveResult: ExternalUser
) : DialogConfig<ExternalUser>(
    title = resources.getString(R.string.not_added_to_crew_yet),
    message = resources.getString(
        R.string.update_missing_details,
        onPositiveResult.name ?: resources.getString(R.string.an_unknown_user)
    ),
    positiveText = resources.getString(R.string.add),
    positiveAction = { onPositiveResult },
    negativeText = resources.getString(R.string.cancel)
)
