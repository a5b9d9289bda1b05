/*
 * Maps an organization to its enterprise account id, wrapped in an Optional that is absent when
 * the id is null.
 */
package com.garlelia.android.crew.ui

import com.google.common.base.Optional
import app.org.Organization
import io.reactivex.functions.Function

internal object OrganizationIdExtractor : Function<Organization, Optional<String>> {
  override fun apply(org: Organization): Optional<String> = Optional.fromNullable(org.enterpriseAccountId)
}
