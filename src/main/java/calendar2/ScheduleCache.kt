package calendar2

import app.config2.AppConfig2

/**
 * The calendar weeks already fetched for each organization. [AllCalendarLoader] keeps their span in
 * [AppConfig2] and skips the weeks inside it; dropping the span makes the next load fetch every week
 * again, so items created or changed on the server since then are read back.
 */
class ScheduleCache private constructor(private val appConfig: AppConfig2) {

    /**
     * Forgets the fetched span of [organizationId]. With [clearFilters] the calendar filters go as
     * well; they share one preferences file with the spans of every organization, so those go too.
     */
    fun invalidate(organizationId: String, clearFilters: Boolean) {
        if (clearFilters) {
            appConfig.clearCalendarFilters()
            return
        }
        appConfig.setFetchCalendarStart(NOTHING_FETCHED, organizationId)
        appConfig.setFetchCalendarEnd(NOTHING_FETCHED, organizationId)
    }

    companion object {
        /** What AppConfig2 answers for an organization with no stored span. */
        private const val NOTHING_FETCHED = -1L

        @JvmStatic
        fun get(): ScheduleCache = ScheduleCache(AppConfig2.getInstance())
    }
}
