/*
 * Wraps a reaction option, an enabled or disabled state and an optional set of header actions as
 * an immutable list item that an Orderable-based list can diff and sort. Identity for equals,
 * hashCode and isSameItem rests on the option alone. hasSameContents also compares label, icon,
 * header actions and state to detect a changed row. withState and withHeaderActions return this
 * when nothing would change, otherwise a new copy. compareTo puts items with header actions ahead
 * of the rest.
 */
package com.garlelia.android.crew.ui.common.popupoptions

import androidx.annotation.CheckResult
import java.util.EnumSet
import org.apache.commons.lang3.ObjectUtils
import app.addons.Orderable

class ReactionOptionViewItem private constructor(
    val option: ReactionOption,
    val state: ReactionState,
    val headerActions: Set<ReactionHeaderAction>?
) : Orderable<ReactionOptionViewItem> {

    enum class ReactionState {
        ENABLED,
        DISABLED
    }

    enum class ReactionHeaderAction {
        COPY,
        DELETE,
        SAVE
    }

    /**
     * Items built this way have null header actions, so hasHeaderActions is false for them.
     */
    constructor(reactionOption: ReactionOption, reactionState: ReactionState)
            : this(reactionOption, reactionState, null)

    override fun hasSameContents(another: ReactionOptionViewItem): Boolean {
        if (this === another) {
            return true
        }

        if (option.labelTextResId != another.option.labelTextResId) {
            return false
        }

        if (option.iconResId != another.option.iconResId) {
            return false
        }

        // A null set and an empty set both count as no header actions here, while hasHeaderActions
        // counts an empty set as present.
        val firstItemHasHeaderActions = this.headerActions?.isNotEmpty() ?: false
        val secondItemHasHeaderActions = another.headerActions?.isNotEmpty() ?: false
        if (firstItemHasHeaderActions) {
            if (!secondItemHasHeaderActions) {
                return false
            }
            // Sets are compared by contents, so {COPY, DELETE} matches the shared
            // copyAndDeleteActions constant.
            if (!ObjectUtils.equals(headerActions, another.headerActions)) {
                return false
            }
        } else if (secondItemHasHeaderActions) {
            return false
        }

        // The state is checked last, so toggling ENABLED to DISABLED alone is reported as a
        // content change.
        return state == another.state
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ReactionOptionViewItem) {
            return false
        } else {
            // Only the option counts, so two items that differ only in state or header actions are
            // equal.
            return option == other.option
        }
    }

    /**
     * Items with header actions sort first and tie with each other. The rest are ordered by
     * ObjectUtils.compare on their options.
     */
    override fun compareTo(other: ReactionOptionViewItem): Int {
        val firstItemHasHeaderActions = this.hasHeaderActions()
        val secondItemHasHeaderActions = other.hasHeaderActions()
        if (firstItemHasHeaderActions) {
            return if (secondItemHasHeaderActions) {
                0
            } else {
                -1
            }
        } else if (secondItemHasHeaderActions) {
            return 1
        }
        // Enums compare by ordinal, so THANKS sorts before LIKE, and COPY before DELETE.
        return ObjectUtils.compare(option, other.option)
    }

    @CheckResult
    fun withHeaderActions(reactionHeaderActions: Set<ReactionHeaderAction>): ReactionOptionViewItem {
        // Returns this for an equal set, including when both sets are null.
        if (ObjectUtils.equals(headerActions, reactionHeaderActions)) {
            return this
        }
        return ReactionOptionViewItem(option, state, reactionHeaderActions)
    }

    @CheckResult
    fun withState(reactionState: ReactionState): ReactionOptionViewItem {
        return if (this.state ==reactionState) {
            this
        } else {
            // The header actions set is passed along by reference, not copied.
            ReactionOptionViewItem(this.option, reactionState, this.headerActions)
        }
    }

    override fun isSameItem(another: ReactionOptionViewItem): Boolean {
        // hashCode is the option's hash, so two items with the same option count as the same item
        // whatever their state.
        return this === another || hashCode() == another.hashCode()
    }

    override fun hashCode(): Int {
        return option.hashCode()
    }

    fun hasHeaderActions(): Boolean {
        // True even for an empty set, which changes the sort order but not hasSameContents.
        return headerActions != null
    }

    companion object {
        /**
         * Preset header-action sets to pass to create or withHeaderActions.
         */
        @JvmField
        val copyActions: EnumSet<ReactionHeaderAction> = EnumSet.of(ReactionHeaderAction.COPY)
        @JvmField
        val saveActions: EnumSet<ReactionHeaderAction> = EnumSet.of(ReactionHeaderAction.SAVE)
        @JvmField
        val deleteActions: EnumSet<ReactionHeaderAction> = EnumSet.of(ReactionHeaderAction.DELETE)
        @JvmField
        val copyAndDeleteActions: EnumSet<ReactionHeaderAction> =
            EnumSet.of(ReactionHeaderAction.COPY, ReactionHeaderAction.DELETE)
        @JvmField
        val deleteAndSaveActions: EnumSet<ReactionHeaderAction> =
            EnumSet.of(ReactionHeaderAction.DELETE, ReactionHeaderAction.SAVE)

        /**
         * Creates an enabled item with the COPY option that carries the given header actions.
         */
        fun create(actions: Set<ReactionHeaderAction>): ReactionOptionViewItem {
            // Every item made here uses the COPY option, so any two of them are equal, share a
            // hash code and tie in compareTo.
            return ReactionOptionViewItem(ReactionOption.COPY, ReactionState.ENABLED, actions)
        }
    }
}
