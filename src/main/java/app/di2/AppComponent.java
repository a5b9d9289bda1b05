/*
 * Declares the application-wide injection surface, on top of the members inherited from AppGraph,
 * FileTransferListener and GoldStarReasonFragmentInjector2. It offers three kinds of member:
 * inject methods that fill dependencies into an object the caller already holds, getters that hand
 * out single values such as the user store or the entity event stream, and builder methods that
 * open a narrower component once its extra inputs are set. A caller takes a builder, supplies its
 * inputs, calls build and then injects from the result; the argument's compile-time type picks
 * among the inject overloads.
 */
package app.di2;

import selsator.SelsaTorListPresenter;
import selsator.AddToGroupViewModel;
import addon.settings.AddOnActionPresenter;
import addon.settings.AddOnModel;
import addon.settings.AddOnSettingsController;
import api2.MessageQueue;
import app.adapters.CalendarItemActionList;
import app.selsator.SelsaTorPresenter;
import app.selsator.SelsaTorModel;
import app.addon.AddOnSettingsPresenter;
import app.addtogroup.ShareContentPresenter;
import app.adminstatus.AdminStatusMonitor;
import app.cache2.MessageAttachmentPresenter;
import app.calendaritem.form.CalendarItemFormFragment;
import app.calendaritem.form.ScheduleViewModel;
import app.card.renderable.CardPreviewer;
import app.coworkers.OrganizationMembersPresenter;
import app.sydato.SydaToSettingsPresenter;
import app.devices.DeviceManager;
import app.groupphoto.GroupPhotoViewerController;
import app.image.ImageRequestBuilder;
import app.socket.SocketEmitter;
import app.invite.InviteByPhoneController;
import app.leaderboard.GoldStarLeaderboard;
import app.listdiff.ObservableStore;
import app.location3.LocationManager;
import app.messages.unblock.UnblockPresenter;
import app.model.User;
import app.network2.OkHttpCrewClient;
import app.notifsettings.NotifSettingsController;
import app.onboarding2.OnboardingPresenter;
import app.persistence.PersistenceCompat;
import app.printschedule.SchedulePrintPresenter;
import app.session.LogoutController;
import app.session.UserLookup;
import app.sharecard.ShareCardPresenter;
import app.typing2.TypingIndicator;
import app.ui.binding.VoipCallNotifier;
import app.voip.VoipCallPresenter;
import app.voip.VoipManager;
import app.voip.VoipMinutesPresenter;
import binding2.MembershipPresenter;
import calendar2.AllCalendarLoader;
import app.calendar2.CalendarItemPresenter;
import app.notifsettings.PersonalSettingsPresenter;
import assignmenttype.AssignmentTypeFragment;
import schedule.photo.SchedulePhotoPresenter;
import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.EntityEventsFetcher;
import com.garlelia.android.crew.push.PushActionNotificationReceiver;
import com.garlelia.android.crew.push.PushListenerService;
import com.garlelia.android.crew.ui.selsator.AddToGroupOrConversationActivity;
import com.garlelia.android.crew.ui.addon.components.AddOnFormActivity;
import com.garlelia.android.crew.ui.availability.AvailabilityLaunchActivity;
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivity;
import com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemActivity;
import com.garlelia.android.crew.ui.common.photoviewer.schedule.SchedulePhotoViewerActivity;
import com.garlelia.android.crew.ui.coworkers.JoinLinkQRCodeHelper;
import com.garlelia.android.crew.ui.creategroup.CreateGroupActivity;
import com.garlelia.android.crew.ui.creategroup.CreateGroupPresenter;
import com.garlelia.android.crew.ui.creategroup.CreateGroupRecyclerModel;
import com.garlelia.android.crew.ui.groupselector.GroupSelectorActivity;
import com.garlelia.android.crew.ui.location.LocationActivity;
import com.garlelia.android.crew.ui.message.MessageListPresenter;
import com.garlelia.android.crew.ui.message.components.deliveryexception.DeliveryExceptionLayout;
import com.garlelia.android.crew.ui.onboard.InviteByContactsActivity;
import com.garlelia.android.crew.ui.onboard.InviteContactsController;
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController;
import com.garlelia.android.crew.ui.pro.SydaToSettingsActivity;
import com.garlelia.android.crew.ui.profile.EditBirthdayActivity;
import com.garlelia.android.crew.ui.profile.PersonalSettingsActivity;
import com.garlelia.android.crew.ui.schedule.ScheduleAddActivity;
import com.garlelia.android.crew.ui.schedule.ShiftAssigneeDetailActivity;
import com.garlelia.android.crew.ui.share.ShareContentActivity;
import com.garlelia.android.crew.ui.sharecard.ShareCardActivity;
import experiments.ExperimentManager;
import appgraph.AppGraph;
import io.crew.android.goldstar.GoldStarReasonFragmentInjector2;
import io.crew.files.activity.FileTransferListener;
import monitor.PermissionMonitorBase;
import protection.ProtectionManager;
import app.addons.AddOnTracker;
import app.addons.FakeConversationModel;
import app.addons.GroupPhotoListModel;
import app.addons.ListController;
import app.addons.ListSubscriber;
import app.addons.SchedulePhotoPagerModel;
import com.garlelia.android.crew.ui.GroupManagementActivity;
import com.garlelia.android.crew.ui.assigntask.AssignTaskActivity;
import com.garlelia.android.crew.ui.GroupListActivity;
import com.garlelia.android.crew.ui.schedule.CreatorViewLayout;
import com.garlelia.android.crew.ui.schedule.CalendarConfirmActionDialogActivity;

/**
 * Root graph: inherits members from AppGraph, FileTransferListener and
 * GoldStarReasonFragmentInjector2 besides those declared here.
 */
public interface AppComponent extends AppGraph, FileTransferListener, GoldStarReasonFragmentInjector2 {
  /**
   * Overloads of inject are resolved at compile time, so the declared type of the argument, not
   * its runtime class, decides which one runs; passing a subclass through a supertype reference
   * calls the supertype's overload.
   */
  void inject(AddOnActionPresenter presenter);

  void inject(CreateGroupPresenter presenter);

  void inject(CalendarItemActionList list);

  /**
   * Each builder method here yields a builder for a separate component; ShareJoinLinkComponent's
   * needs the ShareJoinLinkActivity passed to activity() before build().
   */
  ShareJoinLinkComponent.Builder shareJoinLinkBuilder();

  void inject(AddOnFormActivity activity);

  /**
   * An InviteByContactsActivity can be injected either through this component or through the root
   * overload declared further down; the two are separate entry points.
   */
  InviteByContactsComponent.Builder inviteByContactsBuilder();

  void inject(VoipMinutesPresenter voipMinutesPresenter);

  void inject(com.garlelia.android.crew.voip.VoipPurchasePlansActivity voipPurchasePlansActivity);

  void inject(DeliveryExceptionLayout layout);

  void inject(AdminStatusMonitor adminStatusMonitor);

  void inject(ListSubscriber listSubscriber);

  void inject(LogoutController logoutController);

  void inject(AddOnSettingsPresenter presenter);

  /**
   * Uses its own name instead of joining the inject overload set; no inject overload declared in
   * this interface names MessageAttachmentPresenter, so callers must call this method by name.
   */
  void injectMessageAttachmentPresenter(MessageAttachmentPresenter presenter);

  void inject(CardPreviewer cardPreviewer);

  void inject(AvailabilityLaunchActivity availabilityLaunchActivity);

  void inject(GroupSelectorActivity activity);

  /**
   * Getters such as this return an object from the graph without injecting anything into the
   * caller.
   */
  PersistenceCompat getPersistenceCompat();

  /**
   * Returns the same ObservableStore<User> type that CrewLazyFilterProvider builds from
   * DirectoryModule.provideUserIds.
   */
  ObservableStore<User> userStore();

  void inject(SydaToSettingsPresenter presenter);

  void inject(DeviceManager deviceManager);

  void inject(ShareCardActivity activity);

  /**
   * VoipUsageComponent is built from the VoipUsageActivity it injects, whereas
   * VoipPurchasePlansActivity is injected directly by the root overload above, named in full
   * because no import covers it.
   */
  VoipUsageComponent.Builder voipUsageBuilder();

  void inject(GroupPhotoViewerController controller);

  void inject(VoipManager voipManager);

  void inject(GroupPhotoListModel model);

  void inject(AllCalendarLoader loader);

  /**
   * Named injectCalendarItemPresenter rather than overloading inject, so callers must use this
   * exact name.
   */
  void injectCalendarItemPresenter(CalendarItemPresenter presenter);

  void inject(AssignmentTypeFragment fragment);

  void inject(PersonalSettingsPresenter presenter);

  void inject(SchedulePhotoPresenter presenter);

  void inject(JoinLinkQRCodeHelper joinLinkQRCodeHelper);

  void inject(EntityEventsFetcher entityEventsFetcher);

  void inject(PushActionNotificationReceiver receiver);

  void inject(PopupMediaPlaybackController controller);

  void inject(ShiftAssigneeDetailActivity activity);

  void inject(OrganizationMembersPresenter presenter);

  void inject(InviteByPhoneController controller);

  void inject(GoldStarLeaderboard goldStarLeaderboard);

  void inject(AddOnModel model);

  void inject(SchedulePhotoPagerModel model);

  /**
   * ResolveReportedContentInjector and OrgsDropdownInjector, like EnableJoinLinkInjector and
   * AddToEveryoneInjector further down, expose their builders under an InjectorBuilder name
   * instead of Builder.
   */
  ResolveReportedContentInjector.ResolveReportedContentInjectorBuilder resolveReportedContentBuilder();

  OrgsDropdownInjector.OrgsDropdownInjectorBuilder orgsDropdownComponentBuilder();

  /**
   * MessageListComponent's builder takes the AppCompatActivity; the built component then exposes
   * that activity, a Context and a LoaderManager, and can open MessageDetailComponent builders.
   */
  MessageListComponent.Builder messageListBuilder();

  void inject(PersonalSettingsActivity activity);

  void inject(GroupManagementActivity activity);

  void inject(AssignTaskActivity activity);

  void inject(GroupListActivity activity);

  void inject(CreatorViewLayout layout);

  void inject(CalendarConfirmActionDialogActivity activity);

  void inject(com.garlelia.android.crew.ui.groupdetails.AssignTaskPresenter presenter);

  /**
   * Opens the component that MessageListAdapter injects itself with, given its activity's
   * LoaderManager.
   */
  com.garlelia.android.crew.ui.message.MessageListAdapterComponent.Builder getAdapterComponentBuilder();

  /**
   * The group details fragment injects itself twice: here first (scope and user), then, once it has
   * handed over its LiveData and activity, through groupDetailDetailsComponent().
   */
  com.garlelia.android.crew.membershipdetails.groupdetails.di.MembershipDetailsComponent membershipDetailsComponent();

  com.garlelia.android.crew.membershipdetails.conversationdetails.di.ConversationDetailsComponent.Builder conversationDetailsBuilder();

  void inject(LocationManager locationManager);

  void inject(OnboardingPresenter presenter);

  void inject(AddOnTracker tracker);

  /**
   * Returns CalendarItemEditComponent's builder, which takes a String scope id and a CrewScope
   * before build; the built component also serves AppDependencies.
   */
  CalendarItemEditComponent.Builder getCrewScopeBuilder();

  void inject(OkHttpCrewClient okHttpCrewClient);

  /**
   * MultiAssignComponent's builder needs both a DateRangeController and the MultiAssignActivity;
   * TimeOffListComponent's builder below also takes a DateRangeController, paired with a
   * ScopedActivity.
   */
  MultiAssignComponent.Builder multiAssignBuilder();

  void inject(UnblockPresenter presenter);

  void inject(NotifSettingsController notifSettingsController);

  void inject(ScheduleAddActivity activity);

  void inject(ShareCardPresenter presenter);

  void inject(InviteByContactsActivity inviteByContactsActivity);

  EnableJoinLinkInjector.EnableJoinLinkInjectorBuilder enableJoinLinkBuilder();

  /**
   * OnboardingComponent's builder takes the OnboardingActivity, and the built component injects
   * that activity and the onboarding fragments.
   */
  OnboardingComponent.Builder onboardingComponentBuilder();

  AddToEveryoneInjector.AddToEveryoneInjectorBuilder addToEveryoneBuilder();

  void inject(MessageListPresenter messageListPresenter);

  void inject(SelsaTorModel presenter);

  void inject(SchedulePrintPresenter printPresenter);

  void inject(TypingIndicator typingIndicator);

  void inject(VoipCallPresenter presenter);

  void inject(PermissionMonitorBase permissionMonitorBase);

  void inject(VoipCallNotifier notifier);

  void inject(SydaToSettingsActivity sydaToSettingsActivity);

  void inject(MembershipPresenter presenter);

  void inject(ProtectionManager protectionManager);

  void inject(EditBirthdayActivity activity);

  void inject(ShareContentActivity activity);

  void inject(ShareContentPresenter presenter);

  /**
   * EditOrgProfileComponent is both built from and injects an EditOrganizationProfileActivity.
   */
  EditOrgProfileComponent.Builder editOrgProfileBuilder();

  void inject(CreateCalendarItemActivity createCalendarItemActivity);

  void inject(SchedulePhotoViewerActivity activity);

  /**
   * AddOnListComponent's builder method is withActivity rather than activity, and it takes an
   * AddOnListListActivity.
   */
  AddOnListComponent.Builder addOnListComponentBuilder();

  void inject(SelsaTorListPresenter presenter);

  /**
   * CCForAllComponent is built from a ScopedActivity rather than from the CCForAllActivity it
   * injects.
   */
  CCForAllComponent.Builder ccForAllBuilder();

  /**
   * AppCompatComponent is built from any AppCompatActivity and, like MessageListComponent, hands
   * out MessageDetailComponent builders.
   */
  AppCompatComponent.Builder appCompatBuilder();

  void inject(InviteContactsController controller);

  ExperimentManager experimentManager();

  void inject(UserLookup lookup);

  void inject(LocationActivity locationActivity);

  void inject(CreateGroupRecyclerModel model);

  void inject(MessageQueue messageQueue);

  /**
   * DisplayOrgQRCodeComponent's builder needs the DisplayOrgQRCodeActivity that the component
   * later injects.
   */
  DisplayOrgQRCodeComponent.Builder displayOrgQRCodeBuilder();

  /**
   * AddOnInstallComponent's builder takes the AddOnInstallActivity; the component injects that
   * activity, an AddOnInstallFragment and a ContactPickerLayout.
   */
  AddOnInstallComponent.Builder addOnInstallBuilder();

  TimeOffListComponent.Builder timeOffListBuilder();

  void inject(ScheduleViewModel viewModel);

  void inject(ListController listController);

  void inject(EditCalendarItemActivity editCalendarItemActivity);

  void inject(SelsaTorPresenter presenter);

  void inject(AddOnSettingsController controller);

  void inject(PushListenerService pushService);

  void inject(CalendarItemFormFragment fieldListFragment);

  /**
   * RecurrenceFragment is named in full because no import covers it.
   */
  void inject(app.resources3.RecurrenceFragment recurrenceFragment);

  ImageRequestBuilder getImageRequestBuilder();

  /**
   * The socket that NetworkTracker connects; ServiceModule binds it.
   */
  SocketEmitter getSocketClient();

  /**
   * The entity operations the database has taken (DatabaseModule's entity event stream); TypingRelay reads it.
   */
  io.reactivex.rxjava3.core.Observable<app.entityoperation.EntityOperation> getEntityEventStream();

  void inject(AddToGroupOrConversationActivity addToGroupOrConversationActivity);

  /**
   * Takes this app's own Application class from com.garlelia.android.crew, not
   * android.app.Application; an argument typed as the platform class does not match this overload.
   */
  void inject(Application application);

  void inject(AddToGroupViewModel viewModel);

  /**
   * app.selsator.SelsaTorPresenter, selsator.SelsaTorPresenter and welravel.SelsaTorPresenter are
   * three distinct classes. The two declared here in full cannot be imported alongside the first,
   * because Java forbids importing two types with the same simple name, and the argument's
   * declared type picks among the three overloads.
   */
  void inject(selsator.SelsaTorPresenter presenter);

  void inject(welravel.SelsaTorPresenter presenter);

  void inject(CreateGroupActivity createGroupActivity);

  void inject(FakeConversationModel model);

  /**
   * Opens the gold star composer's component; GoldStarComposerViewHelper builds it once per open
   * composer with the user, conversation, entity and dialog.
   */
  com.garlelia.android.crew.dagger.GoldStarComposerComponent.Builder goldStarComposerBuilder();

  /**
   * The parameter type is TimeOffCreatePresenterImpl itself, so the argument must be declared as
   * that class or a subclass to reach this overload.
   */
  void inject(com.garlelia.android.crew.ui.schedule.TimeOffCreatePresenterImpl presenter);

  /**
   * The files screen's component takes its activity, user and organization before build().
   */
  com.garlelia.android.crew.ui.crewfiles.CrewFilesComponent.Builder crewFilesComponentBuilder();

  void inject(com.garlelia.android.crew.ui.crewfiles.FilePreviewActivity activity);

  void inject(com.garlelia.android.crew.ui.tasks.components.TaskRecurrencePresenter presenter);
}
