/*
 * A Gson-mapped pair of a user reference and a mutable lastSeen value, compared and hashed by
 * both.
 */
package app.model

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName

class ConnectedUser (
    @SerializedName("userId")
  val userId : EntityReference,
    @SerializedName("lastSeen")
  var lastSeen : Long
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ConnectedUser) return false

    if (userId != other.userId) return false
    if (lastSeen != other.lastSeen) return false

    return true
  }

  override fun hashCode(): Int {
    var result = userId.hashCode()
    // lastSeen is a var that feeds the hash, so an instance must not be updated while it is held
    // in a hash set or used as a map key.
    result = 31 * result + lastSeen.hashCode()
    return result
  }

  override fun toString(): String {
    return "ConnectedUser(userId=$userId, lastSeen=$lastSeen)"
  }
}
