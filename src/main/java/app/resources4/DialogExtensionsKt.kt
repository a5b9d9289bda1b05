package app.resources4

import android.app.Dialog

fun Dialog.dismissSafely() {
    try {
        // Dismissing a dialog whose window is already detached can throw. Any exception here is
        // swallowed.
        dismiss()
    } catch (exception: Exception) {
        // failures to dismiss are ignored
    }
}
