/*
 * Nests an enum naming unknown, start and end date-time types by integer code.
 */
package com.garlelia.android.crew.ui.common.pickitems

class DateAndTimePickItem {

    enum class DateAndTimeType private constructor(private val value: Int) {
        UNKNOWN(-1),
        START(0),
        END(1);

        companion object
    }
}
