package io.crew.android.membershippicker;

import io.crew.android.models.entity.EntityType;

/** Receives entity selections performed inside of the Membership Picker. */
interface MembershipPickerEntityListener {

  /** Called when an entity was selected. */
  void onEntitySelected(
      String entityId, EntityType entityType);
}
