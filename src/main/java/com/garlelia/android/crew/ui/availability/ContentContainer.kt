package com.garlelia.android.crew.ui.availability

import android.view.ViewGroup

import app.databinding.FrameLayoutBinding

/**
 * Wraps the binding of the frame that holds the content.
 * @param binding The binding used to retrieve the container.
 **/
class ContentContainer(private val binding: FrameLayoutBinding) {

    /**
     * The frame to which the content will be attached.
     * @return The view group that holds the content.
     **/
    val container: ViewGroup
        get() = binding.container
}
