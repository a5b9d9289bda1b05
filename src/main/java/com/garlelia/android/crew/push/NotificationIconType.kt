/*
 * Assigns each icon kind a fixed integer code: 1 to 18, then 20 to 31, then 99, with no constant
 * for 19. value() returns the code and fromValue maps a code back to its constant.
 */
package com.garlelia.android.crew.push

enum class NotificationIconType private constructor(private val code: Int) {
    SUCCESS(1),
    ERROR(2),
    NUDGE(3),
    LOL(4),
    INFO(5),
    CHAT(6),
    THANKS(7),
    WOW(8),
    OK(9),
    LIKE(10),
    JOY(11),
    HIGH_FIVE(12),
    DOH(13),
    ONE(14),
    TWO(15),
    THREE(16),
    FOUR(17),
    FIVE(18),
    MAKE_IT_RAIN(20),
    CONGRATS(21),
    GREAT_IDEA(22),
    MIC_DROP(23),
    GO_TEAM(24),
    HUGS(25),
    GOLD_STAR(26),
    GOOD_LUCK(27),
    FEEL_BETTER(28),
    SAD(29),
    WELL_DONE(30),
    NERVOUS(31),
    AWARD_GOLD_STAR(99);

    fun value(): Int {
        return code
    }

    companion object {
        /**
         * Scans all constants in order; any code with no match, such as 0 or 19, falls back to
         * INFO instead of failing.
         */
        fun fromValue(value: Int): NotificationIconType {
            for (iconType in values()) {
                if (iconType.code == value) {
                    return iconType
                }
            }
            return INFO
        }
    }
}
