package com.garlelia.android.crew.profile.avatarpicker;

/**
 * The picker is in exactly one of these states, and BUSY is separate from whether a picture
 * exists.
 */
enum AvatarPickerState {
    PICTURE,
    NO_PICTURE,
    BUSY
}
