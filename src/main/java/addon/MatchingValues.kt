/*
 * Wraps a set of strings and converts it to primitive arrays in the set's iteration order. Each
 * conversion is all or nothing: if any element fails to parse, the result is an empty array rather
 * than a partly filled one.
 */
package addon

class MatchingValues(val mMatchingValues: Set<String>) : BaseValues() {

    fun toBooleanArray(): BooleanArray {
        var booleans = BooleanArray(mMatchingValues.size)
        try {
            var i = 0
            for (value in mMatchingValues) {
                // toBoolean yields true only for "true" ignoring case, so "yes" or "1" become
                // false instead of failing.
                booleans[i] = value.toBoolean()
                i++
            }
        } catch (e: Exception) {
            booleans = BooleanArray(0)
        }

        return booleans
    }

    fun toDoubleArray(): DoubleArray {
        var doubles = DoubleArray(mMatchingValues.size)
        try {
            var i = 0
            for (value in mMatchingValues) {
                // E.g. {"1.5", "x"} gives an empty array, because "x" throws
                // NumberFormatException.
                doubles[i] = value.toDouble()
                i++
            }
        } catch (e: Exception) {
            doubles = DoubleArray(0)
        }

        return doubles
    }

    fun toLongArray(): LongArray {
        var longs = LongArray(mMatchingValues.size)
        try {
            var i = 0
            for (value in mMatchingValues) {
                // toLong accepts only whole numbers, so "2.0" also empties the result.
                longs[i] = value.toLong()
                i++
            }
        } catch (e: Exception) {
            longs = LongArray(0)
        }

        return longs
    }

}
