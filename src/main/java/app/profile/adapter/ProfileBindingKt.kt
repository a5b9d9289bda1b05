/*
 * Extension helpers that bind profile view items to Android views. They pick strings from
 * resources, work out shout-out link and subtitle state, set up the header avatar or an
 * empty-profile tap handler, and draw org logos as a tinted placeholder or a center-cropped loaded
 * image. No function keeps state; each reads its arguments and writes straight to its receiver.
 */
package app.profile.adapter

import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.avatar.ColorResolver
import app.image.GlideImageLoader
import app.util3.TextDrawable
import com.garlelia.android.crew.R
import com.garlelia.android.crew.profile.adapter.ProfileHeaderCallToAction
import app.profile.adapter.ProfileViewItem.GoldStarShoutOutViewItem
import app.profile.adapter.ProfileViewItem.HeaderViewItem
import io.crew.extendedui.avatar.AvatarImageView

fun getVisibilityLabel(isVisible: Boolean, resources: Resources): String =
    if (isVisible) resources.getString(R.string.profile_visibility_public)
    else resources.getString(R.string.profile_visibility_private)

/**
 * A shout-out links only when it has both a sender name and an avatar profile to open.
 */
internal val GoldStarShoutOutViewItem.isLinkable: Boolean
    get() = !fromName.isNullOrEmpty() && avatarProfile != null

internal val GoldStarShoutOutViewItem.hasSubtitle: Boolean
    get() = !subtitle.isNullOrEmpty()

/**
 * Name "A" with position "B" gives "A, B"; with no position it gives just "A", and with no name it
 * gives null even if a position is set.
 */
internal val GoldStarShoutOutViewItem.subtitle: String?
    get() = if (fromName.isNullOrEmpty()) null else {
        val desc = if (fromPosition.isNullOrEmpty()) "" else ", $fromPosition"
        "$fromName$desc"
    }

internal fun AvatarImageView.bindAvatar(
    headerItem: HeaderViewItem,
    emptyProfileHandler: () -> Unit
) {
    val avatarImageView = this
    // The else branch clears the click listener because the same view may earlier have been bound
    // to an empty profile.
    if (headerItem.isProfileEmpty) {
        avatarImageView.setIconWithTint(
            R.drawable.ic_empty_profile,
            R.drawable.white_circle,
            R.color.transparent
        )

        val onEmptyProfileClick = View.OnClickListener {
            emptyProfileHandler.invoke()
        }

        avatarImageView.setOnClickListener(onEmptyProfileClick)
    } else {
        avatarImageView.setProfile(
            headerItem.avatarProfile,
            R.dimen.medium_icon_font_size,
            R.dimen.jumbo_text_size
        )
        avatarImageView.setOnClickListener(null)
    }
}

internal fun HeaderViewItem.hasCallToAction(action: ProfileHeaderCallToAction): Boolean =
    action in callToActionMode.actions

/**
 * False when the avatar or its name is null; only the current user's own blank name counts as
 * empty.
 */
internal val HeaderViewItem.isProfileEmpty: Boolean
    get() = isCurrentUser && avatarProfile?.fullName?.isEmpty() == true

internal fun ImageView.bindOrgLogoPlaceholder(logoUrl: String?) {
    val background = ColorResolver.resolveColor(logoUrl, R.color.org_logo_background, context)
    val drawable = ContextCompat.getDrawable(context, R.drawable.gray_circle)
    val textDrawable = TextDrawable(
        context,
        R.string.crew_building,
        28f
    ).apply {
        setTextColorRes(R.color.light)
    }

    // SRC_ATOP tints only the circle's drawn pixels with the color resolved from the logo URL; the
    // tint is skipped if getDrawable returned null.
    drawable?.colorFilter =
        PorterDuffColorFilter(background, PorterDuff.Mode.SRC_ATOP)
    ViewCompat.setBackground(this, drawable)
    scaleType = ImageView.ScaleType.CENTER

    setImageDrawable(textDrawable)
}

/**
 * Binds a [TextView] with the given [value], hiding it when null or blank.
 */
internal fun TextView.bindTextOrHide(value: String?) {
    if (value.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        text = value
        visibility = View.VISIBLE
    }
}

/**
 * Returns this value, or the string of [defaultRes] when it is null or empty.
 */
internal fun String?.stringOrResource(@StringRes defaultRes: Int, resources: Resources): String =
    if (this.isNullOrEmpty()) {
        resources.getString(defaultRes)
    } else {
        this
    }

internal fun ImageView.bindCenterCropImage(value: String) {
    scaleType = ImageView.ScaleType.CENTER_CROP
    // Drops any placeholder background, such as the tinted circle, so it doesn't show around the
    // loaded image.
    background = null
    GlideImageLoader.loadPlaceholder(value, this)
}
