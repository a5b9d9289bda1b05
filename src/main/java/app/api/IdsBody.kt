package app.api

import u9.c_2

/**
 * A List keeps the given order and any repeated ids as passed.
 */
class IdsBody(@c_2("ids") private val ids: List<String>)
