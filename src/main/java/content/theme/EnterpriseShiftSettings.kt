package content.theme

import com.google.gson.annotations.SerializedName
import io.crew.android.models.enterprise.ShiftType

/**
 * The enterprise account's shift add-on: whether it is on, and whether shifts are entered by hand
 * (MANUAL) or come in automatically (AUTO). Absent keys stay null.
 */
class EnterpriseShiftSettings(
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("type") val type: ShiftType? = null
)
