/*
 * Assembles the conversation details screen by hand. The Builder collects the app-wide bindings
 * through its constructor and the fragment's bindings through its setters, and build() checks that
 * all four setters were called. inject() then reads the signed-in user, the current scope and the
 * conversation id, and creates the adapter and its view model around the two shared LiveData. It
 * links the adapter and view model to each other and hands everything to the fragment. inject must
 * run while the host activity's intent still carries the conversation id.
 */
package com.garlelia.android.crew.membershipdetails.conversationdetails.di;

import androidx.lifecycle.MutableLiveData;

import com.garlelia.android.crew.membershipdetails.common.MembershipAction;
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsAdapter;
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsState;
import com.garlelia.android.crew.membershipdetails.conversationdetails.ConversationDetailsAdapterViewModel;
import com.garlelia.android.crew.membershipdetails.conversationdetails.ConversationDetailsFragment;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;

import app.addons.ConnectedUserCache;
import app.analytics.ClientEventTracker;
import app.config2.AppConfig2;
import app.config2.ScopeTracker;
import app.di4.RepositoryContainer;
import app.model.User;
import app.scope.CrewScope;
import app.util3.Clock;
import dagger.internal.Preconditions;

/**
 * The conversation details component, written by hand in the style of the generated ones. The app
 * component hands its builder the app-wide bindings (repositories, clock, presence cache, event
 * tracker); the fragment adds its LiveData and host activity. The conversation id is the host
 * intent's "conversationId" extra (see ConversationDetailsActivity.createArgs); the user and the
 * scope are the signed-in ones.
 */
public final class ConversationDetailsComponentImpl implements ConversationDetailsComponent {
  /**
   * The first four fields come from the app component. The rest come from the fragment through the
   * Builder's setters.
   */
  private final RepositoryContainer repositoryContainer;
  private final Clock clock;
  private final ConnectedUserCache connectedUserCache;
  private final ClientEventTracker clientEventTracker;
  private final ConversationDetailsFragment fragment;
  private final MutableLiveData<MembershipAction> actionEvents;
  private final MutableLiveData<MembershipDetailsState> viewStates;
  private final BaseCrewActivity activity;

  /**
   * Copies the Builder's fields as they are. build() has already checked the four
   * fragment-supplied ones.
   */
  private ConversationDetailsComponentImpl(Builder builder) {
    this.repositoryContainer = builder.repositoryContainer;
    this.clock = builder.clock;
    this.connectedUserCache = builder.connectedUserCache;
    this.clientEventTracker = builder.clientEventTracker;
    this.fragment = builder.fragment;
    this.actionEvents = builder.actionEvents;
    this.viewStates = builder.viewStates;
    this.activity = builder.activity;
  }

  @Override
  public void inject(ConversationDetailsFragment instance) {
    // The user and scope are read from the tracker when inject runs, not when the component is
    // built. If no user is signed in or no scope is current, injection fails with the given
    // message.
    ScopeTracker scopeTracker = AppConfig2.getInstance().getScopeTracker();
    User user = Preconditions.checkNotNull(scopeTracker.getUser(), "no signed-in user");
    CrewScope crewScope = Preconditions.checkNotNull(scopeTracker.getScope(), "no current scope");
    String userId = user.getId();
    // A missing "conversationId" extra makes injection fail here, so the view model never receives
    // a null id.
    String conversationId = Preconditions.checkNotNull(
        activity.getIntent().getStringExtra("conversationId"), "no conversationId extra");

    // The adapter and the view model get the same actionEvents LiveData and the same user id. Both
    // therefore work on one action stream for one user.
    MembershipDetailsAdapter adapter = new MembershipDetailsAdapter(actionEvents, userId);
    // The membership repository fills two constructor parameters. The view model gets both the
    // application context and the activity itself.
    ConversationDetailsAdapterViewModel viewModel = new ConversationDetailsAdapterViewModel(
        conversationId,
        crewScope,
        adapter,
        repositoryContainer.getMembershipRepository(),
        repositoryContainer.getMembershipRepository(),
        repositoryContainer.getConversationRepository(),
        repositoryContainer,
        connectedUserCache,
        repositoryContainer.getUserRepository(),
        repositoryContainer.getGroupRepository(),
        repositoryContainer.getOrganizationRepository(),
        actionEvents,
        viewStates,
        clock,
        clientEventTracker,
        userId,
        activity.getApplicationContext(),
        activity);
    // The adapter and view model each need the other. The view model is created first with the
    // adapter, and the back-reference is set afterwards.
    adapter.setViewModel(viewModel);
    // The view model starts and stops with the fragment.
    viewModel.setLifecycleOwner(fragment);

    instance.setMembershipDetailsAdapter(adapter);
    instance.setAdapterViewModel(viewModel);
    instance.setCrewScope(crewScope);
    // The repository container serves as the fragment's permission factory.
    instance.setPermissionFactory(repositoryContainer);
    instance.setUserId(userId);
    instance.setConversationId(conversationId);
  }

  /**
   * Made by the app component with its bindings; the fragment sets the rest before build().
   */
  public static final class Builder implements ConversationDetailsComponent.Builder {
    private final RepositoryContainer repositoryContainer;
    private final Clock clock;
    private final ConnectedUserCache connectedUserCache;
    private final ClientEventTracker clientEventTracker;
    private ConversationDetailsFragment fragment;
    private MutableLiveData<MembershipAction> actionEvents;
    private MutableLiveData<MembershipDetailsState> viewStates;
    private BaseCrewActivity activity;

    /**
     * The app-wide bindings are stored without null checks, unlike the values passed to the
     * setters below.
     */
    public Builder(RepositoryContainer repositoryContainer, Clock clock,
        ConnectedUserCache connectedUserCache, ClientEventTracker clientEventTracker) {
      this.repositoryContainer = repositoryContainer;
      this.clock = clock;
      this.connectedUserCache = connectedUserCache;
      this.clientEventTracker = clientEventTracker;
    }

    @Override
    public ConversationDetailsComponent.Builder fragment(ConversationDetailsFragment fragment) {
      // Each setter rejects null at once and returns the builder, so calls chain.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ConversationDetailsComponent.Builder actionEvents(MutableLiveData<MembershipAction> actionEvents) {
      this.actionEvents = Preconditions.checkNotNull(actionEvents);
      return this;
    }

    @Override
    public ConversationDetailsComponent.Builder viewStates(MutableLiveData<MembershipDetailsState> viewStates) {
      this.viewStates = Preconditions.checkNotNull(viewStates);
      return this;
    }

    @Override
    public ConversationDetailsComponent.Builder activity(BaseCrewActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ConversationDetailsComponent build() {
      // Dagger's checkBuilderRequirement throws IllegalStateException if the value was never set.
      // Forgetting any one of the four fragment-supplied setters therefore fails here rather than
      // later, inside inject.
      Preconditions.checkBuilderRequirement(fragment, ConversationDetailsFragment.class);
      Preconditions.checkBuilderRequirement(actionEvents, MutableLiveData.class);
      Preconditions.checkBuilderRequirement(viewStates, MutableLiveData.class);
      Preconditions.checkBuilderRequirement(activity, BaseCrewActivity.class);
      return new ConversationDetailsComponentImpl(this);
    }
  }
}
