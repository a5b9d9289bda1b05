/*
 * Gson type token for reading the UserDevice returned after an update.
 */
package app.notifications2

import com.google.gson.reflect.TypeToken

class SoundUpdateTypeToken : TypeToken<UserDevice>()
