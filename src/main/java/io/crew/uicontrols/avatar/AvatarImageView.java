/*
 * Shows one avatar in a FrameLayout built from the avatar_image layout, switching among three
 * children: an image view for a loaded picture or icon, a text view for initials or a placeholder
 * glyph, and an overlay image drawn on top. Public entry points take a profile, calendar item,
 * invitable user or raw strings and funnel into loadAvatar or showPlaceholder. Those two choose
 * between loading an image URL and drawing text on a tinted circle or square. Overlay variants
 * first set or clear the overlay drawable and the image alpha from an OverlayState. Text sizes
 * arrive as dimension resources and are applied in pixels.
 */
package io.crew.uicontrols.avatar;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.request.target.Target;

import app.common.images.ImageLoader;
import app.common.images.ImageViews;
import com.garlelia.android.crew.R;

import io.crew.android.models.calendaritems.CalendarItem;
import io.crew.android.models.organization.InvitableUser;
import io.crew.android.models.user.AvatarProfile;
import io.crew.android.models.user.User;
import io.crew.android.models.user.UserUtils;
import io.crew.baseui.font.FontManager;
import io.crew.baseui.font.FontType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Displays an avatar: a loaded image, or generated initials or an icon
 * drawn on a colored background.
 */
public final class AvatarImageView extends FrameLayout {

    private final ImageView imageView;
    private final TextView textView;
    private final ImageView overlayView;

    /**
     * Single shared helper instance through which initials are computed.
     */
    public static final Companion companion = new Companion(null);

    // Default-argument constructor: bits in mask select defaults for attrs and defStyleAttr.
    public AvatarImageView(
        @NonNull Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr,
        int mask,
        DefaultConstructorMarker marker
    ) {
        // Worked example: mask 6 sets both bits, so the call becomes this(context, null, 0); mask
        // 2 alone nulls attrs but keeps the given defStyleAttr.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The XML inflation path; passes 0 so no default style attribute applies.
     */
    public AvatarImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(@NonNull Context context,
        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds the layout's children straight into this view, and it must run
        // first because the three ids looked up below only exist after inflation.
        LayoutInflater.from(context).inflate(R.layout.avatar_image, (ViewGroup) this, true);
        View findViewById = findViewById(R.id.avatar_image_image);
        // Kotlin's check throws NullPointerException, naming the lookup, if the inflated layout
        // lacks this id.
        Intrinsics.checkNotNullExpressionValue((Object) findViewById,
            "findViewById(R.id.avatar_image_image)");
        this.imageView = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.avatar_text_view);
        Intrinsics.checkNotNullExpressionValue((Object) findViewById2,
            "findViewById(R.id.avatar_text_view)");
        this.textView = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.avatar_overlay);
        Intrinsics.checkNotNullExpressionValue((Object) findViewById3,
            "findViewById(R.id.avatar_overlay)");
        this.overlayView = (ImageView) findViewById3;
    }

    /**
     * Always uses the round gray_circle background, tinted with the profile's avatar color; a null
     * profile passes a null color string to the same path.
     */
    public final void showUserAvatar(@Nullable AvatarProfile avatarProfile,
        @DimenRes int textSizeRes) {
        if (avatarProfile == null) {
            showPlaceholder(null, true, textSizeRes);
        } else {
            showPlaceholder(avatarProfile.getAvatarColor(), true, textSizeRes);
        }
    }

    /**
     * Same as showUserAvatar but on the square white_rectangle background.
     */
    public final void showSquareUserAvatar(@Nullable AvatarProfile avatarProfile,
        @DimenRes int textSizeRes) {
        if (avatarProfile == null) {
            showPlaceholder(null, false, textSizeRes);
        } else {
            showPlaceholder(avatarProfile.getAvatarColor(), false, textSizeRes);
        }
    }

    /**
     * Uses OverlayState.NONE's values: -1 clears any overlay and alpha 1.0 keeps the image fully
     * opaque.
     */
    @Nullable
    public final Target<Drawable> loadUserAvatar(
        @Nullable AvatarProfile avatarProfile,
        @DimenRes int width, @DimenRes int textSizeRes) {
        return loadUserOverlay(avatarProfile, width, textSizeRes, -1, 1.0f);
    }

    @Nullable
    public final Target<Drawable> loadCalendarItemAvatar(
        @Nullable CalendarItem calendarItem, @DimenRes int width, @DimenRes int textSizeRes) {
        return loadCalendarItemOverlay(calendarItem, width, textSizeRes, -1, 1.0f);
    }

    /**
     * Example: REPLACEMENT_REQUESTED puts ic_avatar_minus over the avatar and dims the image to
     * alpha 0.5.
     */
    @Nullable
    public final Target<Drawable> loadUserWithOverlay(
        @Nullable AvatarProfile avatarProfile,
        @DimenRes int width, @DimenRes int textSizeRes, @NonNull OverlayState overlayState) {
        Intrinsics.checkNotNullParameter((Object) overlayState,
            "overlayState");
        return loadUserOverlay(avatarProfile, width, textSizeRes,
            overlayState.getOverlayDrawableId(), overlayState.getAlpha());
    }

    /**
     * loadAvatar expects the URL first, so the arguments are reordered here.
     */
    public final void loadAvatarFromPublicId(@Nullable String publicId, String name,
        @Nullable String imageUrl, @Nullable String backgroundColor, @DimenRes int textSizeRes) {
        loadAvatar(imageUrl, name, publicId, backgroundColor, textSizeRes);
    }

    /**
     * A non-empty URL hides the text and hands loading to ImageViews.loadUrl. An empty or null URL
     * resets the image, tints the round background and writes initials from name in Roboto
     * Regular. Both paths return null.
     */
    @Nullable
    private final Target<Drawable> loadAvatar(@Nullable String imageUrl,
        String name, @Nullable String publicId,
        @Nullable String backgroundColor,
        @DimenRes int textSizeRes) {
        if (!TextUtils.isEmpty(imageUrl)) {
            this.textView.setVisibility(8);
            ImageView imageView = this.imageView;
            Intrinsics.checkNotNull(imageUrl);
            ImageViews.loadUrl(
                imageView,
                imageUrl,
                null,
                2,
                null
            );
            return null;
        }
        // Resets the image view before drawing initials, so no picture from an earlier bind stays
        // under the text.
        textView.setVisibility(0);
        imageView.setImageBitmap(null);
        imageView.setImageResource(17170445);
        ImageViews.clearImage(this.imageView);
        setBackground(backgroundColor);

        Context context = getContext();
        FontManager fontManager = FontManager.Companion.getInstance();
        Intrinsics.checkNotNullExpressionValue((Object) context, "context");
        Typeface typeface = fontManager.getTypeface(context, FontType.ROBOTO_REGULAR);
        String initials = companion.computeInitials(name);
        textView.setTypeface(typeface);
        textView.setText(initials);
        int textSize = getResources().getDimensionPixelSize(textSizeRes);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel size resolved above is applied
        // without further scaling.
        textView.setTextSize(0, (float) textSize);
        return null;
    }

    /**
     * SRC_ATOP paints the color only where the circle drawable is opaque, so the shape keeps its
     * outline and takes the new color.
     */
    private final void setBackground(@ColorInt int color) {
        Drawable drawable =
            ContextCompat.getDrawable(getContext(), R.drawable.gray_circle);
        PorterDuffColorFilter colorFilter =
            new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        Intrinsics.checkNotNull(drawable);
        drawable.setColorFilter((ColorFilter) colorFilter);
        ViewCompat.setBackground(this.imageView, drawable);
    }

    /**
     * Hands the string, the avatar_0 color resource and the context to AvatarColors.resolveColor
     * and tints the circle with the result.
     */
    private final void setBackground(String colorString) {
        Context ctx = getContext();
        setBackground(AvatarColors.resolveColor(colorString, R.color.avatar_0, ctx));
    }

    /**
     * Square counterpart of setBackground, tinting white_rectangle instead of gray_circle.
     */
    private final void setSquareBackground(@ColorInt int color) {
        Drawable drawable =
            ContextCompat.getDrawable(getContext(), R.drawable.white_rectangle);
        PorterDuffColorFilter colorFilter =
            new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        Intrinsics.checkNotNull(drawable);
        drawable.setColorFilter((ColorFilter) colorFilter);
        ViewCompat.setBackground(this.imageView, drawable);
    }

    private final void setSquareBackground(String colorString) {
        Context ctx = getContext();
        setSquareBackground(AvatarColors.resolveColor(colorString, R.color.avatar_0, ctx));
    }

    /**
     * force selects the round background when true and the square one when false. The image, its
     * background and this layout's own background are all cleared first, then the crew_phone
     * string is shown in the CREW_REGULAR typeface.
     */
    private final void showPlaceholder(String colorString, boolean force,
        @DimenRes int textSizeRes) {
        this.imageView.setImageDrawable(null);
        this.imageView.setBackground(null);
        ImageViews.clearImage(this.imageView);
        ViewCompat.setBackground((View) this, null);
        if (force) {
            setBackground(colorString);
        } else {
            setSquareBackground(colorString);
        }
        this.textView.setVisibility(0);

        Context context = getContext();
        FontManager fontManager = FontManager.Companion.getInstance();
        Intrinsics.checkNotNullExpressionValue((Object) context, "context");
        Typeface typeface = fontManager.getTypeface(context, FontType.CREW_REGULAR);
        this.textView.setTypeface(typeface);
        this.textView.setText(context.getString(R.string.crew_phone));
        int textSize = getResources().getDimensionPixelSize(textSizeRes);
        textView.setTextSize(0, (float) textSize);
    }

    /**
     * Profiles that report showsPhoneIcon get the round placeholder instead of initials or a
     * picture; all others go through loadAvatar with the profile's URL, name, id and color.
     */
    @Nullable
    private final Target<Drawable> loadUser(
        AvatarProfile avatarProfile,
        @DimenRes int width, @DimenRes int textSizeRes) {
        if (avatarProfile.showsPhoneIcon()) {
            showUserAvatar(avatarProfile, textSizeRes);
            return null;
        } else {
            String avatarUrl = avatarProfile.getAvatarUrl();
            String nameToBuildAvatarFrom = avatarProfile.getNameToBuildAvatarFrom();
            String publicId = avatarProfile.getPublicId();
            String avatarColor = avatarProfile.getAvatarColor();
            return loadAvatar(avatarUrl, nameToBuildAvatarFrom, publicId, avatarColor, textSizeRes);
        }
    }

    @Nullable
    private final Target<Drawable> loadUserOverlay(
        @Nullable AvatarProfile avatarProfile,
        @DimenRes int width, @DimenRes int textSizeRes, @DrawableRes int overlayDrawableId,
        float overlayAlpha) {
        // Clears the previous bind's background and bitmap before branching, so a reused view
        // starts empty.
        imageView.setBackground(null);
        imageView.setImageBitmap(null);
        // A null profile leaves a blank image with the text hidden and returns null.
        if (avatarProfile == null) {
            imageView.setImageResource(17170445);
            textView.setVisibility(8);
            return null;
        } else {

            // -1 is the no-overlay sentinel, matching OverlayState.NONE.
            if (overlayDrawableId != -1) {
                overlayView.setImageResource(overlayDrawableId);
            } else {
                overlayView.setImageBitmap(null);
            }
            // The alpha goes on the avatar image, not on overlayView.
            imageView.setAlpha(overlayAlpha);
            return loadUser(avatarProfile, width, textSizeRes);
        }
    }

    /**
     * No color is passed, so the round background gets whatever AvatarColors.resolveColor returns
     * for a null string.
     */
    @Nullable
    private final Target<Drawable> loadCalendarItem(
        CalendarItem calendarItem,
        @DimenRes int width, @DimenRes int textSizeRes) {
        String imageUrl = calendarItem.getAvatarUrl();
        String nameToBuildAvatarFrom = calendarItem.getName();
        String publicId = calendarItem.getPublicId();
        String backgroundColor = null;
        return loadAvatar(imageUrl, nameToBuildAvatarFrom, publicId, backgroundColor, textSizeRes);
    }

    /**
     * Mirrors loadUserOverlay for calendar items: null blanks the view, otherwise the overlay and
     * alpha are set before loading.
     */
    @Nullable
    private final Target<Drawable> loadCalendarItemOverlay(
        @Nullable CalendarItem calendarItem,
        @DimenRes int width,
        @DimenRes int textSizeRes,
        @DrawableRes int overlayDrawableId, float overlayAlpha) {
        if (calendarItem == null) {
            imageView.setImageResource(17170445);
            textView.setVisibility(8);
            return null;
        } else {

            if (overlayDrawableId != -1) {
                overlayView.setImageResource(overlayDrawableId);
            } else {
                overlayView.setImageBitmap(null);
            }
            imageView.setAlpha(overlayAlpha);
            return loadCalendarItem(calendarItem, width, textSizeRes);
        }
    }

    /**
     * A non-empty name draws initials on the round background with no image or color. An empty or
     * null name falls back to the round placeholder.
     */
    public final void setInvitableUser(@NonNull InvitableUser newInvitableUser,
        @DimenRes int width, @DimenRes int textSizeRes) {
        Intrinsics.checkNotNullParameter((Object) newInvitableUser,
            "newInvitableUser");
        String name = newInvitableUser.getName();
        if (!TextUtils.isEmpty(name)) {
            loadAvatar((String) null, name, (String) null,
                (String) null, textSizeRes);
        } else {
            showUserAvatar(null, textSizeRes);
        }
    }

    /**
     * A null argument leaves the view unchanged. The returned target is discarded.
     */
    public final void setDisplayableUser(
        @Nullable DisplayableUser displayableUser) {
        if (displayableUser != null) {
            User user = displayableUser.getUser();
            int width = displayableUser.getWidth();
            int textSizeRes = displayableUser.getTextSizeRes();
            loadUserAvatar(UserUtils.toAvatarProfile(user), width, textSizeRes);
        }
    }

    public final void setImageResource(@NonNull String publicId) {
        Intrinsics.checkNotNullParameter((Object) publicId, "publicId");
        loadAvatar(publicId, null, null, null, 0);
    }

    /**
     * Draws ic_group on a white_circle tinted water_blue_translucent.
     */
    public final void setGroupIcon() {
        setIconWithColor(R.drawable.ic_group, R.drawable.white_circle,
            R.color.water_blue_translucent);
    }

    /**
     * -1 as an ARGB int is opaque white, so the image sits on a white-tinted gray_circle.
     */
    public final void setImageResourceWithoutCropping(@DrawableRes int imageResource) {
        imageView.setImageResource(imageResource);
        imageView.setVisibility(0);
        textView.setVisibility(8);
        setBackground(-1);
    }

    /**
     * Clears any prior image and hides the text before ImageLoader fetches the icon into the image
     * view.
     */
    public final void setLocationIcon(String imageUrl) {
        ImageViews.clearImage(imageView);
        textView.setVisibility(8);
        imageView.setVisibility(0);
        ImageLoader.INSTANCE.loadIcon(imageUrl, imageView,
            null);
    }

    public final void setIconWithColor(@DrawableRes int imageResource,
        @DrawableRes int drawableResource, @ColorRes int colorResource) {
        ImageViews.clearImage(imageView);
        this.textView.setVisibility(8);
        this.imageView.setVisibility(0);
        // Runs before the tint below because it installs its own white background; reversing the
        // order would overwrite the requested color.
        setImageResourceWithoutCropping(imageResource);

        Drawable background = ContextCompat.getDrawable(getContext(),
            drawableResource);
        Context context = getContext();
        int backgroundColor = ContextCompat.getColor(context,
            colorResource);
        Intrinsics.checkNotNull(background);
        ColorFilter colorFilter = BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(backgroundColor, BlendModeCompat.SRC_ATOP);
        background.setColorFilter(colorFilter);
        ViewCompat.setBackground((View) this.imageView, background);
    }

    /**
     * Text size comes from oldDimension, not textSizeRes. A non-empty URL loads the picture;
     * otherwise initials from name are drawn on a round or square tinted background.
     */
    public final void setNameAvatar(String publicId, String name, @Nullable String imageUrl,
        @Nullable String bkgColor,
        int imageResource,  int dimension, @DimenRes int oldDimension,
        boolean useRoundedBackground) {


        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue((Object) context, "context");
        // getDimension keeps the fractional pixel value, where other paths round with
        // getDimensionPixelSize.
        float size = context.getResources().getDimension(oldDimension);

        // Text starts hidden and is shown again only in the initials branch.
        textView.setVisibility(8);

        imageView.setImageDrawable(null);
        imageView.setBackground(null);
        boolean isValidUrl = false;
        if (!TextUtils.isEmpty(imageUrl)) {
            isValidUrl = true;
        }
        if (isValidUrl) {
            Intrinsics.checkNotNull(imageUrl);
            ImageViews.loadUrl(
                this.imageView,
                imageUrl,
                null,
                2,
                null
            );

        } else {
            // useRoundedBackground picks gray_circle when true, white_rectangle when false.
            if (useRoundedBackground) {
                setBackground(bkgColor);
            } else {
                setSquareBackground(bkgColor);
            }
            String initials = companion.computeInitials(name);
            textView.setVisibility(0);
            textView.setTextSize(0, size);
            textView.setText(initials);
        }
    }

    /**
     * Pairs an overlay drawable with the alpha applied to the avatar image beneath it.
     */
    public static enum OverlayState {
        /**
         * -1 means no overlay; the load methods clear overlayView when they see it.
         */
        NONE(-1, 1.0f),
        REPLACEMENT_REQUESTED(R.drawable.ic_avatar_minus,
            0.5f),
        ADDITION_REQUESTED(R.drawable.ic_avatar_plus, 1.0f);
        private final float alpha;
        @DrawableRes
        private final int drawableId;

        private OverlayState(@DrawableRes final int drawableId, final float alpha) {
            this.drawableId = drawableId;
            this.alpha = alpha;
        }

        public final float getAlpha() {
            return this.alpha;
        }

        @DrawableRes
        public final int getOverlayDrawableId() {
            return this.drawableId;
        }


    }

    /**
     * Holds the initials helper used by the outer class through its static companion field.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Static entry point that takes the instance explicitly and delegates to computeInitials.
         */
        public static final String getInitials(Companion instance, String nm) {
            return instance.computeInitials(nm);
        }

        /**
         * Delegates entirely to AvatarInitials.getInitials.
         */
        private final String computeInitials(String name) {
            String initials = AvatarInitials.getInitials(name);
            return initials;
        }

        /**
         * The outer class builds its single companion through this constructor, passing null as
         * the marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
