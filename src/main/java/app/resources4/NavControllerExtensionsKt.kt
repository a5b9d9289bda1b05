@file:JvmName("NavControllerExtensionsKt")

package app.resources4

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController

// Pops the back stack, or finishes [activity] if nothing could be popped.
fun NavController.popOrFinish(activity: Activity) {
    // popBackStack returns false when nothing was popped, for example at the start destination.
    // The activity is then finished instead of staying on screen.
    if (!popBackStack()) {
        activity.finish()
    }
}

// Returns the current back stack entry's savedStateHandle.
// Returns null if there is no current entry.
fun NavController.getCurrentSavedStateHandle(): SavedStateHandle? {
    return currentBackStackEntry?.savedStateHandle
}

// Returns the previous back stack entry's savedStateHandle.
// Returns null if there is no previous entry.
fun NavController.getPreviousSavedStateHandle(): SavedStateHandle? {
    // A destination can write a result here for the screen below it to read after popping.
    return previousBackStackEntry?.savedStateHandle
}
