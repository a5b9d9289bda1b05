/*
 * Holds schedule options filled from JSON through SerializedName. Every property is a nullable var
 * that starts at null, so a key absent from the input stays null. SettingsChecksKt reads several
 * of the Boolean flags and treats null as false.
 */
package app.org

import io.crew.android.models.organization.ScheduleFeatureType
import io.crew.android.models.organization.StartOfWorkWeek
import io.crew.android.models.organization.WeekendUpdate
import com.google.gson.annotations.SerializedName

/**
 * It has no constructor parameters, so it can be built empty and its fields set one at a time.
 */
class ScheduleSettings {
    @SerializedName("updatedAt")
    var updatedAt: Long? = null

    @SerializedName("enabled")
    var enabled: Boolean? = null

    @SerializedName("timeOffRequests")
    var timeOffRequests: Boolean? = null

    @SerializedName("shiftCoverRequests")
    var shiftCoverRequests: Boolean? = null

    @SerializedName("shiftRequestsAdminApproval")
    var shiftRequestsAdminApproval: Boolean? = null

    @SerializedName("onlyAdminCanCreateAssignedShifts")
    var onlyAdminCanCreateAssignedShifts: Boolean? = null

    @SerializedName("startOfWorkWeek")
    var startOfWorkWeek: StartOfWorkWeek? = null

    @SerializedName("weekendUpdate")
    var weekendUpdate: WeekendUpdate? = null

    @SerializedName("onlyAdminCanUploadSchedule")
    var onlyAdminCanUploadSchedule: Boolean? = null

    @SerializedName("scheduleFeatureType")
    var scheduleFeatureType: ScheduleFeatureType? = null

    @SerializedName("scheduleHistoryWeeks")
    var scheduleHistoryWeeks: Int? = null

    @SerializedName("onlyAdminsCanMakeCrossLocation")
    var onlyAdminsCanMakeCrossLocation: Boolean? = null

    @SerializedName("supportsCrossLocationShifts")
    var supportsCrossLocationShifts: Boolean? = null

    /**
     * Nested per-shift-type settings, which are null when the key is absent.
     */
    @SerializedName("shiftSettings")
    var shiftSettings: ShiftTypeSettings? = null


    /**
     * This companion object is empty; it lets extension functions be declared on
     * ScheduleSettings.Companion and called through the class name.
     */
    companion object
}
