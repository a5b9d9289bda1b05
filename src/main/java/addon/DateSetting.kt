package addon

import org.joda.time.DateTime

import com.google.gson.annotations.SerializedName

/**
 * This class is open, unlike its sibling settings, so it can be subclassed. The value stays
 * final.
 */
// These are the same base arguments as TextSetting. Only the default value differs.
open class DateSetting(

    @SerializedName("defaultValue")
    val defaultValue: DateTime?,
) : ShareableProperty()
