package com.garlelia.android.crew.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

import io.crew.android.models.user.AvatarProfile;
import io.crew.uicontrols.avatar.AvatarImageView;

import java.util.Set;

/**
 * Lays avatars out in a horizontal row, with the earlier avatars drawn above the later ones.
 */
public final class MultiAvatarView extends LinearLayout {

	public MultiAvatarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		setOrientation(HORIZONTAL);
	}

	/**
	 * Creates LayoutParams with the given margins.
	 *
	 * @param margin
	 *            the margin to apply to this view in a Layout
	 * @return LayoutParams object with proper params
	 */
	private @NonNull ViewGroup.LayoutParams createLayoutParams(int margin, int size) {
		// WRAP_CONTENT is only a starting value, because width and height are set to the fixed
		// size below.
		ViewGroup.MarginLayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = margin;
		lp.height = size;
		lp.width = size;

		return lp;
	}

	/**
	 * Sets the avatar profiles that are rendered in this avatar group.
	 *
	 * Note: This will erase all of the existing avatars rendered in the group.
	 *
	 * @param avatarProfiles
	 *            the avatar profiles to render
	 */
	public void setAvatarProfiles(@NonNull Set<? extends AvatarProfile> avatarProfiles,
								  @DimenRes int avatarSizeRes, @DimenRes int avatarBorderWidthRes, int avatarImageSize,
								  int margin) {
		// The old avatars are cleared first, so an empty set leaves no stale views behind while
		// the whole group is hidden.
		removeAllViews();
		if (avatarProfiles.isEmpty()) {
			setVisibility(GONE);

			return;
		}
		setVisibility(VISIBLE);

		// Z runs from the set size down to 1, so the first profile in the set's iteration order is
		// on top. For example, three profiles get Z values 3, 2 and 1.
		int index = avatarProfiles.size();
		for (AvatarProfile avatarProfile : avatarProfiles) {
			AvatarImageView imageView = new AvatarImageView(getContext());
			imageView.loadUserAvatar(avatarProfile, avatarSizeRes, avatarBorderWidthRes);
			imageView.setZ(index);
			index--;

			int childCount = getChildCount();
			// The first child gets no left margin, so the margin only falls between avatars.
			ViewGroup.LayoutParams lp = createLayoutParams(childCount > 0 ? margin : 0,
					avatarImageSize);

			addView(imageView, lp);
		}
	}
}
