package com.garlelia.android.crew.profile.avatarpicker;

/**
 * What the avatar picker view shows: the picture, the no-picture placeholder, or the spinner.
 * BUSY is separate from whether a picture exists.
 */
enum ViewMode {
    PICTURE,
    NO_PICTURE,
    BUSY
}
