/*
 * Static setter that writes an organization id straight into a SkeletonActivity's package-visible
 * field.
 */
package io.crew.skeleton.activity;

public final class SkeletonActivityFields {
  public static void injectOrganizationId(
      SkeletonActivity instance, String organizationId) {
    instance.organizationId = organizationId;
  }
}
