/*
 * Assigns the given PermissionRequester to a ContactPickerLayout's permissionsPrompter field, with
 * no checks or other effect.
 */
package addon2;

import com.garlelia.android.crew.ui.addon.components.ContactPickerLayout;

import permissions.PermissionRequester;

/**
 * @see ContactPickerLayout
 */
public final class ContactPickerBinder {

  public static void bindRequester(ContactPickerLayout instance,
      PermissionRequester it) {
    instance.permissionsPrompter = it;
  }
}
