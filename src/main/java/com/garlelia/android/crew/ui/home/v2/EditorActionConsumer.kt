/*
 * Returns true for every editor action, so the TextView treats each one as handled and skips its
 * default handling.
 */
package com.garlelia.android.crew.ui.home.v2

import android.view.KeyEvent
import android.widget.TextView

// Consumes all editor action events.
internal object EditorActionConsumer : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, id: Int, event: KeyEvent?): Boolean {
        return true
    }
}
