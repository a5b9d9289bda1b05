/*
 * Reports a feature as enabled only when the nullable flag is set and the organization's
 * availability domain check also passes.
 */
package app.check;

import androidx.annotation.NonNull;

import app.feature.FeatureCheck;
import app.flag.NullableFlag;

public class CompositeCheck implements FeatureCheck {

  @NonNull
  private final NullableFlag baseCheck;
  @NonNull
  private final AvailabilityCheck domainCheck;

  public CompositeCheck(
      @NonNull NullableFlag baseCheck,
      @NonNull AvailabilityCheck domainCheck
  ) {
    this.baseCheck = baseCheck;
    this.domainCheck = domainCheck;
  }

  @Override
  public boolean isEnabled() {
    // Both checks are always evaluated.
    boolean baseEnabled = baseCheck.isSet();
    boolean domainEnabled = domainCheck.isEnabled();
    // An unset flag or a missing availability domain yields false.
    return baseEnabled && domainEnabled;
  }
}
