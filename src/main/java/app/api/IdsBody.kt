/*
 * Wraps a list of ID strings under an "ids" JSON key, keeping their order.
 */
package app.api

import com.google.gson.annotations.SerializedName

class IdsBody(@SerializedName("ids") private val ids: List<String>)
