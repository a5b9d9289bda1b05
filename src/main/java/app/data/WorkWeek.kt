package app.data

import app.api.WeekDefinition
import app.calendar.WorkPeriod
import app.lifecycle.rx.toFlowable
import app.lifecycle.rx.toOptionalLiveData
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Maybe

// Builds the WorkPeriod entity of groupId from its week definition
internal fun WeekDefinition.toWeekEntity(groupId: String, updatedMs: Long): WorkPeriod =
    WorkPeriod(
        id = "wds:$groupId",
        createdAt = updatedMs,
        updatedAt = updatedMs,
        organizationId = groupId,
        start = start,
        end = end,
        startDayOfWeek = startDayOfWeek,
        timeZoneName = timeZoneName,
        weeks = weeks,
    )

// Emits the current weekId of organizationId at timestamp
//
// Postcondition:
// - emit Optional.of(weekId) if timestamp is in a week
// - emit Optional.absent() otherwise
fun WeekDefinitionLiveData.observeWeekId(
    organizationId: String,
    timestamp: Long,
): Maybe<Optional<String>> =
    getLiveDefinitionForOrganization(organizationId).toOptionalLiveData().toFlowable()
        .firstElement()
        .map {
            // Only the first emitted definition is used, so later updates are ignored. A week's
            // range is half-open: with start 1000 and end 2000, timestamp 1999 matches but 2000
            // does not. The first matching week wins.
            Optional.fromNullable(
                it.orNull()?.weeks?.firstOrNull { week -> timestamp >= week.start && timestamp < week.end }
            )
        }
        .map { Optional.fromNullable(it.orNull()?.weekId) }
