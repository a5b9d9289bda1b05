/*
 * Holds a fixed catalog of five add-ons and a one-element list that marks the shiftcover add-on as
 * installed for a stub organization, both built once when the class loads. The static getters
 * return these same list objects on every call. Arrays.asList gives a fixed-size list, so callers
 * can replace its entries but not add or remove them, and the singleton list rejects any change.
 */
package app.addons2;

import app.persistence.fake.OrganizationStub;

import io.crew.skeleton.fake.SkeletonOrganizationAddOnState;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AddOnCatalog {
  private static final List<SkeletonAddOn> addOns = Arrays.asList(
    new SkeletonAddOn("shiftcover", "Shift Cover", "Quickly find and manage shift covers for your team", "1ic_shiftcoverage_mid-zxYcA2Ix2B", 0L),
    new SkeletonAddOn("tasks", "Acme Tasks", "Create group tasks and repeat checklists", "1ic_tasks_mid-Jafft5U1Kn", 1L),
    new SkeletonAddOn("meetings", "Acme Meetings", "Schedule meetings for your organization", "1ic_meetings_mid-xDuIZWuGnF", 2L),
    new SkeletonAddOn("teamfiles", "Team Files", "Upload and share files with everyone in your organization", "1ic_files_mid@5x-tujGFSeOLB", 3L),
    new SkeletonAddOn("availability", "Employee Availability", "Request and view employee availability", "1ic_calls_mid-hqUmItyRLZ", 4L)
  );

  /**
   * Its id "shiftcover" matches the first catalog entry, so that entry is the only one shown as
   * installed.
   */
  private static final List<SkeletonOrganizationAddOn> installedAddOns = Collections.singletonList(
    new SkeletonOrganizationAddOn("shiftcover", SkeletonOrganizationAddOnState.INSTALLED, OrganizationStub.Factory.create())
  );

  public static final List<SkeletonAddOn> getAddOns() {
    return addOns;
  }

  public static final List<SkeletonOrganizationAddOn> getInstalledAddOns() {
    return installedAddOns;
  }
}
