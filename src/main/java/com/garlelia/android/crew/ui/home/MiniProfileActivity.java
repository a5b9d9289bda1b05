/*
 * Hosts the mini profile screen: the constructor builds and injects a ProfileComponent from the
 * application component, and getSystemService hands that component out under the "DAGGER_SERVICE"
 * name. onCreate inflates the data-bound layout and places a MiniProfileFragment for the current
 * crew scope into its container. Back presses and dismissal both go through dismissActivity, which
 * also reports the dismissal to ActivityUtils. ScopeArgs builds the launch Bundle that carries the
 * scope key.
 */
package com.garlelia.android.crew.ui.home;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.databinding.MiniProfileBinding;
import com.garlelia.android.crew.di.ProfileComponent;
import app.base.ScopedActivity;
import com.garlelia.android.crew.ui.home.navdrawer.MiniProfileFragment;
import com.garlelia.android.crew.util.ActivityUtils;

import io.crew.android.models.crew.CrewConversationUtils;
import io.crew.android.models.crew.CrewModel;

public final class MiniProfileActivity extends ScopedActivity {

  /**
   * Builds launch arguments; the scope key is stored as a JSON string under "scopeKey".
   */
  public static final class ScopeArgs {

    private ScopeArgs() {
    }

    public final Bundle toBundle(final CrewModel crewScope) {

      final Bundle bundle = new Bundle();

      final String scopeKey = CrewConversationUtils.toJsonElement(
        CrewConversationUtils.getScopeKey(crewScope)
      ).toString();

      bundle.putString(
        "scopeKey",
        scopeKey
      );

      return bundle;

    }
  }

  /**
   * Shared instance, since the ScopeArgs constructor is private and toBundle is an instance
   * method.
   */
  public static final ScopeArgs Companion = new ScopeArgs();

  public Application application;

  private MiniProfileBinding binding;

  private final ProfileComponent component;

  /**
   * The component is built and injected here, before onCreate, so it is ready for getSystemService
   * and injected fields as soon as the activity exists.
   */
  public MiniProfileActivity() {

    final com.garlelia.android.crew.Application application =
        com.garlelia.android.crew.Application.getInstance();

    ProfileComponent.Builder builder = application.getComponent().profileComponentBuilder();
    builder.activity(this);

    component = builder.build();

    component.inject(this);

  }

  @Override
  public Object getSystemService(String name) {

    // Only the "DAGGER_SERVICE" name returns the ProfileComponent; every other name goes to the
    // platform lookup.
    if (name.equals("DAGGER_SERVICE")) {

      return component;

    }

    return super.getSystemService(name);

  }

  @Override public void dismissActivity() {
    super.dismissActivity();

    ActivityUtils.INSTANCE.onActivityDismissed(this);

  }

  /**
   * Routed through dismissActivity so that a back press also triggers the ActivityUtils dismissal
   * callback.
   */
  @Override public void onBackPressed() {
    dismissActivity();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    binding = (MiniProfileBinding) DataBindingUtil.setContentView(
      this,
      R.layout.mini_profile_activity
    );

    MiniProfileBinding miniProfileBinding = binding;
    miniProfileBinding.setActivity(this);

    final MiniProfileFragment fragment = new MiniProfileFragment(getCrewScope());
    FragmentManager fragmentManager = getSupportFragmentManager();

    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    MiniProfileBinding binding2 = binding;
    FrameLayout container = binding2.container;

    // replace leaves just this fragment in the container, and the tag allows it to be found by
    // name.
    fragmentTransaction.replace(
      container.getId(),
      fragment,
      "MiniProfileFragment"
    ).commit();

  }
}
