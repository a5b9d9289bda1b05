/*
 * Writes the given OrganizationRepository straight into an AddOnFormActivity's
 * organizationRepository field, with no checks or other effect.
 */
package addon2;

import com.garlelia.android.crew.ui.addon.components.AddOnFormActivity;

import app.data.OrganizationRepository;

/**
 * @see AddOnFormActivity
 */
public final class AddOnFormBinder {

  public static void injectOrganizationRepository(AddOnFormActivity activity,
      OrganizationRepository organizationRepository) {
    activity.organizationRepository = organizationRepository;
  }
}
