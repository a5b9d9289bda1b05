package content.theme

/**
 * Gives the colour in the "#RRGGBB" form that Color.parseColor reads: a value sent without its
 * leading '#' gets one.
 */
fun String.formatColor(): String = if (startsWith("#")) this else "#$this"
