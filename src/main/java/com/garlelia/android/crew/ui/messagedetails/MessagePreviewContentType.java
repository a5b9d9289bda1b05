/*
 * Ties each kind of preview content to a string resource id, which the constructor stores once and
 * getStringResId returns.
 */
package com.garlelia.android.crew.ui.messagedetails;

import androidx.annotation.StringRes;

import com.garlelia.android.crew.R;

enum MessagePreviewContentType
    {
        /**
         * TEXT passes 0 rather than an R.string id, so getStringResId returns 0 for it.
         */
        TEXT(0),
        IMAGE(R.string.message_preview_content_image),
        AUDIO(R.string.message_preview_content_audio),
        VIDEO(R.string.message_preview_content_video),
        DOCUMENT(R.string.message_preview_content_document);

        MessagePreviewContentType(@StringRes int stringResId)
        {
            this.stringResId = stringResId;
        }

        private final int stringResId;

        public final int getStringResId()
        {
            return stringResId;
        }
    }
