/*
 * Gives typed access to the views of one leaderboard header entry and attaches that binding to an
 * already inflated view. bind(View) adds the library's default component, and the two-argument
 * overload resolves the binding by the leaderboard_header_entry layout id and casts it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class LeaderboardHeaderEntryBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout rankLayout;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final LinearLayout entryLayout;

  /**
   * Each view argument is stored once in its final field; the local field count goes to the base
   * class, which sizes its observer table from it.
   */
  protected LeaderboardHeaderEntryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AvatarImageView avatarImage, TextView nameText,
      LinearLayout rankLayout, TextView scoreText, LinearLayout entryLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.rankLayout = rankLayout;
    this.scoreText = scoreText;
    this.entryLayout = entryLayout;
  }

  public static LeaderboardHeaderEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeaderboardHeaderEntryBinding bind(@NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (LeaderboardHeaderEntryBinding)bind(component, view, R.layout.leaderboard_header_entry);
  }
}
