/*
 * Pairs each fixed avatar size with three dimension resource ids, for the avatar itself, its text
 * and its icon, which callers resolve through Android resources.
 */
package io.crew.extendedui.avatar;

import com.garlelia.android.crew.R;

public enum EntityAvatarSizeProfile {
  SIZE_24DP(R.dimen.size24_avatar_size, R.dimen.size24_avatar_text_size_dp, R.dimen.size24_avatar_icon_size_dp),
  SIZE_36DP(R.dimen.size36_avatar_size, R.dimen.size36_avatar_text_size_dp, R.dimen.size36_avatar_icon_size_dp),
  SIZE_48DP(R.dimen.size48_avatar_size, R.dimen.size48_avatar_text_size_dp, R.dimen.size48_avatar_icon_size_dp),
  SIZE_80DP(R.dimen.size80_avatar_size, R.dimen.size80_avatar_text_size_dp, R.dimen.size80_avatar_icon_size_dp);

  /**
   * Despite the name, this holds a dimension resource id, not a size in pixels, so it must be
   * resolved through Resources like the other two fields.
   */
  private final int avatarSize;
  private final int textSizeResId;
  private final int iconSizeResId;

  EntityAvatarSizeProfile(int avatarSize, int textSizeResId, int iconSizeResId) {
    this.avatarSize = avatarSize;
    this.textSizeResId = textSizeResId;
    this.iconSizeResId = iconSizeResId;
  }

  public final int getAvatarSize() {
    return avatarSize;
  }

  public final int getIconSizeResId() {
    return iconSizeResId;
  }

  public final int getTextSizeResId() {
    return textSizeResId;
  }
}
