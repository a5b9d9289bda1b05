package com.garlelia.android.crew.membershipdetails.groupdetails.di;

import androidx.lifecycle.MutableLiveData;

import com.garlelia.android.crew.membershipdetails.common.MembershipAction;
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsState;
import com.garlelia.android.crew.membershipdetails.groupdetails.GroupDetailsFragment;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;

/**
 * Component of a membership details screen. The fragment hands it the two LiveData it shares with
 * the adapter and the view model (user actions, screen states) and its host activity; the setters
 * return the component so they chain.
 */
public interface MembershipDetailsComponent {
  void inject(GroupDetailsFragment fragment);

  MembershipDetailsComponent actionLiveData(MutableLiveData<MembershipAction> actionLiveData);

  MembershipDetailsComponent adapterLiveData(MutableLiveData<MembershipDetailsState> adapterLiveData);

  MembershipDetailsComponent activity(BaseCrewActivity activity);

  /**
   * Opens the group details child, which shares this component's LiveData and activity.
   */
  GroupDetailsComponent groupDetailDetailsComponent();
}
