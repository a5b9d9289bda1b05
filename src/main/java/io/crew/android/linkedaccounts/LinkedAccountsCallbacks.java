package io.crew.android.linkedaccounts;

import app.crew.model.EntityReference;

/**
 * Implementations receive an EntityReference handler and a dismiss request.
 */
public interface LinkedAccountsCallbacks {
  void setHandler(EntityReference reference);

  void dismiss();
}
