package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

/**
 * The home toolbar included in the share screen: organization title with its pro badge and switch
 * icon, the user's avatar, and the search button with its search field. Each field is set once in
 * the constructor.
 */
public abstract class HomeToolbarBinding2 extends ViewDataBinding {
  @NonNull
  public final View titleContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView homeToolbarTitleBadgeView;

  @NonNull
  public final View orgSwitchIcon;

  @NonNull
  public final View headerContent;

  @NonNull
  public final AvatarImageView avatarView;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final EditText searchEditText;

  protected HomeToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View titleContainer, TextView titleText, ImageView homeToolbarTitleBadgeView,
      View orgSwitchIcon, View headerContent, AvatarImageView avatarView, TextView searchButton,
      EditText searchEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleContainer = titleContainer;
    this.titleText = titleText;
    this.homeToolbarTitleBadgeView = homeToolbarTitleBadgeView;
    this.orgSwitchIcon = orgSwitchIcon;
    this.headerContent = headerContent;
    this.avatarView = avatarView;
    this.searchButton = searchButton;
    this.searchEditText = searchEditText;
  }
}
