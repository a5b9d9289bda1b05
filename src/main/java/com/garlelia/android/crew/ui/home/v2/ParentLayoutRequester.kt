/*
 * A Runnable that asks the parent of the given view to lay itself out again when it runs.
 */
package com.garlelia.android.crew.ui.home.v2

import android.widget.TextView

internal class ParentLayoutRequester(private val view: TextView): Runnable {
    override fun run() {
        view.parent.requestLayout()
    }
}
