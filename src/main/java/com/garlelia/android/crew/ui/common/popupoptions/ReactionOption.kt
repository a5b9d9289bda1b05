/*
 * Lists each option a message popup can offer: reactions plus gold star, task, copy, save and
 * delete. Each option carries an icon, a summary icon, a label string, an optional message
 * reaction type and a padding dimension. Every entry here uses the same drawable for both icons.
 * fromReactionType maps a message reaction type back to its option, and entries with a null
 * reaction type are never returned by it.
 */
package com.garlelia.android.crew.ui.common.popupoptions

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garlelia.android.crew.R
import io.crew.android.models.message.Message
import logging.LoggerProvider

/**
 * Declaration order is the sort order that ReactionOptionViewItem.compareTo uses for items without
 * header actions, because enums compare by ordinal. Moving an entry therefore moves it in any list
 * sorted that way.
 */
enum class ReactionOption(
    @DrawableRes val iconResId: Int,
    @DrawableRes val summaryIconResId: Int,
    @StringRes val labelTextResId: Int,
    val reactionType: Message.ReactionType?,
    @DimenRes val paddingResId: Int
) {
    /**
     * THANKS is first, so it sorts ahead of every other option without header actions.
     */
    THANKS(
        R.drawable.ic_reaction_thank, R.drawable.ic_reaction_thank, R.string.action_thanks,
        Message.ReactionType.THANKS,
        R.dimen.small_margin
    ),
    /**
     * Uses extra_small_margin padding rather than the small_margin that most entries use.
     */
    LIKE(
        R.drawable.ic_reaction_like, R.drawable.ic_reaction_like, R.string.like,
        Message.ReactionType.LIKE,
        R.dimen.extra_small_margin
    ),
    /**
     * No message reaction type and tiny_margin padding; fromReactionType never yields this entry.
     */
    GOLD_STAR(
        R.drawable.ic_reaction_starburst, R.drawable.ic_reaction_starburst, R.string.gold_star,
        null,
        R.dimen.tiny_margin
    ),
    LOL(
        R.drawable.ic_reaction_lol, R.drawable.ic_reaction_lol, R.string.lol,
        Message.ReactionType.LOL,
        R.dimen.small_margin
    ),
    JOY(
        R.drawable.ic_reaction_joy, R.drawable.ic_reaction_joy, R.string.joy,
        Message.ReactionType.JOY,
        R.dimen.small_margin
    ),
    OK(
        R.drawable.ic_reaction_ok, R.drawable.ic_reaction_ok, R.string.ok,
        Message.ReactionType.OK,
        R.dimen.small_margin
    ),
    HIGH_FIVE(
        R.drawable.ic_reaction_high_five, R.drawable.ic_reaction_high_five,
        R.string.high_five,
        Message.ReactionType.HIGH_FIVE,
        R.dimen.small_margin
    ),
    /**
     * Another entry with extra_small_margin padding.
     */
    GO_TEAM(
        R.drawable.ic_reaction_go_team, R.drawable.ic_reaction_go_team, R.string.go_team,
        Message.ReactionType.GO_TEAM,
        R.dimen.extra_small_margin
    ),
    WOW(
        R.drawable.ic_reaction_wow, R.drawable.ic_reaction_wow, R.string.wow,
        Message.ReactionType.WOW,
        R.dimen.small_margin
    ),
    DOH(
        R.drawable.ic_reaction_doh, R.drawable.ic_reaction_doh, R.string.doh,
        Message.ReactionType.DOH,
        R.dimen.small_margin
    ),
    ONE(
        R.drawable.ic_reaction_1, R.drawable.ic_reaction_1, R.string.one,
        Message.ReactionType.ONE,
        R.dimen.small_margin
    ),
    TWO(
        R.drawable.ic_reaction_2, R.drawable.ic_reaction_2, R.string.two,
        Message.ReactionType.TWO,
        R.dimen.small_margin
    ),
    THREE(
        R.drawable.ic_reaction_3, R.drawable.ic_reaction_3, R.string.three,
        Message.ReactionType.THREE,
        R.dimen.small_margin
    ),
    FOUR(
        R.drawable.ic_reaction_4, R.drawable.ic_reaction_4, R.string.four,
        Message.ReactionType.FOUR,
        R.dimen.small_margin
    ),
    FIVE(
        R.drawable.ic_reaction_5, R.drawable.ic_reaction_5, R.string.five,
        Message.ReactionType.FIVE,
        R.dimen.small_margin
    ),
    HUGS(
        R.drawable.ic_reaction_hugs, R.drawable.ic_reaction_hugs, R.string.hugs,
        Message.ReactionType.HUGS,
        R.dimen.small_margin
    ),
    /**
     * Uses tiny_margin padding, like GOLD_STAR.
     */
    MAKE_IT_RAIN(
        R.drawable.ic_reaction_make_it_rain, R.drawable.ic_reaction_make_it_rain,
        R.string.make_it_rain,
        Message.ReactionType.MAKE_IT_RAIN,
        R.dimen.tiny_margin
    ),
    CONGRATS(
        R.drawable.ic_reaction_congrats, R.drawable.ic_reaction_congrats,
        R.string.congrats,
        Message.ReactionType.CONGRATS,
        R.dimen.small_margin
    ),
    /**
     * Uses extra_small_margin padding, like LIKE and GO_TEAM.
     */
    GREAT_IDEA(
        R.drawable.ic_reaction_great_idea, R.drawable.ic_reaction_great_idea,
        R.string.great_idea,
        Message.ReactionType.GREAT_IDEA,
        R.dimen.extra_small_margin
    ),
    MIC_DROP(
        R.drawable.ic_reaction_mic_drop, R.drawable.ic_reaction_mic_drop,
        R.string.mic_drop,
        Message.ReactionType.MIC_DROP,
        R.dimen.small_margin
    ),
    GOOD_LUCK(
        R.drawable.ic_reaction_good_luck, R.drawable.ic_reaction_good_luck,
        R.string.good_luck,
        Message.ReactionType.GOOD_LUCK,
        R.dimen.small_margin
    ),
    FEEL_BETTER(
        R.drawable.ic_reaction_feel_better, R.drawable.ic_reaction_feel_better,
        R.string.feel_better,
        Message.ReactionType.FEEL_BETTER,
        R.dimen.small_margin
    ),
    SAD(
        R.drawable.ic_reaction_sad, R.drawable.ic_reaction_sad, R.string.sad,
        Message.ReactionType.SAD,
        R.dimen.small_margin
    ),
    WELL_DONE(
        R.drawable.ic_reaction_well_done, R.drawable.ic_reaction_well_done,
        R.string.well_done,
        Message.ReactionType.WELL_DONE,
        R.dimen.small_margin
    ),
    NERVOUS(
        R.drawable.ic_reaction_nervous, R.drawable.ic_reaction_nervous,
        R.string.nervous,
        Message.ReactionType.NERVOUS,
        R.dimen.small_margin
    ),
    FIRE(
        R.drawable.ic_reaction_fire, R.drawable.ic_reaction_fire, R.string.fire,
        Message.ReactionType.FIRE,
        R.dimen.small_margin
    ),
    ONE_HUNDRED(
        R.drawable.ic_reaction_100, R.drawable.ic_reaction_100, R.string.one_hundred,
        Message.ReactionType.ONE_HUNDRED,
        R.dimen.small_margin
    ),
    SUCCESS(
        R.drawable.ic_reaction_success, R.drawable.ic_reaction_success,
        R.string.success_icon,
        Message.ReactionType.SUCCESS,
        R.dimen.small_margin
    ),
    EXCLAIM(
        R.drawable.ic_reaction_emphasize, R.drawable.ic_reaction_emphasize,
        R.string.exclaim,
        Message.ReactionType.EXCLAIM,
        R.dimen.small_margin
    ),
    THINKING(
        R.drawable.ic_reaction_thinking, R.drawable.ic_reaction_thinking,
        R.string.thinking,
        Message.ReactionType.THINKING,
        R.dimen.small_margin
    ),
    /**
     * No message reaction type, so this entry can only be chosen directly, never through
     * fromReactionType.
     */
    TASK(
        R.drawable.ic_reaction_add_task, R.drawable.ic_reaction_add_task,
        R.string.task,
        null,
        R.dimen.small_margin
    ),
    /**
     * Copy, save and delete have no reaction type; ReactionOptionViewItem.create builds every
     * header-action item on COPY.
     */
    COPY(R.drawable.copy_icon_24, R.drawable.copy_icon_24, R.string.copy, null, R.dimen.small_margin),
    SAVE(R.drawable.save_icon_24, R.drawable.save_icon_24, R.string.save, null, R.dimen.small_margin),
    /**
     * DELETE is the last entry, so it sorts after all the others by ordinal.
     */
    DELETE(R.drawable.delete_icon_24, R.drawable.delete_icon_24, R.string.delete, null, R.dimen.small_margin);

    companion object {
        /**
         * Records reaction types that have no matching option.
         */
        private val logger = LoggerProvider.LOGGER.get()

        /**
         * Creates a [ReactionOption] from its [Message.ReactionType] or
         * logs an error if there's no matching type. Returns null in the event of an error.
         */
        fun fromReactionType(type: Message.ReactionType): ReactionOption? {
            // Matches by explicit cases rather than by each entry's reactionType field, so an
            // entry given a new reaction type also needs a case here or lookups for it return
            // null.
            return when (type) {
                Message.ReactionType.THANKS -> THANKS
                Message.ReactionType.LIKE -> LIKE
                Message.ReactionType.OK -> OK
                Message.ReactionType.LOL -> LOL
                Message.ReactionType.WOW -> WOW
                Message.ReactionType.JOY -> JOY
                Message.ReactionType.HIGH_FIVE -> HIGH_FIVE
                Message.ReactionType.GO_TEAM -> GO_TEAM
                Message.ReactionType.DOH -> DOH
                Message.ReactionType.ONE -> ONE
                Message.ReactionType.TWO -> TWO
                Message.ReactionType.THREE -> THREE
                Message.ReactionType.FOUR -> FOUR
                Message.ReactionType.FIVE -> FIVE
                Message.ReactionType.HUGS -> HUGS
                Message.ReactionType.MAKE_IT_RAIN -> MAKE_IT_RAIN
                Message.ReactionType.CONGRATS -> CONGRATS
                Message.ReactionType.GREAT_IDEA -> GREAT_IDEA
                Message.ReactionType.MIC_DROP -> MIC_DROP
                Message.ReactionType.GOOD_LUCK -> GOOD_LUCK
                Message.ReactionType.FEEL_BETTER -> FEEL_BETTER
                Message.ReactionType.NERVOUS -> NERVOUS
                Message.ReactionType.SAD -> SAD
                Message.ReactionType.WELL_DONE -> WELL_DONE
                Message.ReactionType.FIRE -> FIRE
                Message.ReactionType.ONE_HUNDRED -> ONE_HUNDRED
                Message.ReactionType.SUCCESS -> SUCCESS
                Message.ReactionType.EXCLAIM -> EXCLAIM
                // THINKING is the last mapped case; the mapped cases cover every entry whose
                // reactionType is not null.
                Message.ReactionType.THINKING -> THINKING
                else -> {
                    // Any reaction type without a case is logged and mapped to null, so callers
                    // must handle a null result.
                    logger.error("Unknown reaction type: $type", "RxnOptn")
                    null
                }
            }
        }
    }
}
