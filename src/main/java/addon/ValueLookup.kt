/*
 * Finds the choice whose value equals the property's default value. It returns the first match, or
 * null when there is no default or nothing matches.
 */
package addon

fun LongEnumProperty.findElementByValue(): Selectable<*>? {
    for (element in possibleValues) {
        if (defaultValue != null && element?.value == defaultValue) {
            return element
        }
    }

    return null
}

fun PossibleValuesProperty.findOptionByValue(): Option? {
    for (option in possibleValues) {
        if (defaultValue != null && option?.value == defaultValue) {
            return option
        }
    }

    return null
}
