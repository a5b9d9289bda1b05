package app.org

import io.crew.android.models.organization.ScheduleFeatureType
import io.crew.android.models.organization.StartOfWorkWeek
import io.crew.android.models.organization.WeekendUpdate
import u9.c_2

/**
 * Every setting starts as null and stays mutable; isScheduleEnabled and the other checks read null
 * as false.
 */
class ScheduleSettings {
    @c_2("updatedAt")
    var updatedAt: Long? = null

    @c_2("enabled")
    var enabled: Boolean? = null

    @c_2("timeOffRequests")
    var timeOffRequests: Boolean? = null

    @c_2("shiftCoverRequests")
    var shiftCoverRequests: Boolean? = null

    @c_2("shiftRequestsAdminApproval")
    var shiftRequestsAdminApproval: Boolean? = null

    @c_2("onlyAdminCanCreateAssignedShifts")
    var onlyAdminCanCreateAssignedShifts: Boolean? = null

    @c_2("startOfWorkWeek")
    var startOfWorkWeek: StartOfWorkWeek? = null

    @c_2("weekendUpdate")
    var weekendUpdate: WeekendUpdate? = null

    @c_2("onlyAdminCanUploadSchedule")
    var onlyAdminCanUploadSchedule: Boolean? = null

    @c_2("scheduleFeatureType")
    var scheduleFeatureType: ScheduleFeatureType? = null

    @c_2("scheduleHistoryWeeks")
    var scheduleHistoryWeeks: Int? = null

    @c_2("onlyAdminsCanMakeCrossLocation")
    var onlyAdminsCanMakeCrossLocation: Boolean? = null

    @c_2("supportsCrossLocationShifts")
    var supportsCrossLocationShifts: Boolean? = null

    @c_2("shiftSettings")
    var shiftSettings: ShiftTypeSettings? = null


    /**
     * The companion has no members but lets extension functions target ScheduleSettings.Companion.
     */
    companion object
}
