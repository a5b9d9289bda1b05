/*
 * Inverse of PostInstallationPrompt.fromJson; it writes this prompt with a fresh plain Gson.
 */
package addon

import com.google.gson.Gson

fun PostInstallationPrompt.toJson(): String = Gson().toJson(this)
