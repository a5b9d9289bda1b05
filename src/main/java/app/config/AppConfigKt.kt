/*
 * Reads appDeprecated from sqMigration, treating a null sqMigration as false, and serializes
 * AppConfig with Gson.
 */
package app.config

import com.google.gson.Gson
import io.crew.android.models.appconfig.AppConfig

val AppConfig.isFeatureEnabled: Boolean
  get() = sqMigration?.appDeprecated == true

fun AppConfig.toJson(): String = Gson().toJson(this)
