package io.crew.android.linkedaccounts;

import app.crew.model.EntityReference;

/**
 * Package-private; implementations receive an EntityReference handler and a dismiss request.
 */
interface LinkedAccountsCallbacks {
  void setHandler(EntityReference reference);

  void dismiss();
}
