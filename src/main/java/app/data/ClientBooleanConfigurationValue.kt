/*
 * Holds one named boolean setting and, when handled, writes it into a Gson JsonObject as a JSON
 * boolean under that name. Equality and hashing both use the name and the value together.
 */
package app.data

import com.google.gson.JsonObject

@Suppress("SpellCheckingInspection")
class ClientBooleanConfigurationValue(
  private val mPropertyName: String,
  private val value: Boolean
) : EventHandler {
  /*
   * (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    // Requires the exact same runtime class, so a subclass instance never compares equal; the cast
    // after the class check cannot fail.
    return other != null && ClientBooleanConfigurationValue::class.java == other.javaClass &&
      value == (other as ClientBooleanConfigurationValue).value &&
      mPropertyName == other.mPropertyName
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  override fun hashCode(): Int {
    var result = mPropertyName.hashCode()
    // The boolean is folded in as 1 or 0; for a name whose hash is h, true gives 31*h+1 and false
    // gives 31*h.
    result = 31 * result + if (value) 1 else 0
    return result
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  override fun toString(): String {
    return "ClientStringConfigurationValue{mPropertyName='" + mPropertyName + '\''.toString() +
      ", mValue='" + value + '\''.toString() + '}'.toString()
  }

  override fun handle(jsonObject: JsonObject) {
    // addProperty replaces any property already stored under this name, so the last value handled
    // for a name wins.
    jsonObject.addProperty(mPropertyName, value)
  }
}
