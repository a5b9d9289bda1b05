/*
 * Binds an avatar into one inflated layout with three children: a main image, an initials text and
 * an overlay image. The profile, external user, contact and raw id setters lead into bindAvatar,
 * which loads an image when an id is present and otherwise draws initials over a tinted circle.
 * The placeholder, icon and text setters write the same children directly. Backgrounds are painted
 * on the main image rather than on this layout, and each bind resets what the previous one left,
 * so a reused view shows only the new entry.
 */
package io.crew.extendedui.avatar

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat
import app.avatar.ColorResolver
import app.avatar.DisplayableUser
import app.avatar.extractInitials
import app.calendar.ExternalUser
import app.org.Contact
import fonts.FontProvider
import app.image.GlideImageLoader
import app.image.cancelLoad
import app.image.loadImage
import io.crew.baseui.font.FontType
import app.model.Avatar
import app.model.toSummary
import com.bumptech.glide.request.target.Target
import com.garlelia.android.crew.R

/**
 * Shows one of three things: a loaded image, initials over a tinted circle, or an icon. A separate
 * overlay image sits on top. Every bind path shown here returns null as its Glide Target.
 */
open class AvatarImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * All three children are bound once in init and reused by every bind.
     */
    private val imageView: ImageView
    private val textView: TextView
    private val overlayView: ImageView

    init {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // FrameLayout and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.avatar_image, this, true)
        imageView = findViewById(R.id.avatar_image_image)
        textView = findViewById(R.id.avatar_text_view)
        overlayView = findViewById(R.id.avatar_overlay)
    }

    /**
     * A drawable id of -1 means no overlay, and the bind paths then clear the overlay bitmap
     * instead of loading a resource. The alpha applies to the main image, so a requested
     * replacement dims the current avatar to half opacity under the minus icon.
     */
    enum class OverlayState(@DrawableRes val overlayDrawableId: Int, val alpha: Float) {
        NONE(-1, 1f),
        REPLACEMENT_REQUESTED(R.drawable.ic_avatar_minus, 0.5f),
        ADDITION_REQUESTED(R.drawable.ic_avatar_plus, 1f);
    }

    companion object {
        private fun getInitials(name: String?): String = extractInitials(name)
    }

    fun setProfile(
        profile: Avatar?,
        @DimenRes sizeRes: Int,
        @DimenRes textSize: Int
    ): Target<Drawable>? {
        // Passing -1 and 1f clears any overlay and restores the full opacity left by an earlier
        // setProfileWithOverlay call on the same view.
        return bindProfileWithOverlay(
            profile,
            sizeRes,
            textSize,
            -1,
            1f)
    }

    fun setProfileWithOverlay(
        profile: Avatar?,
        @DimenRes sizeRes: Int,
        @DimenRes textSize: Int,
        overlayState: OverlayState
    ): Target<Drawable>? {
        return bindProfileWithOverlay(
            profile,
            sizeRes,
            textSize,
            overlayState.overlayDrawableId,
            overlayState.alpha
        )
    }

    fun setExternalUser(
        externalUser: ExternalUser?,
        @DimenRes sizeRes: Int,
        @DimenRes textSize: Int
    ): Target<Drawable>? {
        return bindExternalUserWithOverlay(
            externalUser,
            sizeRes,
            textSize,
            -1,
            1f
        )
    }


    private fun bindProfileWithOverlay(
        profile: Avatar?,
        @DimenRes sizeRes: Int,
        @DimenRes textSize: Int,
        @DrawableRes drawableId: Int,
        alpha: Float
    ): Target<Drawable>? {
        // Clears the previous circle background and bitmap first, so a null profile leaves only a
        // transparent image with the text hidden.
        imageView.background = null
        imageView.setImageBitmap(null)
        if (profile == null) {
            imageView.setImageResource(android.R.color.transparent)
            textView.visibility = View.GONE
            return null
        } else {
            // The overlay is only touched when a profile exists; -1 clears its bitmap.
            overlayView.apply {
                if (drawableId != -1) {
                    setImageResource(drawableId)
                } else {
                    setImageBitmap(null)
                }
            }
            imageView.alpha = alpha
            return bindProfileImage(
                profile,
                sizeRes,
                textSize
            )
        }
    }

    private fun bindExternalUserWithOverlay(
        externalUser: ExternalUser?,
        @DimenRes sizeRes: Int,
        @DimenRes textSize: Int,
        @DrawableRes drawableId: Int,
        alpha: Float
    ): Target<Drawable>? {
        if (externalUser == null) {
            imageView.setImageResource(android.R.color.transparent)
            textView.visibility = View.GONE
            return null
        } else {
            overlayView.apply {
                if (drawableId != -1) {
                    setImageResource(drawableId)
                } else {
                    setImageBitmap(null)
                }
            }
            imageView.alpha = alpha
            return bindExternalUserImage(externalUser, sizeRes, textSize)
        }
    }

    /**
     * A null user is ignored and the view keeps what it showed before. avatarFontSize is passed as
     * sizeRes, which only reaches the placeholder path, where it sets the text size.
     */
    fun setDisplayableUser(displayableUser: DisplayableUser?) {
        displayableUser?.let {
            val user = it.user
            val avatarFontSize = it.avatarFontSize
            val avatarInitialsSize = it.avatarInitialsSize
            setProfile(
                user.toSummary(),
                avatarFontSize,
                avatarInitialsSize
            )
        }
    }

    fun setDisplayableExternalUser(externalUser: ExternalUser) {
        val avatarFontSize = R.dimen.large_avatar_text_size
        val avatarInitialsSize = R.dimen.large_avatar_text_size
        setExternalUser(
            externalUser,
            avatarFontSize,
            avatarInitialsSize
        )
    }

    private fun bindProfileImage(
        profile: Avatar,
        @DimenRes sizeRes: Int,
        @DimenRes textSize: Int
    ): Target<Drawable>? {
        // Profiles flagged isDefaultName get the crew_phone placeholder in the profile's colour,
        // sized by sizeRes, and nothing is loaded. All other profiles go through bindAvatar, with
        // the public id as the image and fullName as the source of the initials.
        if (profile.isDefaultName) {
            showProfileAvatar(profile, sizeRes)
        } else{
            return bindAvatar(
                profile.avatarPublicId,
                profile.fullName,
                profile.userId,
                profile.missingAvatarColorCode,
                textSize
            )
        }
        return null
    }

    private fun bindExternalUserImage(
        externalUser: ExternalUser,
        @DimenRes sizeRes: Int,
        @DimenRes textSize: Int
    ): Target<Drawable>? {
       // External users carry no colour code, so the circle tint comes from ColorResolver given a
       // null code and R.color.avatar_0.
       return bindAvatar(
            externalUser.avatarPublicId,
            externalUser.name,
            externalUser.middlewareId,
            null,
            textSize
        )
    }

    /**
     * Picks between image and initials by whether imageUrl is empty. TextUtils treats null as
     * empty, so the !! below only ever sees a non-null id. Every branch returns null.
     */
    private fun bindAvatar(
        imageUrl: String?,
        userName: String?,
        initialsName: String?,
        colorNum: String?,
        @DimenRes textSize: Int
    ): Target<Drawable>? {
        return if (!TextUtils.isEmpty(imageUrl)) {
            textView.visibility = View.GONE
            // Hides the initials before loading, so only the circle-cropped image is seen.
            imageView.loadImage(imageUrl!!, circleCrop = true)
            return null
        } else {
            textView.visibility = View.VISIBLE
            // Clears any earlier image and calls cancelLoad before the tinted circle and initials
            // are drawn.
            imageView.apply {
                setImageBitmap(null)
                setImageResource(android.R.color.transparent)
                cancelLoad()
            }
            setBackground(colorNum)

            val context = context
            val fontProvider = FontProvider.getInstance()
            val typeface: Typeface? = fontProvider.getTypeface(context, FontType.ROBOTO_REGULAR)
            val initials: String = getInitials(userName)
            textView.apply {
                setTypeface(typeface)
                text = initials
                // The size is read as whole pixels from the dimen resource and applied with
                // COMPLEX_UNIT_PX, so it is not scaled a second time.
                this@AvatarImageView.resources.getDimensionPixelSize(textSize).let {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
                }
            }

            return null
        }
    }

    fun setAvatarImage(
        name: String?,
        profileImageUrl: String?,
        imageUUID: String?,
        avatarColorsMiddleware: String?,
        @DimenRes textSize: Int
    ) {
        // Arguments are passed by position: imageUUID is the image to load, profileImageUrl is the
        // text the initials are taken from, and name fills initialsName.
        bindAvatar(imageUUID,
            profileImageUrl,
            name,
            avatarColorsMiddleware,
            textSize)
    }

    fun setImageResource(publicId: String) {
        // With a non-empty publicId this loads the image, and the zero text size is never used.
        bindAvatar(publicId, null, null, null, 0)
    }

    /**
     * Passes the colour code, R.color.avatar_0 and the context to ColorResolver, then tints the
     * circle with the colour int it returns.
     */
    private fun setBackground(colorNum: String?) {
        val context = context
        setBackground(
            ColorResolver.resolveColor(
                colorNum,
                R.color.avatar_0,
                context
            )
        )
    }

    private fun setSquareBackground(colorNum: String?) {
        val context = context
        setSquareBackground(
            ColorResolver.resolveColor(
                colorNum,
                R.color.avatar_0,
                context
            )
        )
    }

    /**
     * SRC_ATOP keeps the gray_circle's shape and alpha but replaces its colour. The result becomes
     * the main image's background, not this layout's. A colour of -1 is 0xFFFFFFFF, which is
     * opaque white.
     */
    private fun setBackground(@ColorInt color: Int) {
        val drawable = ContextCompat.getDrawable(context, R.drawable.gray_circle)
        drawable!!.let {
            val porterDuffColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            it.colorFilter = porterDuffColorFilter
            ViewCompat.setBackground(imageView, it)
        }
    }

    private fun setSquareBackground(@ColorInt color: Int) {
        val drawable = ContextCompat.getDrawable(context, R.drawable.white_rectangle)
        drawable!!.let {
            val porterDuffColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            it.colorFilter = porterDuffColorFilter
            ViewCompat.setBackground(imageView, it)
        }
    }

    fun showGroupIcon() {
        setIconWithTint(
            R.drawable.ic_group,
            R.drawable.white_circle,
            R.color.water_blue_translucent
        )
    }

    /**
     * The order matters. setImageResourceWithoutCropping first paints a white circle, and the
     * tinted background set last replaces it. cancelLoad is called before the icon is set.
     */
    fun setIconWithTint(
        @DrawableRes mainDrawableId: Int,
        @DrawableRes backgroundDrawableId: Int,
        @ColorRes tintColorRes: Int
    ) {
        imageView.cancelLoad()

        textView.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        setImageResourceWithoutCropping(mainDrawableId)

        val background = ContextCompat.getDrawable(context, backgroundDrawableId)
        val tintColor = ContextCompat.getColor(context, tintColorRes)

        background!!.apply {
            colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(tintColor, BlendModeCompat.SRC_ATOP)
        }
        ViewCompat.setBackground(imageView, background)
    }

    /**
     * url must be non-null, because the !! throws NullPointerException otherwise. The load goes
     * through GlideImageLoader.loadUrlCropped rather than the circle-cropping loadImage.
     */
    fun setLocationIcon(url: String?) {
        imageView.cancelLoad()

        textView.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        GlideImageLoader.loadUrlCropped(url!!, imageView, null)
    }

    /**
     * Passes -1, which as a colour int is opaque white, so the icon sits on a white circle. This
     * method does not call cancelLoad.
     */
    fun setImageResourceWithoutCropping(@DrawableRes resId: Int) {
        imageView.setImageResource(resId)
        imageView.visibility = View.VISIBLE
        textView.visibility = View.GONE
        setBackground(-1)
    }

    fun bindInvitableUser(
        newInvitableUser: Contact,
        @DimenRes sizeRes: Int,
        @DimenRes textSize: Int
    ) {
        val name = newInvitableUser.fullName
        // A non-empty name shows its initials with no image and no colour code. An empty or null
        // name falls back to the crew_phone placeholder, with sizeRes used as the text size.
        if (!TextUtils.isEmpty(name)) {
            bindAvatar(null,
                name,
                null,
                null,
                textSize)
        } else {
            showProfileAvatar(null as Avatar?,  sizeRes)
        }
    }


    /**
     * The parameter is a dimen used for the placeholder text size, and a null profile means no
     * colour code.
     */
    fun showProfileAvatar(profile: Avatar?, @DimenRes textSize: Int) {
        if (profile == null) {
            showCrewPhoneAvatar(null, true, textSize)
        } else {
            showCrewPhoneAvatar(profile.missingAvatarColorCode, true, textSize)
        }
    }

    /**
     * Clears the image, its background and this layout's own background. It then paints a rounded
     * or square tinted background on the image and shows the crew_phone string in the CREW_REGULAR
     * font. The image's visibility is not changed.
     */
    private fun showCrewPhoneAvatar(colorNum: String?, isRounded: Boolean, @DimenRes textSize: Int) {
        imageView.setImageDrawable(null)
        imageView.background = null

        imageView.cancelLoad()
        ViewCompat.setBackground(this, null)
        if (isRounded) {
            setBackground(colorNum)
        } else {
            setSquareBackground(colorNum)
        }
        textView.visibility = View.VISIBLE

        val context = context
        val fontProvider = FontProvider.getInstance()
        val typeface: Typeface? = fontProvider.getTypeface(context, FontType.CREW_REGULAR)
        textView.apply {
            setTypeface(typeface)
            text = context.getString(R.string.crew_phone)
            this@AvatarImageView.resources.getDimensionPixelSize(textSize).let {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
            }
        }
    }

    /**
     * Unlike the other text paths, the size comes from getDimension as an unrounded float, and
     * gravity, font padding and text colour are set here. The text view's visibility and the
     * current image are left as they are.
     */
    fun showTextAvatar(
        textResId: Int,
        textSizeRes: Int,
        textColorRes: Int,
        backgroundColorRes: Int
    ) {
        imageView.cancelLoad()

        val backgroundColor = ResourcesCompat.getColor(resources, backgroundColorRes, null)
        val textColor = ResourcesCompat.getColor(resources, textColorRes, null)
        setBackground(backgroundColor)

        val fontProvider = FontProvider.getInstance()
        val typeface: Typeface? = fontProvider.getTypeface(context, FontType.CREW_REGULAR)
        textView.apply {
            setTypeface(typeface)
            text = this@AvatarImageView.context.getString(textResId)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@AvatarImageView.resources.getDimension(textSizeRes))
            gravity = Gravity.CENTER
            includeFontPadding = false
            setTextColor(textColor)
        }
    }
}
