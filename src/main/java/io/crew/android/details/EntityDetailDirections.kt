/*
 * Builds the NavDirections values that EntityDetailActivity uses for its start arguments and for
 * switching between entities. Each private action class pairs a fixed action id with an entity id
 * and an entity type string. Each one also exposes both strings as a Bundle under the keys
 * "entityId" and "entityType". Because the classes are private, the Factory companion is the only
 * way to obtain them. Their equals and hashCode compare both strings, so two directions built from
 * the same values are equal.
 */
package io.crew.android.details

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.navigation.NavDirections

class EntityDetailDirections {
  /**
   * Carries the action id groupDetailStart. EntityDetailActivity uses it only for its arguments
   * when setting the graph.
   */
  private class GroupDetailStartAction(
    private val entityId: String,
    private val entityType: String
  ) : NavDirections {
    override val actionId: Int = R.id.groupDetailStart

    /**
     * A new Bundle is built on every access, so changes made by callers never reach this object.
     * The keys must match the ones onCreate reads from the intent extras.
     */
    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putString("entityId", this.entityId)
        bundle.putString("entityType", this.entityType)
        return bundle
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // The exact-class check means two different action classes holding the same strings are
      // never equal.
      if (other == null || other.javaClass != javaClass) return false
      other as GroupDetailStartAction

      if (entityId != other.entityId) return false
      if (entityType != other.entityType) return false

      return true
    }

    override fun hashCode(): Int {
      // Combines the two fields as 31 * hash(entityId) + hash(entityType), so swapping the two
      // values usually changes the hash.
      var result = entityId.hashCode()
      result = 31 * result + entityType.hashCode()
      return result
    }

    override fun toString(): String {
      return "GroupDetailStart(entityId=$entityId, entityType=$entityType)"
    }
  }

  private class SwitchToLocationGroupDetailsAction(
    private val entityId: String,
    private val entityType: String
  ) : NavDirections {
    /**
     * Targets the switchToLocationGroupDetails action id. Its arguments use the same two keys as
     * the start action.
     */
    override val actionId: Int = R.id.switchToLocationGroupDetails

    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putString("entityId", this.entityId)
        bundle.putString("entityType", this.entityType)
        return bundle
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other.javaClass != javaClass) return false
      other as SwitchToLocationGroupDetailsAction

      if (entityId != other.entityId) return false
      if (entityType != other.entityType) return false

      return true
    }

    override fun hashCode(): Int {
      var result = entityId.hashCode()
      result = 31 * result + entityType.hashCode()
      return result
    }

    override fun toString(): String {
      return "SwitchToLocationGroupDetails(entityId=$entityId, entityType=$entityType)"
    }
  }

  private class SwitchToLocationConversationDetailsAction(
    private val entityId: String,
    private val entityType: String
  ) : NavDirections {
    /**
     * Targets the switchToLocationConversationDetails action id. Aside from that, it matches the
     * group switch action field for field.
     */
    override val actionId: Int = R.id.switchToLocationConversationDetails

    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putString("entityId", this.entityId)
        bundle.putString("entityType", this.entityType)
        return bundle
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other.javaClass != javaClass) return false
      other as SwitchToLocationConversationDetailsAction

      if (entityId != other.entityId) return false
      if (entityType != other.entityType) return false

      return true
    }

    override fun hashCode(): Int {
      var result = entityId.hashCode()
      result = 31 * result + entityType.hashCode()
      return result
    }

    override fun toString(): String {
      return "SwitchToLocationConversationDetails(entityId=$entityId, entityType=$entityType)"
    }
  }

    /**
     * Each function wraps its two strings in one action class and returns it typed only as
     * NavDirections. Callers pass the type as a string, such as EntityType.GROUP.name.
     */
    companion object Factory {
    fun groupDetailStart(entityId: String, entityType: String): NavDirections =
        GroupDetailStartAction(entityId, entityType)

    fun switchToLocationConversation(entityId: String, entityType: String): NavDirections =
        SwitchToLocationConversationDetailsAction(entityId, entityType)

    fun switchToLocationGroup(entityId: String, entityType: String): NavDirections =
        SwitchToLocationGroupDetailsAction(entityId, entityType)
    }
    }
