/*
 * A Gson-mapped contact record with five nullable fields, each filled from the JSON key in its
 * annotation, with equality and hashing over all five.
 */
package app.model

import com.google.gson.annotations.SerializedName

class Contact {
  @SerializedName("prePhone")
  var prePhone : String? = null
  @SerializedName("phone")
  var phone : String? = null
  @SerializedName("countryCode")
  var countryCode : String? = null
  @SerializedName("email")
  var email : String? = null
  /**
   * Boolean? keeps three states: a missing key stays null, and equals treats null as different
   * from both true and false.
   */
  @SerializedName("noNameFieldOnLocalContact")
  var noNameFieldOnLocalContact : Boolean? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Contact) return false

    if (prePhone != other.prePhone) return false
    if (phone != other.phone) return false
    if (countryCode != other.countryCode) return false
    if (email != other.email) return false
    if (noNameFieldOnLocalContact != other.noNameFieldOnLocalContact) return false

    return true
  }

  override fun hashCode(): Int {
    // Null fields add 0, so a Contact with only phone set hashes to phone's hash times 31 cubed,
    // wrapped to Int.
    var result = prePhone?.hashCode() ?: 0
    result = 31 * result + (phone?.hashCode() ?: 0)
    result = 31 * result + (countryCode?.hashCode() ?: 0)
    result = 31 * result + (email?.hashCode() ?: 0)
    result = 31 * result + (noNameFieldOnLocalContact?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Contact(prePhone=$prePhone, phone=$phone, countryCode=$countryCode, email=$email, noNameFieldOnLocalContact=$noNameFieldOnLocalContact)"
  }
}
