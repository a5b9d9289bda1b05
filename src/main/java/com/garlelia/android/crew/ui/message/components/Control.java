/*
 * Five plain constants with no fields; their ordinals follow declaration order, starting with
 * GALLERY.
 */
package com.garlelia.android.crew.ui.message.components;

public enum Control
{
    GALLERY,
    GIF,
    POPUP,
    CAMERA,
    REACTION
}
