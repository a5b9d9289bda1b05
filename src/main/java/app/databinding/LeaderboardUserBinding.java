/*
 * Holds the views of a leaderboard row, such as rank, avatar, name, role, star count and status
 * indicators, inside a CardView root, and binds no variables. The constructor maps the root and
 * ten ids into an eleven-slot array and passes the ten child views to the superclass. It then
 * stores the binding on the root and marks it dirty. Rebinding only clears that flag, so the row's
 * content is set elsewhere through the public view fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

import io.crew.extendedui.avatar.AvatarImageView;

public class LeaderboardUserBinding extends LeaderboardUserEntryBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Ids take slots 1 to 10; slot 0 is the CardView root.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.user_container, 1);
    VIEW_IDS.put(R.id.rank, 2);
    VIEW_IDS.put(R.id.avatar, 3);
    VIEW_IDS.put(R.id.winner_icon, 4);
    VIEW_IDS.put(R.id.current_user_indicator, 5);
    VIEW_IDS.put(R.id.online_indicator, 6);
    VIEW_IDS.put(R.id.stars, 7);
    VIEW_IDS.put(R.id.star_icon, 8);
    VIEW_IDS.put(R.id.name, 9);
    VIEW_IDS.put(R.id.role, 10);
  }

  // views
  @NonNull
  private final CardView mboundView0;

  /**
   * All bits set until the first invalidateAll, so the row counts as pending from creation.
   */
  private long mDirtyFlags = -1;

  public LeaderboardUserBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eleven slots: the root plus the ten ids in VIEW_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
  }

  private LeaderboardUserBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass's order, not slot order: the avatar is slot 3, the container
    // slot 1 and the winner icon slot 4, which is cast to TextView.
    super(bindingComponent, root, 0
        , (AvatarImageView)bindings[3]
        , (View)bindings[5]
        , (TextView)bindings[9]
        , (View)bindings[6]
        , (TextView)bindings[2]
        , (TextView)bindings[10]
        , (TextView)bindings[8]
        , (TextView)bindings[7]
        , (RelativeLayout)bindings[1]
        , (TextView)bindings[4]
    );

    this.mboundView0 = (CardView)bindings[0];
    this.mboundView0.setTag(null);

    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is stored; true is returned for any id.
    boolean variableSet = true;

    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    // No expressions exist, so only the dirty flag is reset.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
