/*
 * Styles a gold star reason card from a content theme and turns a gold star action into the
 * matching repository request. bindContentTheme sets the badge image, text, form, ray tint and
 * card colors from the theme's color strings. Each of those strings goes through Color.parseColor,
 * so it must be a parseable color or the call throws. buildApiRequest only chooses which
 * UserRepository call to make and returns its Single without subscribing to it.
 */
package io.crew.android.goldstar

import com.garlelia.android.crew.R
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import api.ApiResult
import app.data.UserRepository
import app.goldstar.databinding.GoldStarReasonCardBinding
import app.image.GlideImageLoader
import io.reactivex.rxjava3.core.Single
import content.theme.ContentTheme

internal fun GoldStarReasonCardBinding.bindContentTheme(contentTheme: ContentTheme) {
    with(root.context) {
        // badge image, falls back to the default gold star
        val imagePublicId = contentTheme.badgeImage?.publicId
        if (imagePublicId != null) {
            val loaded = GlideImageLoader.loadPlaceholder(imagePublicId, entryImage)
            if (loaded == null) {
                entryImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.goldstar_with_circle))
            }
        } else {
            entryImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.goldstar_with_circle))
        }

        // entry text color
        entryText.setTextColor(Color.parseColor(contentTheme.formattedContentColor))

        // form field
        form.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.button_light,
                null
            )
        )
        // alpha fades the whole form view, text and hint included, not only its background.
        form.alpha = 0.6F
        form.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.absolute_black,
                null
            )
        )
        // The hint uses the same theme color as the entry text, while typed text stays black.
        form.setHintTextColor(Color.parseColor(contentTheme.formattedContentColor))

        // masking
        ImageViewCompat.setImageTintList(
            rays,
            ColorStateList.valueOf(Color.parseColor(contentTheme.formattedRayMaskingColor))
        )
        // The background is replaced first so the corner radius set below applies to this new
        // drawable. The cast requires the resource to inflate as a GradientDrawable, or it throws
        // ClassCastException.
        card.background =
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.transparent_rounded_rectangle_14,
                null
            )
        (card.background as GradientDrawable).cornerRadius = 14F

        // colors
        card.setColorFilter(Color.parseColor(contentTheme.formattedBackgroundColor))
    }
}

/**
 * A conversation id takes precedence over an organization id. An Award with neither, or any other
 * component, throws instead of producing a request.
 */
internal fun UserRepository.buildApiRequest(apiAction: GoldStarComponent): Single<out ApiResult<out Any>> =
    when (apiAction) {
        is ApplyReason -> sendAward(apiAction.customReason, apiAction.awardId)
        is Award -> when {
            // Because this branch is tested first, an Award carrying both ids is sent as a direct
            // message and its organizationId is ignored.
            apiAction.conversationId != null -> sendDirectMessage(
                1,
                apiAction.userId,
                apiAction.conversationId,
                apiAction.reasonId,
                apiAction.customReason
            )
            apiAction.organizationId != null -> sendMessageWithoutConversation(
                1,
                apiAction.userId,
                apiAction.organizationId,
                apiAction.reasonId,
                apiAction.customReason
            )
            else -> throw  IllegalArgumentException("Not handled")
        }
        else -> throw IllegalArgumentException("Not handled")
    }
