package addon

import com.google.gson.annotations.SerializedName

/**
 * AddOnPropertyDeserializer builds this only with a default found among possibleValues.
 */
class LongEnumProperty(
    @SerializedName("defaultValue")
    val defaultValue: Long?,
    val possibleValues: Collection<Selectable<*>>,
) : AddOnProperty()
