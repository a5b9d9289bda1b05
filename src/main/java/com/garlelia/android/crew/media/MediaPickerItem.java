/*
 * Dialog entries of the media picker. Each pairs two string resource ids, the first stored as the
 * image id and the second as the label id.
 */
package com.garlelia.android.crew.media;

import androidx.annotation.StringRes;

import com.garlelia.android.crew.R;

public enum MediaPickerItem {

    ATTACH_PHOTO(R.string.crew_images, R.string.attach_photo),
    ATTACH_VIDEO(R.string.crew_play, R.string.attach_video),
    TAKE_PHOTO(R.string.crew_camera, R.string.take_photo),
    TAKE_VIDEO(R.string.crew_video_camera, R.string.take_video),
    ATTACH_FILE(R.string.crew_enterprise_file, R.string.upload_file),
    ;

    @StringRes
    public final int mImageResId;

    @StringRes
    public final int mTextResId;

    MediaPickerItem(@StringRes int imageResId,
                           @StringRes int textResId) {
        mImageResId = imageResId;
        mTextResId = textResId;
    }
}
