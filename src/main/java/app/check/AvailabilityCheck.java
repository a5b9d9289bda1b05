package app.check;

import androidx.annotation.NonNull;

import app.feature.FeatureCheck;
import app.org.Organization;

import io.crew.android.models.organization.Domain;

/**
 * Checks whether {@link Domain#AVAILABILITY} is enabled for a given {@link Organization}.
 */
public class AvailabilityCheck implements FeatureCheck {

  @NonNull
  private final Organization user;

  public AvailabilityCheck(@NonNull Organization user) {
    this.user = user;
  }

  @Override
  public boolean isEnabled() {
    // Read on every call rather than cached, so it reflects the organization's current domains.
    return user.getDomains().contains(Domain.AVAILABILITY);
  }
}
