package io.crew.extendedui.avatar;

import app.resources2.DimenResIds;

/**
 * Each size bundles three dimension resource ids. avatarSize also holds a resource id despite its
 * name, so resolve all three getters through Resources rather than using them as pixels.
 */
public enum EntityAvatarSizeProfile {
  SIZE_24DP(DimenResIds.size24_avatar_size, DimenResIds.size24_avatar_text_size_dp, DimenResIds.size24_avatar_icon_size_dp),
  SIZE_36DP(DimenResIds.size36_avatar_size, DimenResIds.size36_avatar_text_size_dp, DimenResIds.size36_avatar_icon_size_dp),
  SIZE_48DP(DimenResIds.size48_avatar_size, DimenResIds.size48_avatar_text_size_dp, DimenResIds.size48_avatar_icon_size_dp),
  SIZE_80DP(DimenResIds.size80_avatar_size, DimenResIds.size80_avatar_text_size_dp, DimenResIds.size80_avatar_icon_size_dp);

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
