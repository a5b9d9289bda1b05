package com.garlelia.android.crew.ui.common;

/**
 * Lists the media sources a capture or picker flow can use.
 */
public enum CameraSource {
    PHOTO,
    VIDEO,
    GALLERY,
    FILES
}
