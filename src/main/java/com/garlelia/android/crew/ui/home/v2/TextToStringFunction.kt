/*
 * A Guava Function that turns an Editable into its current text as a String, for the toolbar
 * search watcher.
 */
package com.garlelia.android.crew.ui.home.v2

import android.text.Editable
import com.google.common.base.Function

internal object TextToStringFunction : Function<Editable, String> {
    override fun apply(editable: Editable?): String {
        return editable.toString()
    }
}
