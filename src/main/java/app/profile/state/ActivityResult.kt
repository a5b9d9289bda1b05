package app.profile.state

import android.content.Intent

/**
 * An activity result that the profile fragment received, handed on to the view models that
 * started the request (the avatar picker, the profile editor).
 */
data class ActivityResult(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
)
