package com.garlelia.android.crew.membershipdetails.conversationdetails.di;

import androidx.lifecycle.MutableLiveData;

import com.garlelia.android.crew.membershipdetails.common.MembershipAction;
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsState;
import com.garlelia.android.crew.membershipdetails.conversationdetails.ConversationDetailsFragment;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;

/**
 * Component of the conversation details screen. The fragment hands its builder the two LiveData it
 * shares with the adapter and the adapter view model (user actions, screen states) and its host
 * activity, whose intent carries the conversation id; inject then fills the fragment's adapter,
 * adapter view model, scope, repository container, user id and conversation id.
 */
public interface ConversationDetailsComponent {
  void inject(ConversationDetailsFragment fragment);

  interface Builder {
    Builder fragment(ConversationDetailsFragment fragment);

    Builder actionEvents(MutableLiveData<MembershipAction> actionEvents);

    Builder viewStates(MutableLiveData<MembershipDetailsState> viewStates);

    Builder activity(BaseCrewActivity activity);

    ConversationDetailsComponent build();
  }
}
