/*
 * Gson type token for reading a fetched UserDevice from JSON.
 */
package app.notifications2

import com.google.gson.reflect.TypeToken

class SoundLookupTypeToken : TypeToken<UserDevice>()
