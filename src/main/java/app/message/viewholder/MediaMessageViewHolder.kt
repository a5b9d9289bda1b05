/*
 * Base for message rows that play media: every playback, video and surface hook is an open no-op,
 * so a subclass overrides only the events it handles, as the audio holder does for playback and
 * its texture view. The default getSurfaceTexture returns a private field.
 */
package app.message.viewholder

import android.graphics.SurfaceTexture
import android.view.View
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.android.models.message.Message

abstract class MediaMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {
    private var surfaceTexture: SurfaceTexture? = null

    /**
     * Wires playback controls for the bound item; the default adds none.
     */
    open fun bindMediaControls(
        viewItem: MessageListViewItem,
        listener: MessageListItemListener
    ) {}

    open fun onPlaybackStarted() {}
    open fun onPlaybackPaused() {}
    open fun onVideoReady() {}
    open fun onVideoReset() {}

    open fun onVideoCompleted() {}
    open fun onSurfaceReleased() {}
    open fun hideTextureView() {}
    open fun showTextureView() {}

    open fun bindVideo(video: Message.Video) {}
    open fun onVideoAttached(viewItem: MessageListViewItem, listener: MessageListItemListener) {}
    open fun hideVideoSurface(viewItem: MessageListViewItem, listener: MessageListItemListener) {}
    open fun getSurfaceTexture(): SurfaceTexture? {
        return surfaceTexture
    }
}
