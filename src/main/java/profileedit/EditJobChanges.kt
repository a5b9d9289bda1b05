/*
 * Works out which job fields changed in the edit form: each changed* helper returns the new value
 * when it differs from the old one and null when it is the same, so callers can keep only edited
 * fields. Dates come back as an Optional so that a cleared date is not mixed up with an unchanged
 * one. Two Boolean extensions turn a flag into a profile visibility or a View visibility.
 */
package profileedit

import android.view.View
import app.crew.model.CrewCoarseDate
import com.google.common.base.Optional
import io.crew.android.models.profile.ProfileVisibility

private fun nullIfSameDate(newDate: CrewCoarseDate?, oldDate: CrewCoarseDate?)
    = if (newDate == oldDate) null else newDate

private fun nullIfSameBoolean(newFlag: Boolean?, oldFlag: Boolean?)
    = if (newFlag == oldFlag) null else newFlag

private fun nullIfSameString(newValue: String?, oldValue: String?)
    = if (newValue == oldValue) null else newValue

/**
 * The null check on the new date comes first, so any null new date gives Optional.absent(), even
 * when the old date was null too. A new date that differs from the old one gives an Optional
 * holding it. The same non-null date on both sides gives null.
 */
private fun toOptionalChange(
  newDate: CrewCoarseDate?,
  oldDate: CrewCoarseDate?): Optional<CrewCoarseDate?>? {
  return when {
    newDate == null -> Optional.absent()
    nullIfSameDate(newDate, oldDate) != null -> {
      Optional.fromNullable(nullIfSameDate(newDate, oldDate))
    }
    else -> null
  }
}

fun Boolean.profileVisibilityOf(): ProfileVisibility =
  if (this) ProfileVisibility.PUBLIC else ProfileVisibility.RESTRICTED

fun changedString(newValue: String?, oldValue: String?) =
  nullIfSameString(newValue, oldValue)

fun changedBoolean(newValue: Boolean?, oldValue: Boolean?) =
  nullIfSameBoolean(newValue, oldValue)

fun changedDate(newValue: CrewCoarseDate?, oldValue: CrewCoarseDate?) =
  toOptionalChange(newValue, oldValue)

/**
 * Only true gives VISIBLE; false and null both give GONE.
 */
fun Boolean?.toVisibility(): Int =
  if (this == true) View.VISIBLE else View.GONE
