/*
 * Abstract binding for a leaderboard row layout holding an avatar, two plain Views, six TextViews
 * and the RelativeLayout row, with no bindable variables. Static bind methods attach to an
 * inflated leaderboard_user_entry view and cast the result to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class LeaderboardUserEntryBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout rowLayout;

  @NonNull
  public final TextView badgeText;

  /**
   * The six TextView parameters and the two View parameters are positional, so a subclass that
   * swaps two of the same type still compiles but fills the wrong field.
   */
  protected LeaderboardUserEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView avatarImage, View divider, TextView nameText, View separator, TextView rankText,
      TextView scoreText, TextView levelText, TextView subtitleText, RelativeLayout rowLayout,
      TextView badgeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.divider = divider;
    this.nameText = nameText;
    this.separator = separator;
    this.rankText = rankText;
    this.scoreText = scoreText;
    this.levelText = levelText;
    this.subtitleText = subtitleText;
    this.rowLayout = rowLayout;
    this.badgeText = badgeText;
  }

  /**
   * Uses whatever default component DataBindingUtil holds, which is null when none has been set.
   */
  public static LeaderboardUserEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeaderboardUserEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for this view.
    return (LeaderboardUserEntryBinding)bind(component, view, R.layout.leaderboard_user_entry);
  }
}
