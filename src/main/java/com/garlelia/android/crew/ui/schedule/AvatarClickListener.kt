package com.garlelia.android.crew.ui.schedule

import android.view.View
import com.garlelia.android.crew.ui.common.AvatarClickCallback

/**
 * Invokes given listener when avatar is clicked.
 */
internal class AvatarClickListener(private val listener: AvatarClickCallback) : View.OnClickListener {

    /**
     * The clicked view is ignored; each click calls the callback once.
     */
    override fun onClick(v: View) {
        listener.onClicked()
    }
}
