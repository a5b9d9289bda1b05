package com.garlelia.android.crew.ui.schedule

import android.view.View
import com.garlelia.android.crew.ui.common.ActionClickCallback

/**
 * Invokes given callback when action is clicked.
 */
internal class ActionClickListener(private val listener: ActionClickCallback) : View.OnClickListener {

    /**
     * The clicked view is ignored; each click calls the callback once.
     */
    override fun onClick(v: View) {
        listener.onClicked()
    }
}
