/*
 * Carries the generic type Set<Contact> for Gson, which a plain class literal would erase.
 */
package com.garlelia.android.crew.ui.message

import app.org.Contact
import com.google.gson.reflect.TypeToken

class SetTypeToken internal constructor() : TypeToken<Set<Contact>>()
