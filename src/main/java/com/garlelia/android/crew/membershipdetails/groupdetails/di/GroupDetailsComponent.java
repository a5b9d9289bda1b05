package com.garlelia.android.crew.membershipdetails.groupdetails.di;

import com.garlelia.android.crew.membershipdetails.groupdetails.GroupDetailsFragment;

/**
 * The group-specific child of {@link MembershipDetailsComponent}: injects what only the group
 * details screen needs (the group id and its adapter view model) into the fragment.
 */
public interface GroupDetailsComponent {
  void groupDetailsComponent(GroupDetailsFragment fragment);
}
