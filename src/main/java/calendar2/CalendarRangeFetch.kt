/*
 * Wraps one week's repository query: fetchRangeItems passes the organization id and the range's
 * two endpoints to getEntitiesByOrganization and returns its Single unchanged.
 */
package calendar2

import app.api.AllCalendarDataResponse
import app.data.CalendarItemRepository
import api.ApiResult
import com.google.common.collect.Range
import io.reactivex.rxjava3.core.Single

internal class CalendarRangeFetch(private val orgId: String, private val range: Range<Long>, private val calendarItemRepository: CalendarItemRepository) {

    fun fetchRangeItems(): Single<ApiResult<AllCalendarDataResponse>> {
        return calendarItemRepository.getEntitiesByOrganization(orgId, range.lowerEndpoint(), range.upperEndpoint())
    }
}
