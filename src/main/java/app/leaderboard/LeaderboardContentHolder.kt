/*
 * Wraps a view binding and hands out its container as the content view.
 */
package app.leaderboard

import android.view.ViewGroup
import app.databinding.FrameLayoutBinding

class LeaderboardContentHolder(
    private val binding: FrameLayoutBinding
) {

    fun getContentView(): ViewGroup {
        return binding.container
    }
}
