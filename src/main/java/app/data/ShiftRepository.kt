package app.data

import androidx.lifecycle.LiveData
import app.calendar.WeekTimeStats
import app.data.dao.WeeklyShiftSummaryDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor

/**
 *
 * Repository for weekly shift summaries.
 *
 */
class ShiftRepository(
        private val itemDao: WeeklyShiftSummaryDao,
        executor: Executor,
        liveUpdateStrategy: EntityEventStrategy<WeekTimeStats, WeekTimeStats>
) : LiveUpdateRepository<WeekTimeStats>(executor, liveUpdateStrategy) {

    /**
     * Gets a live list of all shifts for the
     * given user and organization
     *
     * @return shifts for user
     */
    fun getUserShifts(organizationId: String, userId: String): LiveData<out List<WeekTimeStats>> {
        // A summary with a null organizationId never passes the filter, because the comparison is
        // with a non-null id.
        return queryList(
                initialQuery = {
                    executor.execute {
                        it(itemDao.findByOrganizationAndUser(organizationId, userId))
                    }
                },
                filter = {
                    it.organizationId?.id == organizationId && it.userId.id == userId
                }
        )
    }

    /**
     * Gets a live list of all shifts for the
     * given week and organization
     *
     * @param organizationId organization
     * @param weekId week id
     * @return shifts for week
     */
    fun getWeekShifts(organizationId: String, weekId: String): LiveData<out List<WeekTimeStats>> {
        // This matches on weekId, so the live list covers every user in the organization for that
        // week.
        return queryList(
                initialQuery = {
                    executor.execute {
                        it(itemDao.findByOrganizationAndWeek(organizationId, weekId))
                    }
                },
                filter = {
                    it.organizationId?.id == organizationId && it.weekId == weekId
                }
        )
    }

    override val entityType: EntityType get() = EntityType.WEEKLY_SHIFT_SUMMARY

}
