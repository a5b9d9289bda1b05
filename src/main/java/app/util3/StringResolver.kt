/*
 * Resolves string resources through the held Context, either plain or formatted with one Int or
 * several arguments.
 */
package app.util3

import android.content.Context
import androidx.annotation.StringRes

/**
 * Simple utility to resolve string resources.
 */
class StringResolver(private val context: Context) {

    fun getString(@StringRes stringRes: Int): String {
        return context.getString(stringRes)
    }

    fun getStringWithArg(@StringRes stringRes: Int, argument: Int): String {
        return context.getString(stringRes, argument)
    }

    /**
     * The spread operator passes the arguments as separate format arguments, not as one array.
     */
    fun getStringWithArgs(@StringRes stringRes: Int, vararg arguments: Any): String {
        return context.getString(stringRes, *arguments)
    }
}
