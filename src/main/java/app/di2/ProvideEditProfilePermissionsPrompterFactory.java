/*
 * Supplies a PermissionRequester for profile editing by passing an EditOrganizationProfileActivity
 * to EditProfileModule.providePermissionsPrompter. get takes the activity from its provider and
 * then calls the static provide, which performs the module call and the null check.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity;
import permissions.PermissionRequester;
import javax.inject.Provider;

public final class ProvideEditProfilePermissionsPrompterFactory implements Factory<PermissionRequester> {
  public static PermissionRequester provide(EditProfileModule instance,
      EditOrganizationProfileActivity activity) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePermissionsPrompter(activity));
  }

  private final EditProfileModule instance;
  private final Provider<EditOrganizationProfileActivity> activityProvider;

  public ProvideEditProfilePermissionsPrompterFactory(EditProfileModule instance, Provider<EditOrganizationProfileActivity> activityProvider) {
    this.instance = instance;
    this.activityProvider = activityProvider;
  }

  @Override
  public PermissionRequester get() {
    // The activity provider is consulted on every call, so each get produces a fresh module call
    // with no caching here.
    return provide(instance, activityProvider.get());
  }

  public static ProvideEditProfilePermissionsPrompterFactory create(EditProfileModule instance, Provider<EditOrganizationProfileActivity> activityProvider) {
    return new ProvideEditProfilePermissionsPrompterFactory(instance, activityProvider);
  }
}
