package chat.typing

import com.google.gson.Gson

/**
 * The one Gson the app shares for its own JSON (request bodies, stored rows and events). Every
 * accessor below hands out that same instance; callers reach it under the names they use.
 */
object JsonSerializers {

    @JvmStatic
    val gson: Gson = Gson()

    val instance: Gson
        get() = gson

    @JvmStatic
    fun get(): Gson = gson

    @JvmStatic
    fun getDefault(): Gson = gson

    @JvmStatic
    fun getMapper(): Gson = gson

    @JvmStatic
    fun getSerializer(): Gson = gson
}
