/*
 * Maps Android layout resource IDs and root-view tags to the data binding classes that wrap
 * inflated views, as a subclass of the data binding library's DataBinderMapper. A static table
 * first turns each R.layout ID into a small local ID. getDataBinder looks that local ID up, checks
 * that the root view's tag is the one exact string expected for that layout, and constructs the
 * matching binding class with the given component and view. getLayoutId goes the other way, from
 * tag string to R.layout ID, through a map that must hold the same tags the switch compares.
 * convertBrIdToString names the binding-variable IDs 0 to 10, and collectDependencies returns
 * mappers from other packages.
 */
package com.garlelia.android.crew;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActionableCoworkerBindingImpl;
import app.databinding.AnniversaryReminderBindingImpl;
import app.databinding.NotesFormBindingImpl;
import app.databinding.BirthdayBindingImpl;
import app.databinding.DeliveryExceptionUserEntryBinding;
import app.databinding.FormEnumInputBinding;
import app.databinding.InlineAttachBinding;
import app.databinding.LocationPinWithCountBinding;
import app.databinding.GoldStarMessageDetailsBinding;
import app.databinding.MessageToContentBinding;
import app.databinding.OnboardSelsaTorByContactBinding;
import app.databinding.PrintScheduleBinding;
import app.databinding.ProfileGoldStarBinding;
import app.databinding.QrCodeBinding;
import app.databinding.AddContactBinding;
import app.databinding.FreeFormTextBinding;
import app.databinding.TimeOffBindingImpl;
import app.databinding.ProgressButtonBindingImpl;
import app.databinding.BirthdayEditBinding;
import app.databinding.AnnouncementDialogBindingImpl;
import app.databinding.GotItBinding;
import app.databinding.AddToEveryoneBinding;
import app.databinding.TitleSubtitleBinding;
import app.databinding.LongEnumInputBinding;
import app.databinding.ContactSelectionsBinding;
import app.databinding.AvailabilityTabsBinding;
import app.databinding.MessageDetailMoreBinding;
import app.databinding.MessageToLocationGroupBinding;
import app.databinding.OnboardSelsaTorByPhoneBinding;
import app.databinding.SingleLayoutBinding;
import app.databinding.ContainerBinding;
import app.databinding.QrPrintLayoutBinding;
import app.databinding.ScheduleEditorBinding;
import app.databinding.HeaderTitleBinding;
import app.databinding.TimeSlotBinding;
import app.databinding.AvailabilityBinding;
import app.databinding.EnableJoinLinkBinding;
import app.databinding.ScrollIconRowsBinding;
import app.databinding.AvailabilityRequestedItemBinding;
import app.databinding.CoworkerEntryBinding2;
import app.databinding.DevicesLayoutBinding;
import app.databinding.FormTextInputBinding;
import app.databinding.PlainLayoutBinding;
import app.databinding.MediaMessageEntryBinding;
import app.databinding.MessageListLayoutBinding;
import app.databinding.MessageTranslationBinding;
import app.databinding.NameInputBinding;
import app.databinding.ProfileOrgBinding;
import app.databinding.ProfileGoldstarShoutoutHeaderBinding;
import app.databinding.QuickMessageBinding;
import app.databinding.ReviewAvailabilityBinding;
import app.databinding.ZaldaNixBinding;
import app.databinding.AvailabilityTimeSlotsBindingImpl;
import app.databinding.PermissionDialogBinding;
import app.databinding.MentionsListBindingImpl;
import app.databinding.ContainerBindingImpl;
import app.databinding.CoworkerSelectionListItemBinding;
import app.databinding.MessageEntryBinding;
import app.databinding.PropertyLayoutBinding;
import app.databinding.JobExperienceFragmentBindingImpl;
import app.databinding.MediaReplyEntryBinding;
import app.databinding.MessageListBinding;
import app.databinding.MinMaxHoursLayoutBinding;
import app.databinding.PhoneEntryBinding;
import app.databinding.ProfileAvatarBinding;
import app.databinding.GoldstarShoutoutBinding;
import app.databinding.QuotedMessageFooterBinding;
import app.databinding.SearchHeaderBindingImpl;
import app.databinding.OrgAvatarHeaderBinding;
import app.databinding.FormDescriptionBinding;
import app.databinding.AtMentionBinding;
import app.databinding.RequestAvailabilityBinding;
import app.databinding.PersonEditFormBinding;
import app.databinding.DocumentReplyEntryBinding;
import app.databinding.TabsBinding;
import app.databinding.RankStarsBinding;
import app.databinding.AttestationConfirmBinding;
import app.databinding.MessageListLayoutBottomModalsBinding;
import app.databinding.ShiftHoursBinding;
import app.databinding.GetStartedBinding;
import app.databinding.ActivityPrintScheduleBinding;
import app.databinding.ProfileBioBinding;
import app.databinding.ProfileGoldStarShoutOutBinding;
import app.databinding.RadioOptionBinding;
import app.databinding.ShareJoinLinkBinding;
import app.databinding.TeamResourcesLayoutBindingImpl;
import app.databinding.FormStringBinding;
import app.databinding.ContentLayoutBindingImpl;
import app.databinding.CrewCardPreviewBindingImpl;
import app.databinding.ProfileEditBindingImpl;
import app.databinding.LinearContainerBindingImpl;
import app.databinding.ItemsRefreshBindingImpl;
import app.databinding.MessageReactionHeaderBindingImpl;
import app.databinding.QuotedMessageComposerBindingImpl;
import app.databinding.MoreDetailsReactionsBindingImpl;
import app.databinding.RecyclerContainerBindingImpl;
import app.databinding.ShareCardBindingImpl;
import app.databinding.ProfileBioEmptyStateBinding;
import app.databinding.ProfileBinding;
import app.databinding.RecipientOtcViewBinding;
import app.databinding.DetailRowBinding;
import app.databinding.TextInputLayoutBinding;
import app.databinding.UserAvailabilityActivityLayoutBinding;
import app.databinding.AttestationPhotoConfirmationBindingImpl;
import app.databinding.BirthdayReminderBinding;
import app.databinding.SydaToSettingsBinding;
import app.databinding.BottomActionBinding;
import app.databinding.FrameContainerBinding;
import app.databinding.LeaderboardUserBinding;
import app.databinding.MessageDetailContentBinding;
import app.databinding.MessageListLayoutFooterBinding;
import app.databinding.MoreDetailsBinding;
import app.databinding.IntroductionBinding;
import app.databinding.ShareContentActivityBinding;
import app.databinding.ProfileBlockUserBinding;
import app.databinding.ProfileHeaderCtaBinding;
import app.databinding.ReconciliationListBinding;
import app.databinding.IconTitleBinding;
import app.databinding.TextMessageEntryBindingImpl;
import app.databinding.ShiftChangeDetailBinding;
import app.databinding.HeaderContainerBinding;
import app.databinding.AttestationTextConfirmationBinding;
import app.databinding.BottomModalBinding;
import app.databinding.WalkthroughBinding;
import app.databinding.EndAvailabilityBinding;
import app.databinding.SingleRecyclerBinding;
import app.databinding.LeaveOrgBinding;
import app.databinding.MessageDetailEmptyStateBindingImpl;
import app.databinding.MessageListLayoutHeaderBinding;
import app.databinding.MultiAssignBinding;
import app.databinding.OrgsDropdownActivityBinding;
import app.databinding.ProfileDetailsHeaderBindingImpl;
import app.databinding.ProfileOrgBindingImpl;
import app.databinding.AlertBindingImpl;
import app.databinding.SmallHeaderEntryBindingImpl;
import app.databinding.MessageReplyBindingImpl;
import app.databinding.CoworkerEntryBindingImpl;
import app.databinding.HeaderListBindingImpl;
import app.databinding.AudioMessageEntryBinding;
import app.databinding.ConnectionAvatarBinding;
import app.databinding.DevHostSettingsBinding;
import app.databinding.SingleLinearBinding;
import app.databinding.GoldStarPickerBinding;
import app.databinding.LocationPickerToolbarBinding;
import app.databinding.MessageDetailMoreTabBinding;
import app.databinding.SingleFrameBinding;
import app.databinding.SnoozeOptionsBindingImpl;
import app.databinding.ProfileHeaderBindingImpl;
import app.databinding.ProfileDetailsItemBindingImpl;
import app.databinding.ProfileOrgMembershipsBindingImpl;
import app.databinding.ImageTemplateBindingImpl;
import app.databinding.StringLabelBindingImpl;
import app.databinding.TimeOffRequestBindingImpl;
import app.databinding.UserAvailabilityBindingImpl;
import app.databinding.AddOnSettingsBinding;
import app.databinding.DayAvailabilityBindingImpl;
import app.databinding.EventFormBindingImpl;
import app.databinding.DayAvailabilityItemBindingImpl;
import app.databinding.PinCodeBindingImpl;
import app.databinding.ManageGroupsBindingImpl;
import app.databinding.FrameLayoutBindingImpl;
import app.databinding.MessageDetailReactionItemBindingImpl;
import app.databinding.TextItemBinding;
import app.databinding.NewGroupBinding;
import app.databinding.HomeToolbarBinding;
import app.databinding.ProfileDetailsBinding;
import app.databinding.ConnectionActionsBinding;
import app.databinding.ListRowBinding;
import app.databinding.WeekdayHoursBinding;
import app.databinding.TimeOffRequestBinding;
import app.databinding.AvailabilityUpsellBinding;
import app.databinding.AddToGroupBinding;
import app.databinding.AvailabilityDescriptionBindingImpl;
import app.databinding.HistoryBinding;
import app.databinding.DaysOfWeekBinding;
import app.databinding.FormLayoutBinding;
import app.databinding.AvatarItemBinding;
import app.databinding.LocationPickerFragmentBindingImpl;
import app.databinding.MessageDetailReactionsBindingImpl;
import app.databinding.MessageListLayoutToBinding;
import app.databinding.ShareAvailabilityBinding;
import app.databinding.LinearContainerBinding;
import app.databinding.ProfileEditBinding;
import app.databinding.ProfileSwitchBinding;
import app.databinding.TextTemplateBinding;
import app.databinding.ContactItemBinding;
import app.databinding.RequestTypeBinding;
import app.databinding.UserAvailabilityYourAvailabilityViewItemBindingImpl;
import app.databinding.RecyclerViewBindingImpl;
import app.databinding.ShiftAvatarBindingImpl;
import app.databinding.ScrollHeaderBindingImpl;
import app.databinding.BooleanInputBindingImpl;
import app.databinding.HeaderBindingImpl;
import app.databinding.LocationPickerResultBinding;
import app.databinding.MessageDetailsBinding;
import app.databinding.MessageListNewMessageBannerBindingImpl;
import app.databinding.OptionTogglesBindingImpl;
import app.databinding.PopupMessageEntryBinding;
import app.databinding.AdminAvailabilityIntroLayoutBinding;
import app.databinding.ProfileLocationBinding;
import app.databinding.PromptButtonLayoutBinding;
import app.databinding.TextLineHeaderBinding;
import app.databinding.ViewFilesButtonBinding;
import app.databinding.ToolbarHeaderBinding;
import app.databinding.ContactActionBinding;
import app.databinding.NotesBinding;
import app.databinding.CardViewBinding;
import app.databinding.DeliveryExceptionBinding;
import app.databinding.DateTimeFieldBinding;
import app.databinding.HomeToolbarBinding3;
import app.databinding.LocationPickerBindingImpl;
import app.databinding.MessageDetailsGoldStarReasonBinding;
import app.databinding.MessagePreviewBinding;
import app.databinding.SoundOptionsBinding;
import app.databinding.PreviewLinkEntryBinding;
import app.databinding.AdminReportsEmailAddressesBinding;
import app.databinding.ProfileFragmentBindingImpl;
import app.databinding.PendingActionItemBinding;
import app.databinding.RemindAllListBinding;
import app.databinding.FileItemBinding;
import app.databinding.TimeOffProgressBinding;
import app.databinding.PlansScreenBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the five public methods overrides one declared by DataBinderMapper, so their signatures
 * have to stay as written. All state is held in static final tables that are filled in static
 * initializers and only read afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local layout IDs. Each constant is both a case label in getDataBinder and the value stored
     * for one R.layout key in INTERNAL_LAYOUT_ID_LOOKUP. A value only has to be positive and
     * distinct. Zero is what SparseIntArray.get returns for a missing key, so a zero here would
     * make its layout look unknown. Java rejects duplicate case labels, so a repeated value would
     * stop the switch from compiling.
     */
    private static final int LAYOUT_ACTIONABLECOWORKER = 1;
    private static final int LAYOUT_ACTIVITYEDITBIRTHDAY = 2;
    /**
     * 250 is well above the main run of 1 to 223. Local IDs are used only as map values and switch
     * labels, so their order and gaps have no effect. R.layout.activity_file_preview maps to 250,
     * and case LAYOUT_ACTIVITYFILEPREVIEW handles it partway down the switch, after the
     * leave_organization_modal case.
     */
    private static final int LAYOUT_ACTIVITYFILEPREVIEW = 250;
    private static final int LAYOUT_CREWFILESACTIVITY = 251;
    /**
     * 255 closes the 250 block. 251 and 255 are declared here beside 250, while 252, 253 and 254
     * are declared further down, each among entries of similar name.
     */
    private static final int LAYOUT_CREWCAMERALAYOUT = 255;
    /**
     * The contiguous run resumes here at 3 and climbs by one through 223. The values 224, 240 to
     * 242 and 250 to 255 are declared at scattered points inside that run.
     */
    private static final int LAYOUT_ACTIVITYENABLEJOINLINK = 3;
    private static final int LAYOUT_ACTIVITYPERMISSIONDIALOG = 4;
    private static final int LAYOUT_ACTIVITYPRINTSCHEDULE = 5;
    private static final int LAYOUT_ACTIVITYSHARECARD = 6;
    private static final int LAYOUT_ACTIVITYSHARECONTENT = 7;
    private static final int LAYOUT_ADDONINSTALLACTIVITY = 8;
    private static final int LAYOUT_ADDONLISTLAYOUT = 9;
    private static final int LAYOUT_ADDONSETTINGSACTIVITY = 10;
    private static final int LAYOUT_ADDTOGROUPLAYOUT = 11;
    private static final int LAYOUT_ADMINAVAILABILITYINTROLAYOUT = 12;
    private static final int LAYOUT_ADMINREPORTSEMAILADDRESSESLAYOUT = 13;
    private static final int LAYOUT_ANNIVERSARYREMINDERVIEWHOLDER = 14;
    private static final int LAYOUT_ANNOUNCEMENTDIALOGLAYOUT = 15;
    private static final int LAYOUT_ASSIGNMENTTYPE = 16;
    private static final int LAYOUT_ATMENTIONBOTTOMMODAL = 17;
    private static final int LAYOUT_ATMENTIONLISTITEM = 18;
    private static final int LAYOUT_ATTACHLAYOUT = 19;
    private static final int LAYOUT_ATTESTATIONPHOTOCONFIRMATION = 20;
    private static final int LAYOUT_ATTESTATIONTEXTCONFIRMATION = 21;
    private static final int LAYOUT_AUDIOMESSAGEENTRY = 22;
    private static final int LAYOUT_AVAILABILITYDAYENTRY = 23;
    private static final int LAYOUT_AVAILABILITYDESCRIPTION = 24;
    private static final int LAYOUT_AVAILABILITYLIST = 25;
    private static final int LAYOUT_AVAILABILITYNOTESENTRY = 26;
    private static final int LAYOUT_AVAILABILITYNOTESFORMENTRY = 27;
    private static final int LAYOUT_AVAILABILITYREQUESTEDCONFIRMATIONLAYOUT = 28;
    private static final int LAYOUT_AVAILABILITYREQUESTEDITEM = 29;
    private static final int LAYOUT_AVAILABILITYREQUESTEDLAYOUT = 30;
    private static final int LAYOUT_AVAILABILITYUPSELLEMPTYSTATEENTRY = 31;
    private static final int LAYOUT_BASICLAYOUT = 32;
    private static final int LAYOUT_BIRTHDAYREMINDERVIEWHOLDER = 33;
    private static final int LAYOUT_BOTTOMMODAL = 34;
    private static final int LAYOUT_BROADCASTBANNERLAYOUT = 35;
    private static final int LAYOUT_CALENDARITEMFORM = 36;
    private static final int LAYOUT_CALENDARITEMHISTORYLAYOUT = 37;
    private static final int LAYOUT_CALENDARITEMMEMBER = 38;
    private static final int LAYOUT_CARDVIEW = 39;
    private static final int LAYOUT_CONTENTEDITBIRTHDAY = 40;
    private static final int LAYOUT_CONVERSATIONDETAILADDTOEVERYONELAYOUT = 41;
    /**
     * 252 is declared between 41 and 42, so its value is unrelated to its place in the list. Its
     * binding class is written out in full in the switch, because it lives in the databinding
     * subpackage of this class's own package rather than among the imports.
     */
    private static final int LAYOUT_CONVERSATIONDETAILFRAGMENT = 252;
    private static final int LAYOUT_COWORKERENTRY = 42;
    private static final int LAYOUT_COWORKERSELECTIONLISTITEM = 43;
    private static final int LAYOUT_CREATEPROFILE = 44;
    private static final int LAYOUT_CREWCARDHEADER = 45;
    private static final int LAYOUT_CREWPROSETTINGSLAYOUT = 46;
    private static final int LAYOUT_CREWPROWALKTHROUGHLAYOUT = 47;
    private static final int LAYOUT_CUSTOMDEVSERVER = 48;
    private static final int LAYOUT_DAYOFWEEKENTRY = 49;
    private static final int LAYOUT_DAYSOFWEEKLAYOUT = 50;
    private static final int LAYOUT_DEBUGMODIFYEXPERIMENTS = 51;
    private static final int LAYOUT_DELIVERYEXCEPTIONLAYOUT = 52;
    private static final int LAYOUT_DELIVERYEXCEPTIONUSERENTRY = 53;
    private static final int LAYOUT_DEVICELISTENTRY = 54;
    private static final int LAYOUT_DEVICESLISTLAYOUT = 55;
    private static final int LAYOUT_DOCUMENTMESSAGEENTRY = 56;
    private static final int LAYOUT_DOCUMENTREPLYENTRY = 57;
    private static final int LAYOUT_EDITPROFILELAYOUT = 58;
    private static final int LAYOUT_EMPTYSTATELIST = 59;
    private static final int LAYOUT_ENDDATEAVAILABILITYLAYOUT = 60;
    private static final int LAYOUT_ENTERAVAILABILITYACTIVITYLAYOUT = 61;
    private static final int LAYOUT_ENTERPIN = 62;
    private static final int LAYOUT_FORMACTIVITY = 63;
    private static final int LAYOUT_FORMBOOLEANINPUT = 64;
    private static final int LAYOUT_FORMDATETIME = 65;
    private static final int LAYOUT_FORMENUMINPUT = 66;
    private static final int LAYOUT_FORMLONGENUMINPUT = 67;
    private static final int LAYOUT_FORMSTRINGINPUT = 68;
    private static final int LAYOUT_GENERATEDPROPERTYLAYOUT = 69;
    private static final int LAYOUT_GOLDSTARLEADERBOARD = 70;
    private static final int LAYOUT_GOLDSTARPICKERACTIVITYLAYOUT = 71;
    private static final int LAYOUT_GOLDSTARPICKEREMPTYSTATE = 72;
    private static final int LAYOUT_GOLDSTARPICKERFRAGMENT = 73;
    private static final int LAYOUT_GOLDSTARPICKERITEM = 74;
    /**
     * 240 opens the 240 block. The two gold-star composer constants that follow take 253 and 254,
     * even though they are declared among the 70s.
     */
    private static final int LAYOUT_GROUPDETAILFRAGMENT = 240;
    /**
     * Together with the next line, these take 253 and 254. Their cases in getDataBinder come just
     * before the case for 240, which again shows that switch order has no effect.
     */
    private static final int LAYOUT_GOLDSTARCOWORKERSELECTORCOMPOSER = 253;
    private static final int LAYOUT_GOLDSTARREASONSELECTORCOMPOSER = 254;
    private static final int LAYOUT_GROUPSELECTOR = 75;
    private static final int LAYOUT_GROUPSELECTORITEM = 76;
    private static final int LAYOUT_HEADER = 77;
    private static final int LAYOUT_HOMETOOLBAR = 78;
    private static final int LAYOUT_INLINEATTACHLAYOUT = 79;
    private static final int LAYOUT_INVITEPHONENUMBER = 80;
    private static final int LAYOUT_JOBEXPERIENCEACTIVITYLAYOUT = 81;
    private static final int LAYOUT_JOBEXPERIENCEFRAGMENT = 82;
    private static final int LAYOUT_LEADERBOARDHEADERENTRY = 83;
    private static final int LAYOUT_LEADERBOARDLIST = 84;
    private static final int LAYOUT_LEADERBOARDUSERENTRY = 85;
    private static final int LAYOUT_LEAVEORGANIZATIONMODAL = 86;
    /**
     * 241 is the middle of the 240 block. Its case, like those of 240 and 242, builds a class
     * named in full from this class's databinding subpackage.
     */
    private static final int LAYOUT_LOCATIONDETAILACTIVITY = 241;
    private static final int LAYOUT_LOCATIONPICKERACTIVITYLAYOUT = 87;
    private static final int LAYOUT_LOCATIONPICKEREMPTYSTATE = 88;
    private static final int LAYOUT_LOCATIONPICKERFRAGMENT = 89;
    private static final int LAYOUT_LOCATIONPICKERITEM = 90;
    private static final int LAYOUT_LOCATIONPICKERTOOLBARCONTAINER = 91;
    private static final int LAYOUT_LOCATIONPINWITHCOUNT = 92;
    private static final int LAYOUT_MANAGEAVAILABILITYLAYOUT = 93;
    private static final int LAYOUT_MEDIAMESSAGEENTRY = 94;
    private static final int LAYOUT_MEDIAREPLYENTRY = 95;
    /**
     * 242 closes the 240 block. With 240 and 241, it makes up the three values between 225 and 249
     * that are in use.
     */
    private static final int LAYOUT_MEMBERSHIPDETAILSACTIONS = 242;
    private static final int LAYOUT_MESSAGEATTESTATION = 96;
    private static final int LAYOUT_MESSAGECOMPOSEREACTIONHEADERENTRY = 97;
    private static final int LAYOUT_MESSAGEDETAILCONTENT = 98;
    private static final int LAYOUT_MESSAGEDETAILEMPTYSTATE = 99;
    private static final int LAYOUT_MESSAGEDETAILMOREDETAILS = 100;
    private static final int LAYOUT_MESSAGEDETAILREACTIONITEM = 101;
    private static final int LAYOUT_MESSAGEDETAILREACTIONS = 102;
    private static final int LAYOUT_MESSAGEDETAILSACTIONS = 103;
    private static final int LAYOUT_MESSAGEDETAILSGOLDSTARREASON = 104;
    private static final int LAYOUT_MESSAGEDETAILSGOLDSTARREASONPICKER = 105;
    private static final int LAYOUT_MESSAGEDETAILSINFO = 106;
    private static final int LAYOUT_MESSAGELISTLAYOUT = 107;
    private static final int LAYOUT_MESSAGELISTLAYOUTATTACHMENT = 108;
    private static final int LAYOUT_MESSAGELISTLAYOUTBOTTOMMODALS = 109;
    private static final int LAYOUT_MESSAGELISTLAYOUTCOMPOSE = 110;
    private static final int LAYOUT_MESSAGELISTLAYOUTFOOTER = 111;
    private static final int LAYOUT_MESSAGELISTLAYOUTHEADER = 112;
    private static final int LAYOUT_MESSAGELISTLAYOUTLOADING = 113;
    private static final int LAYOUT_MESSAGELISTLAYOUTSUSPEND = 114;
    private static final int LAYOUT_MESSAGELISTLAYOUTTO = 115;
    private static final int LAYOUT_MESSAGELISTNEWMESSAGEBANNER = 116;
    private static final int LAYOUT_MESSAGEPREVIEW = 117;
    private static final int LAYOUT_MESSAGETO = 118;
    private static final int LAYOUT_MESSAGETOLOCATIONGROUP = 119;
    private static final int LAYOUT_MESSAGETRANSLATIONCONTENT = 120;
    private static final int LAYOUT_MINMAXHOURSLAYOUT = 121;
    private static final int LAYOUT_MINMAXSHIFTLAYOUT = 122;
    private static final int LAYOUT_MOREDETAILSREACTIONS = 123;
    private static final int LAYOUT_MOREDETAILSREADANDUNREAD = 124;
    private static final int LAYOUT_MULTIASSIGNLAYOUT = 125;
    /**
     * 224 follows on from 223 but is declared here, beside multi_assign_layout at 125. Its case
     * builds a class from the package app.databinding3, whereas most imported binding classes come
     * from app.databinding.
     */
    private static final int LAYOUT_ASSIGNTASKLAYOUT = 224;
    /**
     * Numbering picks up again at 126 right after the out-of-order 224 entry above.
     */
    private static final int LAYOUT_MUTEDIALOGLAYOUT = 126;
    private static final int LAYOUT_NEWGROUPLAYOUT = 127;
    private static final int LAYOUT_NONADMINAVAILABILITYINTROLAYOUT = 128;
    private static final int LAYOUT_NOTIFICATIONOPTIONS = 129;
    private static final int LAYOUT_NOTIFICATIONSSOUNDPICKERLAYOUT = 130;
    private static final int LAYOUT_ONBOARDADDCOWORKERBYCONTACT = 131;
    private static final int LAYOUT_ONBOARDADDCOWORKERBYPHONE = 132;
    private static final int LAYOUT_ONBOARDCREATEORGANIZATION = 133;
    private static final int LAYOUT_ONBOARDENTERPHONENUMBER = 134;
    private static final int LAYOUT_ONBOARDGETSTARTED = 135;
    private static final int LAYOUT_ORGANIZATIONAVAILABILITYLAYOUT = 136;
    private static final int LAYOUT_ORGANIZATIONINTRODUCTION = 137;
    private static final int LAYOUT_ORGSDROPDOWNACTIVITY = 138;
    private static final int LAYOUT_ORGSDROPDOWNLISTITEM = 139;
    private static final int LAYOUT_ORGSDROPDOWNTOOLBAR = 140;
    private static final int LAYOUT_PENDINGAVAILABILITYEMPTYSTATEENTRY = 141;
    private static final int LAYOUT_POPUPMESSAGEENTRY = 142;
    private static final int LAYOUT_PREVIEWLINKENTRY = 143;
    private static final int LAYOUT_PRINTSCHEDULESCHEDULEITEM = 144;
    private static final int LAYOUT_PROFILEACTIVITYLAYOUT = 145;
    private static final int LAYOUT_PROFILEADDJOBEXPERIENCEITEM = 146;
    private static final int LAYOUT_PROFILEAVATAR = 147;
    private static final int LAYOUT_PROFILEBIO = 148;
    private static final int LAYOUT_PROFILEBIOEMPTYSTATE = 149;
    private static final int LAYOUT_PROFILEBLOCKUSER = 150;
    private static final int LAYOUT_PROFILEDETAILHEADER = 151;
    private static final int LAYOUT_PROFILEDETAILITEM = 152;
    private static final int LAYOUT_PROFILEDETAILWEBITEM = 153;
    private static final int LAYOUT_PROFILEEDIT = 154;
    private static final int LAYOUT_PROFILEEXTERNALPROFILES = 155;
    private static final int LAYOUT_PROFILEFRAGMENT = 156;
    private static final int LAYOUT_PROFILEGOLDSTARBALANCE = 157;
    private static final int LAYOUT_PROFILEGOLDSTARSHOUTOUTEMPTYSTATE = 158;
    private static final int LAYOUT_PROFILEGOLDSTARSHOUTOUTHEADER = 159;
    private static final int LAYOUT_PROFILEGOLDSTARSHOUTOUTITEM = 160;
    private static final int LAYOUT_PROFILEGOLDSTARSHOUTOUTVIEW = 161;
    private static final int LAYOUT_PROFILEHEADER = 162;
    private static final int LAYOUT_PROFILEHEADERCTABUTTONS = 163;
    private static final int LAYOUT_PROFILEJOBEXPERIENCEITEM = 164;
    private static final int LAYOUT_PROFILEJOBEXPERIENCESHEADER = 165;
    private static final int LAYOUT_PROFILEJOBSEEKINGSTATUSACTIONS = 166;
    private static final int LAYOUT_PROFILEVISIBILITYITEM = 167;
    private static final int LAYOUT_PROMPTBUTTONLAYOUT = 168;
    private static final int LAYOUT_PURCHASEPLAN = 169;
    private static final int LAYOUT_QRCODEACTIVITY = 170;
    private static final int LAYOUT_QRPRINTLAYOUT = 171;
    private static final int LAYOUT_QUICKMESSAGELAYOUT = 172;
    private static final int LAYOUT_QUOTEMESSAGEFOOTERBANNER = 173;
    private static final int LAYOUT_RADIOOPTIONVIEW = 174;
    private static final int LAYOUT_RECIPIENTOTCHALFMODAL = 175;
    private static final int LAYOUT_RECONCILIATION = 176;
    private static final int LAYOUT_RECONCILIATIONITEM = 177;
    private static final int LAYOUT_RENDERABLETEMPLATEIMAGE = 178;
    private static final int LAYOUT_RENDERABLETEMPLATEIMAGESTACKEDTEXTROW = 179;
    private static final int LAYOUT_RENDERABLETEMPLATETEXT = 180;
    private static final int LAYOUT_REPORTEDCONTENTHEADER = 181;
    private static final int LAYOUT_REQUESTEDAVAILABILITYLAYOUT = 182;
    private static final int LAYOUT_RESOLUTIONCONTACTPICKER = 183;
    private static final int LAYOUT_RESOLVEREPORTEDCONTENTACTIVITY = 184;
    private static final int LAYOUT_REVIEWAVAILABILITYLAYOUT = 185;
    private static final int LAYOUT_SEARCHHEADER = 186;
    private static final int LAYOUT_SHAREJOINLINKACTIVITY = 187;
    private static final int LAYOUT_SHIFTASSIGNEEDETAILENTRY = 188;
    private static final int LAYOUT_SIMPLEICONROW = 189;
    private static final int LAYOUT_SMALLHEADERENTRY = 190;
    private static final int LAYOUT_STRINGLABELLAYOUT = 191;
    private static final int LAYOUT_STRUCTUREDAVAILABILITYDETAIL = 192;
    private static final int LAYOUT_TEAMRESOURCECONTACT = 193;
    private static final int LAYOUT_TEAMRESOURCECREWFILESBANNER = 194;
    private static final int LAYOUT_TEAMRESOURCEDOCUMENT = 195;
    private static final int LAYOUT_TEAMRESOURCEFREEFORM = 196;
    private static final int LAYOUT_TEAMRESOURCEHEADER = 197;
    private static final int LAYOUT_TEAMRESOURCELOADER = 198;
    private static final int LAYOUT_TEAMRESOURCETITLE = 199;
    private static final int LAYOUT_TEAMRESOURCESLAYOUT = 200;
    private static final int LAYOUT_TEXTINPUTLAYOUT = 201;
    private static final int LAYOUT_TEXTMESSAGEENTRY = 202;
    private static final int LAYOUT_TEXTREPLYENTRY = 203;
    private static final int LAYOUT_TIMEOFFLIST = 204;
    private static final int LAYOUT_TIMEOFFLISTITEM = 205;
    private static final int LAYOUT_TIMEOFFLISTITEMHEADER = 206;
    private static final int LAYOUT_TIMEOFFLISTTOOLBAR = 207;
    private static final int LAYOUT_TIMEOFFLOADINGITEM = 208;
    private static final int LAYOUT_TIMEOFFZEROSTATE = 209;
    private static final int LAYOUT_TIMESLOTENTRY = 210;
    private static final int LAYOUT_TIMESOFDAYLAYOUT = 211;
    private static final int LAYOUT_TITLEEXCEPTIONLAYOUT = 212;
    private static final int LAYOUT_TITLESTRINGLAYOUT = 213;
    private static final int LAYOUT_USERAVAILABILITYACTIVITYLAYOUT = 214;
    private static final int LAYOUT_USERAVAILABILITYDETAILLAYOUT = 215;
    private static final int LAYOUT_USERAVAILABILITYPENDINGUSERVIEWITEM = 216;
    private static final int LAYOUT_USERAVAILABILITYREQUESTEDAVAILABILITYVIEWITEM = 217;
    private static final int LAYOUT_USERAVAILABILITYUPSELLVIEWITEM = 218;
    private static final int LAYOUT_USERAVAILABILITYYOURAVAILABILITYVIEWITEM = 219;
    private static final int LAYOUT_VOIPCALL = 220;
    private static final int LAYOUT_VOIPPURCHASEPLANS = 221;
    private static final int LAYOUT_VOIPUSAGE = 222;
    /**
     * 223 is the last value of the contiguous run. Adding 224, 240 to 242 and 250 to 255 gives 233
     * local IDs in all.
     */
    private static final int LAYOUT_WEEKAVAILABILITYLAYOUT = 223;
    /**
     * Maps R.layout resource IDs to the local IDs above. SparseIntArray keeps its int keys sorted,
     * answers get with a binary search, and returns 0 for a key that is absent. The constructor
     * argument 223 is only an initial capacity, and the array grows as the 233 puts below are
     * made. Because the field is static and final, it is filled once when the class initializes
     * and then shared by all callers.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(223);
    static {
        // Each put pairs one R.layout value with one local ID. A put on a key that is already
        // present replaces its value, so each R.layout ID resolves to the last local ID put for
        // it. The order of puts has no effect on get.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actionable_coworker, LAYOUT_ACTIONABLECOWORKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_birthday, LAYOUT_ACTIVITYEDITBIRTHDAY);
        // activity_file_preview, crew_files_activity and crew_camera_layout (250, 251 and 255) are
        // put here, ahead of entries with much smaller local IDs. Any order of puts builds the
        // same sorted table.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_preview, LAYOUT_ACTIVITYFILEPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crew_files_activity, LAYOUT_CREWFILESACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crew_camera_layout, LAYOUT_CREWCAMERALAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enable_join_link, LAYOUT_ACTIVITYENABLEJOINLINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_dialog, LAYOUT_ACTIVITYPERMISSIONDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_print_schedule, LAYOUT_ACTIVITYPRINTSCHEDULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_card, LAYOUT_ACTIVITYSHARECARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_content, LAYOUT_ACTIVITYSHARECONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_on_install_activity, LAYOUT_ADDONINSTALLACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_on_list_layout, LAYOUT_ADDONLISTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_on_settings_activity, LAYOUT_ADDONSETTINGSACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_to_group_layout, LAYOUT_ADDTOGROUPLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_availability_intro_layout, LAYOUT_ADMINAVAILABILITYINTROLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_reports_email_addresses_layout, LAYOUT_ADMINREPORTSEMAILADDRESSESLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anniversary_reminder_view_holder, LAYOUT_ANNIVERSARYREMINDERVIEWHOLDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.announcement_dialog_layout, LAYOUT_ANNOUNCEMENTDIALOGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assignment_type, LAYOUT_ASSIGNMENTTYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.at_mention_bottom_modal, LAYOUT_ATMENTIONBOTTOMMODAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.at_mention_list_item, LAYOUT_ATMENTIONLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attach_layout, LAYOUT_ATTACHLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attestation_photo_confirmation, LAYOUT_ATTESTATIONPHOTOCONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attestation_text_confirmation, LAYOUT_ATTESTATIONTEXTCONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_message_entry, LAYOUT_AUDIOMESSAGEENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.availability_day_entry, LAYOUT_AVAILABILITYDAYENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.availability_description, LAYOUT_AVAILABILITYDESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.availability_list, LAYOUT_AVAILABILITYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.availability_notes_entry, LAYOUT_AVAILABILITYNOTESENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.availability_notes_form_entry, LAYOUT_AVAILABILITYNOTESFORMENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.availability_requested_confirmation_layout, LAYOUT_AVAILABILITYREQUESTEDCONFIRMATIONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.availability_requested_item, LAYOUT_AVAILABILITYREQUESTEDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.availability_requested_layout, LAYOUT_AVAILABILITYREQUESTEDLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.availability_upsell_empty_state_entry, LAYOUT_AVAILABILITYUPSELLEMPTYSTATEENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.basic_layout, LAYOUT_BASICLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.birthday_reminder_view_holder, LAYOUT_BIRTHDAYREMINDERVIEWHOLDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_modal, LAYOUT_BOTTOMMODAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.broadcast_banner_layout, LAYOUT_BROADCASTBANNERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_item_form, LAYOUT_CALENDARITEMFORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_item_history_layout, LAYOUT_CALENDARITEMHISTORYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_item_member, LAYOUT_CALENDARITEMMEMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_view, LAYOUT_CARDVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_edit_birthday, LAYOUT_CONTENTEDITBIRTHDAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_detail_add_to_everyone_layout, LAYOUT_CONVERSATIONDETAILADDTOEVERYONELAYOUT);
        // conversation_detail_fragment is put in its alphabetical place even though its local ID
        // is 252.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_detail_fragment, LAYOUT_CONVERSATIONDETAILFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coworker_entry, LAYOUT_COWORKERENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coworker_selection_list_item, LAYOUT_COWORKERSELECTIONLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_profile, LAYOUT_CREATEPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crew_card_header, LAYOUT_CREWCARDHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crew_pro_settings_layout, LAYOUT_CREWPROSETTINGSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crew_pro_walkthrough_layout, LAYOUT_CREWPROWALKTHROUGHLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_dev_server, LAYOUT_CUSTOMDEVSERVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_of_week_entry, LAYOUT_DAYOFWEEKENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.days_of_week_layout, LAYOUT_DAYSOFWEEKLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_modify_experiments, LAYOUT_DEBUGMODIFYEXPERIMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delivery_exception_layout, LAYOUT_DELIVERYEXCEPTIONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delivery_exception_user_entry, LAYOUT_DELIVERYEXCEPTIONUSERENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_list_entry, LAYOUT_DEVICELISTENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.devices_list_layout, LAYOUT_DEVICESLISTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_message_entry, LAYOUT_DOCUMENTMESSAGEENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_reply_entry, LAYOUT_DOCUMENTREPLYENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_profile_layout, LAYOUT_EDITPROFILELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_state_list, LAYOUT_EMPTYSTATELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.end_date_availability_layout, LAYOUT_ENDDATEAVAILABILITYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enter_availability_activity_layout, LAYOUT_ENTERAVAILABILITYACTIVITYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enter_pin, LAYOUT_ENTERPIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_activity, LAYOUT_FORMACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_boolean_input, LAYOUT_FORMBOOLEANINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_date_time, LAYOUT_FORMDATETIME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_enum_input, LAYOUT_FORMENUMINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_long_enum_input, LAYOUT_FORMLONGENUMINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_string_input, LAYOUT_FORMSTRINGINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generated_property_layout, LAYOUT_GENERATEDPROPERTYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gold_star_leaderboard, LAYOUT_GOLDSTARLEADERBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gold_star_picker_activity_layout, LAYOUT_GOLDSTARPICKERACTIVITYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gold_star_picker_empty_state, LAYOUT_GOLDSTARPICKEREMPTYSTATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gold_star_picker_fragment, LAYOUT_GOLDSTARPICKERFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gold_star_picker_item, LAYOUT_GOLDSTARPICKERITEM);
        // group_detail_fragment (240) and the two gold-star composer layouts (253 and 254) are put
        // here. The two composer layouts come after group_detail_fragment, even though
        // alphabetically they would come before it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_detail_fragment, LAYOUT_GROUPDETAILFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gold_star_coworker_selector_composer, LAYOUT_GOLDSTARCOWORKERSELECTORCOMPOSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gold_star_reason_selector_composer, LAYOUT_GOLDSTARREASONSELECTORCOMPOSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_selector, LAYOUT_GROUPSELECTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_selector_item, LAYOUT_GROUPSELECTORITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header, LAYOUT_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_toolbar, LAYOUT_HOMETOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inline_attach_layout, LAYOUT_INLINEATTACHLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invite_phone_number, LAYOUT_INVITEPHONENUMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_experience_activity_layout, LAYOUT_JOBEXPERIENCEACTIVITYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_experience_fragment, LAYOUT_JOBEXPERIENCEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leaderboard_header_entry, LAYOUT_LEADERBOARDHEADERENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leaderboard_list, LAYOUT_LEADERBOARDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leaderboard_user_entry, LAYOUT_LEADERBOARDUSERENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leave_organization_modal, LAYOUT_LEAVEORGANIZATIONMODAL);
        // location_detail_activity takes local ID 241. Its entry follows the alphabetical order of
        // layout names rather than the numeric order of IDs.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_detail_activity, LAYOUT_LOCATIONDETAILACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_picker_activity_layout, LAYOUT_LOCATIONPICKERACTIVITYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_picker_empty_state, LAYOUT_LOCATIONPICKEREMPTYSTATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_picker_fragment, LAYOUT_LOCATIONPICKERFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_picker_item, LAYOUT_LOCATIONPICKERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_picker_toolbar_container, LAYOUT_LOCATIONPICKERTOOLBARCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_pin_with_count, LAYOUT_LOCATIONPINWITHCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_availability_layout, LAYOUT_MANAGEAVAILABILITYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_message_entry, LAYOUT_MEDIAMESSAGEENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_reply_entry, LAYOUT_MEDIAREPLYENTRY);
        // membership_details_actions maps to 242, the top of the 240 block.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_details_actions, LAYOUT_MEMBERSHIPDETAILSACTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_attestation, LAYOUT_MESSAGEATTESTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_compose_reaction_header_entry, LAYOUT_MESSAGECOMPOSEREACTIONHEADERENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_detail_content, LAYOUT_MESSAGEDETAILCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_detail_empty_state, LAYOUT_MESSAGEDETAILEMPTYSTATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_detail_more_details, LAYOUT_MESSAGEDETAILMOREDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_detail_reaction_item, LAYOUT_MESSAGEDETAILREACTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_detail_reactions, LAYOUT_MESSAGEDETAILREACTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_details_actions, LAYOUT_MESSAGEDETAILSACTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_details_gold_star_reason, LAYOUT_MESSAGEDETAILSGOLDSTARREASON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_details_gold_star_reason_picker, LAYOUT_MESSAGEDETAILSGOLDSTARREASONPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_details_info, LAYOUT_MESSAGEDETAILSINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_layout, LAYOUT_MESSAGELISTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_layout_attachment, LAYOUT_MESSAGELISTLAYOUTATTACHMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_layout_bottom_modals, LAYOUT_MESSAGELISTLAYOUTBOTTOMMODALS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_layout_compose, LAYOUT_MESSAGELISTLAYOUTCOMPOSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_layout_footer, LAYOUT_MESSAGELISTLAYOUTFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_layout_header, LAYOUT_MESSAGELISTLAYOUTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_layout_loading, LAYOUT_MESSAGELISTLAYOUTLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_layout_suspend, LAYOUT_MESSAGELISTLAYOUTSUSPEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_layout_to, LAYOUT_MESSAGELISTLAYOUTTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_new_message_banner, LAYOUT_MESSAGELISTNEWMESSAGEBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_preview, LAYOUT_MESSAGEPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_to, LAYOUT_MESSAGETO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_to_location_group, LAYOUT_MESSAGETOLOCATIONGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_translation_content, LAYOUT_MESSAGETRANSLATIONCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.min_max_hours_layout, LAYOUT_MINMAXHOURSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.min_max_shift_layout, LAYOUT_MINMAXSHIFTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_details_reactions, LAYOUT_MOREDETAILSREACTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_details_read_and_unread, LAYOUT_MOREDETAILSREADANDUNREAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_assign_layout, LAYOUT_MULTIASSIGNLAYOUT);
        // assign_task_layout is put right after multi_assign_layout rather than in alphabetical
        // order, which matches where its constant (224) is declared.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assign_task_layout, LAYOUT_ASSIGNTASKLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mute_dialog_layout, LAYOUT_MUTEDIALOGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_group_layout, LAYOUT_NEWGROUPLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.non_admin_availability_intro_layout, LAYOUT_NONADMINAVAILABILITYINTROLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_options, LAYOUT_NOTIFICATIONOPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_sound_picker_layout, LAYOUT_NOTIFICATIONSSOUNDPICKERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboard_add_coworker_by_contact, LAYOUT_ONBOARDADDCOWORKERBYCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboard_add_coworker_by_phone, LAYOUT_ONBOARDADDCOWORKERBYPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboard_create_organization, LAYOUT_ONBOARDCREATEORGANIZATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboard_enter_phone_number, LAYOUT_ONBOARDENTERPHONENUMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboard_get_started, LAYOUT_ONBOARDGETSTARTED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.organization_availability_layout, LAYOUT_ORGANIZATIONAVAILABILITYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.organization_introduction, LAYOUT_ORGANIZATIONINTRODUCTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.orgs_dropdown_activity, LAYOUT_ORGSDROPDOWNACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.orgs_dropdown_list_item, LAYOUT_ORGSDROPDOWNLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.orgs_dropdown_toolbar, LAYOUT_ORGSDROPDOWNTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pending_availability_empty_state_entry, LAYOUT_PENDINGAVAILABILITYEMPTYSTATEENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_message_entry, LAYOUT_POPUPMESSAGEENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preview_link_entry, LAYOUT_PREVIEWLINKENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_schedule_schedule_item, LAYOUT_PRINTSCHEDULESCHEDULEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_activity_layout, LAYOUT_PROFILEACTIVITYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_add_job_experience_item, LAYOUT_PROFILEADDJOBEXPERIENCEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_avatar, LAYOUT_PROFILEAVATAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_bio, LAYOUT_PROFILEBIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_bio_empty_state, LAYOUT_PROFILEBIOEMPTYSTATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_block_user, LAYOUT_PROFILEBLOCKUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_detail_header, LAYOUT_PROFILEDETAILHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_detail_item, LAYOUT_PROFILEDETAILITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_detail_web_item, LAYOUT_PROFILEDETAILWEBITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_edit, LAYOUT_PROFILEEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_external_profiles, LAYOUT_PROFILEEXTERNALPROFILES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_gold_star_balance, LAYOUT_PROFILEGOLDSTARBALANCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_goldstar_shoutout_empty_state, LAYOUT_PROFILEGOLDSTARSHOUTOUTEMPTYSTATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_goldstar_shoutout_header, LAYOUT_PROFILEGOLDSTARSHOUTOUTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_goldstar_shoutout_item, LAYOUT_PROFILEGOLDSTARSHOUTOUTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_goldstar_shoutout_view, LAYOUT_PROFILEGOLDSTARSHOUTOUTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_header, LAYOUT_PROFILEHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_header_cta_buttons, LAYOUT_PROFILEHEADERCTABUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_job_experience_item, LAYOUT_PROFILEJOBEXPERIENCEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_job_experiences_header, LAYOUT_PROFILEJOBEXPERIENCESHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_job_seeking_status_actions, LAYOUT_PROFILEJOBSEEKINGSTATUSACTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_visibility_item, LAYOUT_PROFILEVISIBILITYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prompt_button_layout, LAYOUT_PROMPTBUTTONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.purchase_plan, LAYOUT_PURCHASEPLAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_code_activity, LAYOUT_QRCODEACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_print_layout, LAYOUT_QRPRINTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quick_message_layout, LAYOUT_QUICKMESSAGELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_message_footer_banner, LAYOUT_QUOTEMESSAGEFOOTERBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_option_view, LAYOUT_RADIOOPTIONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipient_otc_half_modal, LAYOUT_RECIPIENTOTCHALFMODAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reconciliation, LAYOUT_RECONCILIATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reconciliation_item, LAYOUT_RECONCILIATIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.renderable_template_image, LAYOUT_RENDERABLETEMPLATEIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.renderable_template_image_stacked_text_row, LAYOUT_RENDERABLETEMPLATEIMAGESTACKEDTEXTROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.renderable_template_text, LAYOUT_RENDERABLETEMPLATETEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reported_content_header, LAYOUT_REPORTEDCONTENTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.requested_availability_layout, LAYOUT_REQUESTEDAVAILABILITYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.resolution_contact_picker, LAYOUT_RESOLUTIONCONTACTPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.resolve_reported_content_activity, LAYOUT_RESOLVEREPORTEDCONTENTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_availability_layout, LAYOUT_REVIEWAVAILABILITYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_header, LAYOUT_SEARCHHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_join_link_activity, LAYOUT_SHAREJOINLINKACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shift_assignee_detail_entry, LAYOUT_SHIFTASSIGNEEDETAILENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_icon_row, LAYOUT_SIMPLEICONROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.small_header_entry, LAYOUT_SMALLHEADERENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.string_label_layout, LAYOUT_STRINGLABELLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.structured_availability_detail, LAYOUT_STRUCTUREDAVAILABILITYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_resource_contact, LAYOUT_TEAMRESOURCECONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_resource_crew_files_banner, LAYOUT_TEAMRESOURCECREWFILESBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_resource_document, LAYOUT_TEAMRESOURCEDOCUMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_resource_free_form, LAYOUT_TEAMRESOURCEFREEFORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_resource_header, LAYOUT_TEAMRESOURCEHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_resource_loader, LAYOUT_TEAMRESOURCELOADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_resource_title, LAYOUT_TEAMRESOURCETITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_resources_layout, LAYOUT_TEAMRESOURCESLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_input_layout, LAYOUT_TEXTINPUTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_message_entry, LAYOUT_TEXTMESSAGEENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_reply_entry, LAYOUT_TEXTREPLYENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_off_list, LAYOUT_TIMEOFFLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_off_list_item, LAYOUT_TIMEOFFLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_off_list_item_header, LAYOUT_TIMEOFFLISTITEMHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_off_list_toolbar, LAYOUT_TIMEOFFLISTTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_off_loading_item, LAYOUT_TIMEOFFLOADINGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_off_zero_state, LAYOUT_TIMEOFFZEROSTATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_slot_entry, LAYOUT_TIMESLOTENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.times_of_day_layout, LAYOUT_TIMESOFDAYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_exception_layout, LAYOUT_TITLEEXCEPTIONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_string_layout, LAYOUT_TITLESTRINGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_availability_activity_layout, LAYOUT_USERAVAILABILITYACTIVITYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_availability_detail_layout, LAYOUT_USERAVAILABILITYDETAILLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_availability_pending_user_view_item, LAYOUT_USERAVAILABILITYPENDINGUSERVIEWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_availability_requested_availability_view_item, LAYOUT_USERAVAILABILITYREQUESTEDAVAILABILITYVIEWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_availability_upsell_view_item, LAYOUT_USERAVAILABILITYUPSELLVIEWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_availability_your_availability_view_item, LAYOUT_USERAVAILABILITYYOURAVAILABILITYVIEWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voip_call, LAYOUT_VOIPCALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voip_purchase_plans, LAYOUT_VOIPPURCHASEPLANS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voip_usage, LAYOUT_VOIPUSAGE);
        // Adding a layout takes four matching edits: a new constant, a put here, a case in
        // getDataBinder that compares the layout's "layout/<name>_0" tag, and the same tag in
        // LayoutTagMap. A layout put here without a case reaches the null return. A case whose
        // constant is never put here is never reached, because the switch only sees local IDs read
        // from this table.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.week_availability_layout, LAYOUT_WEEKAVAILABILITYLAYOUT);
    }

    /**
     * Builds a fresh list on each call, sized for its 29 entries, of DataBinderMapper instances
     * from other packages. Each mapper is newly constructed here, so successive calls share no
     * objects. The data binding framework's merged mapper registers these alongside this one, and
     * that is how lookups reach layouts that this class's tables do not list.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity 29 equals the number of add calls below, so the backing array never has to
        // grow while the list is filled.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(29);
        // The entries are in alphabetical order of their fully qualified class names. The data
        // binding library's own baseAdapters mapper sorts first, and the rest follow by package
        // name.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.garlelia.android.crew.permissions.DataBinderMapperImpl());
        result.add(new io.crew.android.appconfig.DataBinderMapperImpl());
        result.add(new io.crew.android.billing.DataBinderMapperImpl());
        result.add(new io.crew.android.conversationexport.DataBinderMapperImpl());
        result.add(new io.crew.android.details.DataBinderMapperImpl());
        result.add(new io.crew.android.experiments.DataBinderMapperImpl());
        result.add(new io.crew.android.goldstar.DataBinderMapperImpl());
        result.add(new io.crew.android.groups.DataBinderMapperImpl());
        result.add(new io.crew.android.jobs.DataBinderMapperImpl());
        result.add(new io.crew.android.linkedaccounts.DataBinderMapperImpl());
        result.add(new io.crew.android.membershippicker.DataBinderMapperImpl());
        result.add(new io.crew.android.models.DataBinderMapperImpl());
        result.add(new io.crew.android.networking.DataBinderMapperImpl());
        result.add(new io.crew.android.persistence.DataBinderMapperImpl());
        result.add(new io.crew.baseui.DataBinderMapperImpl());
        result.add(new io.crew.calendar.DataBinderMapperImpl());
        result.add(new io.crew.config.DataBinderMapperImpl());
        result.add(new io.crew.constants.DataBinderMapperImpl());
        result.add(new io.crew.extendedui.DataBinderMapperImpl());
        result.add(new io.crew.files.DataBinderMapperImpl());
        result.add(new io.crew.home.DataBinderMapperImpl());
        result.add(new io.crew.imageprovider.DataBinderMapperImpl());
        result.add(new io.crew.logging.DataBinderMapperImpl());
        result.add(new io.crew.recurrence.DataBinderMapperImpl());
        result.add(new io.crew.rx.DataBinderMapperImpl());
        result.add(new io.crew.skeleton.DataBinderMapperImpl());
        result.add(new io.crew.styleguide.DataBinderMapperImpl());
        result.add(new io.crew.tasks.DataBinderMapperImpl());
        // The caller receives a list built for this call only, so changing it has no effect on
        // later calls.
        return result;
    }

    /**
     * Builds the binding for a root view inflated from layoutId. The R.layout ID is first turned
     * into a local ID; an unknown ID gives 0, and the method then returns null without touching
     * the view. For a known ID, the view's tag must equal the one string "layout/<name>_0" for
     * that layout, and the matching class is constructed from component and view. A null tag
     * throws RuntimeException; any other mismatch throws IllegalArgumentException. Example:
     * R.layout.header gives 77, and the tag "layout/header_0" gives a new HeaderBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get with one argument returns 0 when layoutId is absent, and the next
        // test relies on that.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only positive local IDs go on. A layout owned by one of the dependency mappers, or the 0
        // that getLayoutId returns for an unknown tag, skips the whole block and gets null.
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout has been recognised. An untagged view passed
            // with an unknown layoutId therefore gets null rather than an exception.
            final Object tag = view.getTag();
            // A null tag is rejected before the switch, so each case below can concatenate the tag
            // into its error message knowing it is not null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case follows one pattern: compare the tag with the single string its layout
            // expects, then either construct one binding class or throw. Case order does not
            // matter, because the switch jumps straight to the matching label. That is why the
            // cases for 240 and above can sit in the middle of the switch.
            switch(localizedLayoutId) {
                // The check calls equals on the string literal, so a tag that is some other kind
                // of object compares unequal and falls through to the throw rather than raising
                // ClassCastException.
                case  LAYOUT_ACTIONABLECOWORKER: {
                    if ("layout/actionable_coworker_0".equals(tag)) {
                        // Here the class name follows the layout name. Many cases below do not, so
                        // when tracing which class binds a screen, find the case by layout name,
                        // not by class name.
                        return new ActionableCoworkerBindingImpl(component, view);
                    }
                    // The message quotes the tag that was received. Example: passing
                    // R.layout.actionable_coworker with a view tagged "layout/card_view_0" throws
                    // "The tag for actionable_coworker is invalid. Received: layout/card_view_0",
                    // which points to a layoutId and view that were mixed up.
                    throw new IllegalArgumentException("The tag for actionable_coworker is invalid. Received: " + tag);
                }
                // activity_edit_birthday is bound by BirthdayEditBinding, while
                // content_edit_birthday further down is bound by BirthdayBindingImpl. The two
                // birthday layouts use different classes.
                case  LAYOUT_ACTIVITYEDITBIRTHDAY: {
                    if ("layout/activity_edit_birthday_0".equals(tag)) {
                        return new BirthdayEditBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_birthday is invalid. Received: " + tag);
                }
                // Accepts only "layout/activity_enable_join_link_0" and builds
                // EnableJoinLinkBinding. The sharing screen, share_join_link_activity, uses
                // ShareJoinLinkBinding.
                case  LAYOUT_ACTIVITYENABLEJOINLINK: {
                    if ("layout/activity_enable_join_link_0".equals(tag)) {
                        return new EnableJoinLinkBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_enable_join_link is invalid. Received: " + tag);
                }
                // Accepts only "layout/activity_permission_dialog_0" and builds
                // PermissionDialogBinding.
                case  LAYOUT_ACTIVITYPERMISSIONDIALOG: {
                    if ("layout/activity_permission_dialog_0".equals(tag)) {
                        return new PermissionDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_permission_dialog is invalid. Received: " + tag);
                }
                // activity_print_schedule is bound by ActivityPrintScheduleBinding. The class
                // named PrintScheduleBinding belongs to print_schedule_schedule_item instead, so
                // be careful not to swap the two.
                case  LAYOUT_ACTIVITYPRINTSCHEDULE: {
                    if ("layout/activity_print_schedule_0".equals(tag)) {
                        return new ActivityPrintScheduleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_print_schedule is invalid. Received: " + tag);
                }
                // activity_share_card is bound by ShareCardBindingImpl. The related
                // crew_card_header uses CrewCardPreviewBindingImpl.
                case  LAYOUT_ACTIVITYSHARECARD: {
                    if ("layout/activity_share_card_0".equals(tag)) {
                        return new ShareCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_share_card is invalid. Received: " + tag);
                }
                // Accepts only "layout/activity_share_content_0" and builds
                // ShareContentActivityBinding.
                case  LAYOUT_ACTIVITYSHARECONTENT: {
                    if ("layout/activity_share_content_0".equals(tag)) {
                        return new ShareContentActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_share_content is invalid. Received: " + tag);
                }
                // add_on_install_activity is bound by HeaderContainerBinding. The class name says
                // nothing about this layout, so search by layout name to find where the class is
                // used.
                case  LAYOUT_ADDONINSTALLACTIVITY: {
                    if ("layout/add_on_install_activity_0".equals(tag)) {
                        return new HeaderContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for add_on_install_activity is invalid. Received: " + tag);
                }
                // add_on_list_layout is bound by HeaderListBindingImpl.
                case  LAYOUT_ADDONLISTLAYOUT: {
                    if ("layout/add_on_list_layout_0".equals(tag)) {
                        return new HeaderListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for add_on_list_layout is invalid. Received: " + tag);
                }
                // Accepts only "layout/add_on_settings_activity_0" and builds
                // AddOnSettingsBinding.
                case  LAYOUT_ADDONSETTINGSACTIVITY: {
                    if ("layout/add_on_settings_activity_0".equals(tag)) {
                        return new AddOnSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for add_on_settings_activity is invalid. Received: " + tag);
                }
                // add_to_group_layout is bound by AddToGroupBinding. The similarly named
                // conversation_detail_add_to_everyone_layout uses AddToEveryoneBinding.
                case  LAYOUT_ADDTOGROUPLAYOUT: {
                    if ("layout/add_to_group_layout_0".equals(tag)) {
                        return new AddToGroupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for add_to_group_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ADMINAVAILABILITYINTROLAYOUT: {
                    if ("layout/admin_availability_intro_layout_0".equals(tag)) {
                        // admin_availability_intro_layout uses AdminAvailabilityIntroLayoutBinding, while
                        // availability_upsell_empty_state_entry uses RequestAvailabilityBinding.
                        return new AdminAvailabilityIntroLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for admin_availability_intro_layout is invalid. Received: " + tag);
                }
                // Accepts only "layout/admin_reports_email_addresses_layout_0" and builds
                // AdminReportsEmailAddressesBinding.
                case  LAYOUT_ADMINREPORTSEMAILADDRESSESLAYOUT: {
                    if ("layout/admin_reports_email_addresses_layout_0".equals(tag)) {
                        return new AdminReportsEmailAddressesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for admin_reports_email_addresses_layout is invalid. Received: " + tag);
                }
                // anniversary_reminder_view_holder is bound by AnniversaryReminderBindingImpl.
                // birthday_reminder_view_holder uses BirthdayReminderBinding, which has no Impl
                // suffix.
                case  LAYOUT_ANNIVERSARYREMINDERVIEWHOLDER: {
                    if ("layout/anniversary_reminder_view_holder_0".equals(tag)) {
                        return new AnniversaryReminderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for anniversary_reminder_view_holder is invalid. Received: " + tag);
                }
                // Accepts only "layout/announcement_dialog_layout_0" and builds
                // AnnouncementDialogBindingImpl.
                case  LAYOUT_ANNOUNCEMENTDIALOGLAYOUT: {
                    if ("layout/announcement_dialog_layout_0".equals(tag)) {
                        return new AnnouncementDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for announcement_dialog_layout is invalid. Received: " + tag);
                }
                // assignment_type is bound by ScrollIconRowsBinding.
                case  LAYOUT_ASSIGNMENTTYPE: {
                    if ("layout/assignment_type_0".equals(tag)) {
                        return new ScrollIconRowsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for assignment_type is invalid. Received: " + tag);
                }
                // at_mention_bottom_modal is bound by MentionsListBindingImpl, and the list row
                // at_mention_list_item is bound by AtMentionBinding.
                case  LAYOUT_ATMENTIONBOTTOMMODAL: {
                    if ("layout/at_mention_bottom_modal_0".equals(tag)) {
                        return new MentionsListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for at_mention_bottom_modal is invalid. Received: " + tag);
                }
                // Accepts only "layout/at_mention_list_item_0" and builds AtMentionBinding, the
                // row class for the list held by at_mention_bottom_modal's binding.
                case  LAYOUT_ATMENTIONLISTITEM: {
                    if ("layout/at_mention_list_item_0".equals(tag)) {
                        return new AtMentionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for at_mention_list_item is invalid. Received: " + tag);
                }
                // attach_layout's class is written with its package because it is not among the
                // imports. ProgressContentBindingImpl still comes from app.databinding, like most
                // classes here. inline_attach_layout uses InlineAttachBinding.
                case  LAYOUT_ATTACHLAYOUT: {
                    if ("layout/attach_layout_0".equals(tag)) {
                        return new app.databinding.ProgressContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for attach_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ATTESTATIONPHOTOCONFIRMATION: {
                    if ("layout/attestation_photo_confirmation_0".equals(tag)) {
                        // The three attestation layouts use three separate classes: photo uses
                        // AttestationPhotoConfirmationBindingImpl, text uses AttestationTextConfirmationBinding, and
                        // message_attestation uses AttestationConfirmBinding with no suffix.
                        return new AttestationPhotoConfirmationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for attestation_photo_confirmation is invalid. Received: " + tag);
                }
                case  LAYOUT_ATTESTATIONTEXTCONFIRMATION: {
                    if ("layout/attestation_text_confirmation_0".equals(tag)) {
                        return new AttestationTextConfirmationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for attestation_text_confirmation is invalid. Received: " + tag);
                }
                // Accepts only "layout/audio_message_entry_0" and builds AudioMessageEntryBinding.
                case  LAYOUT_AUDIOMESSAGEENTRY: {
                    if ("layout/audio_message_entry_0".equals(tag)) {
                        return new AudioMessageEntryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for audio_message_entry is invalid. Received: " + tag);
                }
                // availability_day_entry is bound by DayAvailabilityBindingImpl. The similarly
                // named day_of_week_entry uses DayAvailabilityItemBindingImpl.
                case  LAYOUT_AVAILABILITYDAYENTRY: {
                    if ("layout/availability_day_entry_0".equals(tag)) {
                        return new DayAvailabilityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for availability_day_entry is invalid. Received: " + tag);
                }
                case  LAYOUT_AVAILABILITYDESCRIPTION: {
                    if ("layout/availability_description_0".equals(tag)) {
                        // availability_description uses AvailabilityDescriptionBindingImpl;
                        // week_availability_layout, at the end of the switch, uses
                        // AvailabilityBinding.
                        return new AvailabilityDescriptionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for availability_description is invalid. Received: " + tag);
                }
                // availability_list is bound by RecyclerViewBindingImpl.
                // organization_availability_layout uses a different class,
                // RecyclerContainerBindingImpl.
                case  LAYOUT_AVAILABILITYLIST: {
                    if ("layout/availability_list_0".equals(tag)) {
                        return new RecyclerViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for availability_list is invalid. Received: " + tag);
                }
                // availability_notes_entry is bound by NotesBinding, and
                // availability_notes_form_entry, just below, by NotesFormBindingImpl.
                case  LAYOUT_AVAILABILITYNOTESENTRY: {
                    if ("layout/availability_notes_entry_0".equals(tag)) {
                        return new NotesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for availability_notes_entry is invalid. Received: " + tag);
                }
                // Accepts only "layout/availability_notes_form_entry_0" and builds
                // NotesFormBindingImpl.
                case  LAYOUT_AVAILABILITYNOTESFORMENTRY: {
                    if ("layout/availability_notes_form_entry_0".equals(tag)) {
                        return new NotesFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for availability_notes_form_entry is invalid. Received: " + tag);
                }
                // availability_requested_confirmation_layout is bound by GotItBinding.
                case  LAYOUT_AVAILABILITYREQUESTEDCONFIRMATIONLAYOUT: {
                    if ("layout/availability_requested_confirmation_layout_0".equals(tag)) {
                        return new GotItBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for availability_requested_confirmation_layout is invalid. Received: " + tag);
                }
                // Accepts only "layout/availability_requested_item_0" and builds
                // AvailabilityRequestedItemBinding.
                case  LAYOUT_AVAILABILITYREQUESTEDITEM: {
                    if ("layout/availability_requested_item_0".equals(tag)) {
                        return new AvailabilityRequestedItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for availability_requested_item is invalid. Received: " + tag);
                }
                case  LAYOUT_AVAILABILITYREQUESTEDLAYOUT: {
                    if ("layout/availability_requested_layout_0".equals(tag)) {
                        // availability_requested_layout uses ContainerBindingImpl.
                        // profile_goldstar_shoutout_empty_state uses ContainerBinding, and
                        // user_availability_activity_layout uses UserAvailabilityActivityLayoutBinding. Each is a
                        // separate class.
                        return new ContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for availability_requested_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_AVAILABILITYUPSELLEMPTYSTATEENTRY: {
                    if ("layout/availability_upsell_empty_state_entry_0".equals(tag)) {
                        return new RequestAvailabilityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for availability_upsell_empty_state_entry is invalid. Received: " + tag);
                }
                // basic_layout is bound by ContentLayoutBindingImpl.
                case  LAYOUT_BASICLAYOUT: {
                    if ("layout/basic_layout_0".equals(tag)) {
                        return new ContentLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for basic_layout is invalid. Received: " + tag);
                }
                // Accepts only "layout/birthday_reminder_view_holder_0" and builds
                // BirthdayReminderBinding.
                case  LAYOUT_BIRTHDAYREMINDERVIEWHOLDER: {
                    if ("layout/birthday_reminder_view_holder_0".equals(tag)) {
                        return new BirthdayReminderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for birthday_reminder_view_holder is invalid. Received: " + tag);
                }
                // Accepts only "layout/bottom_modal_0" and builds BottomModalBinding. Any other
                // tag throws, just as in the other cases.
                case  LAYOUT_BOTTOMMODAL: {
                    if ("layout/bottom_modal_0".equals(tag)) {
                        return new BottomModalBinding(component, view);
                    }
                        throw new IllegalArgumentException("The tag for bottom_modal is invalid. Received: " + tag);
                }
                // broadcast_banner_layout is bound by ConnectionAvatarBinding.
                case  LAYOUT_BROADCASTBANNERLAYOUT: {
                    if ("layout/broadcast_banner_layout_0".equals(tag)) {
                        return new ConnectionAvatarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for broadcast_banner_layout is invalid. Received: " + tag);
                }
                // calendar_item_form is bound by EventFormBindingImpl. The other two calendar_item
                // layouts below use HistoryBinding and ShiftAvatarBindingImpl.
                case  LAYOUT_CALENDARITEMFORM: {
                    if ("layout/calendar_item_form_0".equals(tag)) {
                        return new EventFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calendar_item_form is invalid. Received: " + tag);
                }
                // calendar_item_history_layout is bound by HistoryBinding.
                case  LAYOUT_CALENDARITEMHISTORYLAYOUT: {
                    if ("layout/calendar_item_history_layout_0".equals(tag)) {
                        return new HistoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calendar_item_history_layout is invalid. Received: " + tag);
                }
                // calendar_item_member is bound by ShiftAvatarBindingImpl.
                case  LAYOUT_CALENDARITEMMEMBER: {
                    if ("layout/calendar_item_member_0".equals(tag)) {
                        return new ShiftAvatarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calendar_item_member is invalid. Received: " + tag);
                }
                // Accepts only "layout/card_view_0" and builds CardViewBinding.
                case  LAYOUT_CARDVIEW: {
                    if ("layout/card_view_0".equals(tag)) {
                        return new CardViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_view is invalid. Received: " + tag);
                }
                // content_edit_birthday is bound by BirthdayBindingImpl, while
                // activity_edit_birthday uses BirthdayEditBinding.
                case  LAYOUT_CONTENTEDITBIRTHDAY: {
                    if ("layout/content_edit_birthday_0".equals(tag)) {
                        return new BirthdayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for content_edit_birthday is invalid. Received: " + tag);
                }
                // conversation_detail_add_to_everyone_layout is bound by AddToEveryoneBinding.
                case  LAYOUT_CONVERSATIONDETAILADDTOEVERYONELAYOUT: {
                    if ("layout/conversation_detail_add_to_everyone_layout_0".equals(tag)) {
                        return new AddToEveryoneBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for conversation_detail_add_to_everyone_layout is invalid. Received: " + tag);
                }
                // Local ID 252. The class comes from the databinding subpackage of this class's
                // own package and is named in full. The cases for 240 to 242 and 250 to 255 all
                // build classes from that same subpackage.
                case  LAYOUT_CONVERSATIONDETAILFRAGMENT: {
                    if ("layout/conversation_detail_fragment_0".equals(tag)) {
                        return new com.garlelia.android.crew.databinding.ConversationDetailFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for conversation_detail_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_COWORKERENTRY: {
                    if ("layout/coworker_entry_0".equals(tag)) {
                        // coworker_entry uses CoworkerEntryBinding2 and
                        // coworker_selection_list_item uses CoworkerSelectionListItemBinding.
                        // user_availability_pending_user_view_item uses CoworkerEntryBindingImpl,
                        // further down.
                        return new CoworkerEntryBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for coworker_entry is invalid. Received: " + tag);
                }
                case  LAYOUT_COWORKERSELECTIONLISTITEM: {
                    if ("layout/coworker_selection_list_item_0".equals(tag)) {
                        return new CoworkerSelectionListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for coworker_selection_list_item is invalid. Received: " + tag);
                }
                // create_profile is bound by PersonEditFormBinding.
                case  LAYOUT_CREATEPROFILE: {
                    if ("layout/create_profile_0".equals(tag)) {
                        return new PersonEditFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for create_profile is invalid. Received: " + tag);
                }
                // crew_card_header is bound by CrewCardPreviewBindingImpl.
                case  LAYOUT_CREWCARDHEADER: {
                    if ("layout/crew_card_header_0".equals(tag)) {
                        return new CrewCardPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for crew_card_header is invalid. Received: " + tag);
                }
                // crew_pro_settings_layout is bound by SydaToSettingsBinding.
                case  LAYOUT_CREWPROSETTINGSLAYOUT: {
                    if ("layout/crew_pro_settings_layout_0".equals(tag)) {
                        return new SydaToSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for crew_pro_settings_layout is invalid. Received: " + tag);
                }
                // crew_pro_walkthrough_layout is bound by WalkthroughBinding.
                case  LAYOUT_CREWPROWALKTHROUGHLAYOUT: {
                    if ("layout/crew_pro_walkthrough_layout_0".equals(tag)) {
                        return new WalkthroughBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for crew_pro_walkthrough_layout is invalid. Received: " + tag);
                }
                // custom_dev_server is bound by DevHostSettingsBinding.
                case  LAYOUT_CUSTOMDEVSERVER: {
                    if ("layout/custom_dev_server_0".equals(tag)) {
                        return new DevHostSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_dev_server is invalid. Received: " + tag);
                }
                // day_of_week_entry is bound by DayAvailabilityItemBindingImpl, and
                // days_of_week_layout, just below, by DaysOfWeekBinding.
                case  LAYOUT_DAYOFWEEKENTRY: {
                    if ("layout/day_of_week_entry_0".equals(tag)) {
                        return new DayAvailabilityItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for day_of_week_entry is invalid. Received: " + tag);
                }
                // Accepts only "layout/days_of_week_layout_0" and builds DaysOfWeekBinding.
                case  LAYOUT_DAYSOFWEEKLAYOUT: {
                    if ("layout/days_of_week_layout_0".equals(tag)) {
                        return new DaysOfWeekBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for days_of_week_layout is invalid. Received: " + tag);
                }
                // debug_modify_experiments is bound by ScrollHeaderBindingImpl.
                case  LAYOUT_DEBUGMODIFYEXPERIMENTS: {
                    if ("layout/debug_modify_experiments_0".equals(tag)) {
                        return new ScrollHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for debug_modify_experiments is invalid. Received: " + tag);
                }
                // delivery_exception_layout is bound by DeliveryExceptionBinding, and its row
                // layout, just below, by DeliveryExceptionUserEntryBinding.
                case  LAYOUT_DELIVERYEXCEPTIONLAYOUT: {
                    if ("layout/delivery_exception_layout_0".equals(tag)) {
                        return new DeliveryExceptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for delivery_exception_layout is invalid. Received: " + tag);
                }
                // Accepts only "layout/delivery_exception_user_entry_0" and builds
                // DeliveryExceptionUserEntryBinding.
                case  LAYOUT_DELIVERYEXCEPTIONUSERENTRY: {
                    if ("layout/delivery_exception_user_entry_0".equals(tag)) {
                        return new DeliveryExceptionUserEntryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for delivery_exception_user_entry is invalid. Received: " + tag);
                }
                // device_list_entry is bound by TitleSubtitleBinding, the same class that
                // profile_detail_item uses further down. A change to the views that class expects
                // has to hold for both layouts.
                case  LAYOUT_DEVICELISTENTRY: {
                    if ("layout/device_list_entry_0".equals(tag)) {
                        return new TitleSubtitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for device_list_entry is invalid. Received: " + tag);
                }
                // devices_list_layout is bound by DevicesLayoutBinding.
                case  LAYOUT_DEVICESLISTLAYOUT: {
                    if ("layout/devices_list_layout_0".equals(tag)) {
                        return new DevicesLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for devices_list_layout is invalid. Received: " + tag);
                }
                // document_message_entry is bound by MessageEntryBinding. The reply form,
                // document_reply_entry, uses DocumentReplyEntryBinding.
                case  LAYOUT_DOCUMENTMESSAGEENTRY: {
                    if ("layout/document_message_entry_0".equals(tag)) {
                        return new MessageEntryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for document_message_entry is invalid. Received: " + tag);
                }
                // Accepts only "layout/document_reply_entry_0" and builds
                // DocumentReplyEntryBinding.
                case  LAYOUT_DOCUMENTREPLYENTRY: {
                    if ("layout/document_reply_entry_0".equals(tag)) {
                        return new DocumentReplyEntryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for document_reply_entry is invalid. Received: " + tag);
                }
                // edit_profile_layout is bound by ProfileEditBindingImpl. profile_edit, further
                // down, uses ProfileEditBinding, a separate class without the Impl suffix.
                case  LAYOUT_EDITPROFILELAYOUT: {
                    if ("layout/edit_profile_layout_0".equals(tag)) {
                        return new ProfileEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for edit_profile_layout is invalid. Received: " + tag);
                }
                // empty_state_list is bound by BottomActionBinding.
                case  LAYOUT_EMPTYSTATELIST: {
                    if ("layout/empty_state_list_0".equals(tag)) {
                        return new BottomActionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for empty_state_list is invalid. Received: " + tag);
                }
                // end_date_availability_layout is bound by EndAvailabilityBinding.
                case  LAYOUT_ENDDATEAVAILABILITYLAYOUT: {
                    if ("layout/end_date_availability_layout_0".equals(tag)) {
                        return new EndAvailabilityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for end_date_availability_layout is invalid. Received: " + tag);
                }
                // enter_availability_activity_layout is bound by SingleLinearBinding.
                case  LAYOUT_ENTERAVAILABILITYACTIVITYLAYOUT: {
                    if ("layout/enter_availability_activity_layout_0".equals(tag)) {
                        return new SingleLinearBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for enter_availability_activity_layout is invalid. Received: " + tag);
                }
                // enter_pin is bound by PinCodeBindingImpl.
                case  LAYOUT_ENTERPIN: {
                    if ("layout/enter_pin_0".equals(tag)) {
                        return new PinCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for enter_pin is invalid. Received: " + tag);
                }
                // form_activity is bound by FormLayoutBinding. The form_* input layouts that
                // follow each use their own class.
                case  LAYOUT_FORMACTIVITY: {
                    if ("layout/form_activity_0".equals(tag)) {
                        return new FormLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_activity is invalid. Received: " + tag);
                }
                // form_boolean_input is bound by BooleanInputBindingImpl.
                case  LAYOUT_FORMBOOLEANINPUT: {
                    if ("layout/form_boolean_input_0".equals(tag)) {
                        return new BooleanInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_boolean_input is invalid. Received: " + tag);
                }
                // form_date_time is bound by ProfileSwitchBinding, the same class that
                // profile_visibility_item uses. Both layouts have to provide what that one class
                // expects.
                case  LAYOUT_FORMDATETIME: {
                    if ("layout/form_date_time_0".equals(tag)) {
                        return new ProfileSwitchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_date_time is invalid. Received: " + tag);
                }
                // Accepts only "layout/form_enum_input_0" and builds FormEnumInputBinding. The
                // long variant below uses LongEnumInputBinding.
                case  LAYOUT_FORMENUMINPUT: {
                    if ("layout/form_enum_input_0".equals(tag)) {
                        return new FormEnumInputBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_enum_input is invalid. Received: " + tag);
                }
                // form_long_enum_input is bound by LongEnumInputBinding.
                case  LAYOUT_FORMLONGENUMINPUT: {
                    if ("layout/form_long_enum_input_0".equals(tag)) {
                        return new LongEnumInputBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_long_enum_input is invalid. Received: " + tag);
                }
                // form_string_input is bound by FormTextInputBinding. title_string_layout, not
                // this layout, is the one bound by FormStringBinding.
                case  LAYOUT_FORMSTRINGINPUT: {
                    if ("layout/form_string_input_0".equals(tag)) {
                        return new FormTextInputBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_string_input is invalid. Received: " + tag);
                }
                // generated_property_layout is bound by PropertyLayoutBinding.
                case  LAYOUT_GENERATEDPROPERTYLAYOUT: {
                    if ("layout/generated_property_layout_0".equals(tag)) {
                        return new PropertyLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for generated_property_layout is invalid. Received: " + tag);
                }
                // gold_star_leaderboard is bound by TabsBinding.
                case  LAYOUT_GOLDSTARLEADERBOARD: {
                    if ("layout/gold_star_leaderboard_0".equals(tag)) {
                        return new TabsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gold_star_leaderboard is invalid. Received: " + tag);
                }
                // gold_star_picker_activity_layout is bound by LinearContainerBindingImpl.
                // pending_availability_empty_state_entry uses LinearContainerBinding, which is a
                // separate class without the Impl suffix.
                case  LAYOUT_GOLDSTARPICKERACTIVITYLAYOUT: {
                    if ("layout/gold_star_picker_activity_layout_0".equals(tag)) {
                        return new LinearContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gold_star_picker_activity_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_GOLDSTARPICKEREMPTYSTATE: {
                    if ("layout/gold_star_picker_empty_state_0".equals(tag)) {
                        // gold_star_picker_empty_state uses FrameContainerBinding, and
                        // message_detail_reactions uses MessageDetailReactionsBindingImpl.
                        return new FrameContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gold_star_picker_empty_state is invalid. Received: " + tag);
                }
                case  LAYOUT_GOLDSTARPICKERFRAGMENT: {
                    if ("layout/gold_star_picker_fragment_0".equals(tag)) {
                        // gold_star_picker_fragment uses SingleRecyclerBinding, and
                        // profile_fragment uses ProfileFragmentBindingImpl.
                        return new SingleRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gold_star_picker_fragment is invalid. Received: " + tag);
                }
                // gold_star_picker_item is bound by GoldStarPickerBinding.
                case  LAYOUT_GOLDSTARPICKERITEM: {
                    if ("layout/gold_star_picker_item_0".equals(tag)) {
                        return new GoldStarPickerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gold_star_picker_item is invalid. Received: " + tag);
                }
                // Local ID 253, with its class named in full from this class's databinding
                // subpackage. It sits in the switch ahead of the case for 240.
                case  LAYOUT_GOLDSTARCOWORKERSELECTORCOMPOSER: {
                    if ("layout/gold_star_coworker_selector_composer_0".equals(tag)) {
                        return new com.garlelia.android.crew.databinding.CoworkerSelectorComposerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gold_star_coworker_selector_composer is invalid. Received: " + tag);
                }
                // Local ID 254, built the same way as 253 from this class's databinding
                // subpackage.
                case  LAYOUT_GOLDSTARREASONSELECTORCOMPOSER: {
                    if ("layout/gold_star_reason_selector_composer_0".equals(tag)) {
                        return new com.garlelia.android.crew.databinding.ReasonSelectorComposerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gold_star_reason_selector_composer is invalid. Received: " + tag);
                }
                // Local ID 240. Its class is named in full from this class's databinding
                // subpackage.
                case  LAYOUT_GROUPDETAILFRAGMENT: {
                    if ("layout/group_detail_fragment_0".equals(tag)) {
                        return new com.garlelia.android.crew.databinding.GroupDetailFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for group_detail_fragment is invalid. Received: " + tag);
                }
                // group_selector is bound by ManageGroupsBindingImpl, and its row,
                // group_selector_item, by AvatarItemBinding.
                case  LAYOUT_GROUPSELECTOR: {
                    if ("layout/group_selector_0".equals(tag)) {
                        return new ManageGroupsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for group_selector is invalid. Received: " + tag);
                }
                // Accepts only "layout/group_selector_item_0" and builds AvatarItemBinding.
                case  LAYOUT_GROUPSELECTORITEM: {
                    if ("layout/group_selector_item_0".equals(tag)) {
                        return new AvatarItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for group_selector_item is invalid. Received: " + tag);
                }
                // Accepts only "layout/header_0" and builds HeaderBindingImpl, as in the worked
                // example on getDataBinder.
                case  LAYOUT_HEADER: {
                    if ("layout/header_0".equals(tag)) {
                        return new HeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for header is invalid. Received: " + tag);
                }
                // home_toolbar is bound by HomeToolbarBinding3. orgs_dropdown_toolbar is the
                // layout bound by HomeToolbarBinding without the number.
                case  LAYOUT_HOMETOOLBAR: {
                    if ("layout/home_toolbar_0".equals(tag)) {
                        return new HomeToolbarBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_toolbar is invalid. Received: " + tag);
                }
                // Accepts only "layout/inline_attach_layout_0" and builds InlineAttachBinding.
                case  LAYOUT_INLINEATTACHLAYOUT: {
                    if ("layout/inline_attach_layout_0".equals(tag)) {
                        return new InlineAttachBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for inline_attach_layout is invalid. Received: " + tag);
                }
                // invite_phone_number is bound by ContactSelectionsBinding.
                case  LAYOUT_INVITEPHONENUMBER: {
                    if ("layout/invite_phone_number_0".equals(tag)) {
                        return new ContactSelectionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for invite_phone_number is invalid. Received: " + tag);
                }
                // job_experience_activity_layout is bound by PlainLayoutBinding, and
                // job_experience_fragment, just below, by JobExperienceFragmentBindingImpl.
                case  LAYOUT_JOBEXPERIENCEACTIVITYLAYOUT: {
                    if ("layout/job_experience_activity_layout_0".equals(tag)) {
                        return new PlainLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for job_experience_activity_layout is invalid. Received: " + tag);
                }
                // Accepts only "layout/job_experience_fragment_0" and builds
                // JobExperienceFragmentBindingImpl.
                case  LAYOUT_JOBEXPERIENCEFRAGMENT: {
                    if ("layout/job_experience_fragment_0".equals(tag)) {
                        return new JobExperienceFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for job_experience_fragment is invalid. Received: " + tag);
                }
                // leaderboard_header_entry is bound by RankStarsBinding.
                case  LAYOUT_LEADERBOARDHEADERENTRY: {
                    if ("layout/leaderboard_header_entry_0".equals(tag)) {
                        return new RankStarsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for leaderboard_header_entry is invalid. Received: " + tag);
                }
                // leaderboard_list is bound by ItemsRefreshBindingImpl.
                case  LAYOUT_LEADERBOARDLIST: {
                    if ("layout/leaderboard_list_0".equals(tag)) {
                        return new ItemsRefreshBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for leaderboard_list is invalid. Received: " + tag);
                }
                // Accepts only "layout/leaderboard_user_entry_0" and builds
                // LeaderboardUserBinding.
                case  LAYOUT_LEADERBOARDUSERENTRY: {
                    if ("layout/leaderboard_user_entry_0".equals(tag)) {
                        return new LeaderboardUserBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for leaderboard_user_entry is invalid. Received: " + tag);
                }
                // leave_organization_modal is bound by LeaveOrgBinding.
                case  LAYOUT_LEAVEORGANIZATIONMODAL: {
                    if ("layout/leave_organization_modal_0".equals(tag)) {
                        return new LeaveOrgBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for leave_organization_modal is invalid. Received: " + tag);
                }
                // The cases for local IDs 250, 251 and 255 sit here, between
                // leave_organization_modal and the location cases. Their classes are named in full
                // from this class's databinding subpackage.
                case  LAYOUT_ACTIVITYFILEPREVIEW: {
                    if ("layout/activity_file_preview_0".equals(tag)) {
                        return new com.garlelia.android.crew.databinding.ActivityFilePreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_file_preview is invalid. Received: " + tag);
                }
                // crew_files_activity (251) is bound by CrewFilesBindingImpl, whose name drops the
                // word activity.
                case  LAYOUT_CREWFILESACTIVITY: {
                    if ("layout/crew_files_activity_0".equals(tag)) {
                        return new com.garlelia.android.crew.databinding.CrewFilesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for crew_files_activity is invalid. Received: " + tag);
                }
                // crew_camera_layout (255) is bound by CrewCameraLayoutBindingImpl.
                case  LAYOUT_CREWCAMERALAYOUT: {
                    if ("layout/crew_camera_layout_0".equals(tag)) {
                        return new com.garlelia.android.crew.databinding.CrewCameraLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for crew_camera_layout is invalid. Received: " + tag);
                }
                // location_detail_activity (241) is bound by LocationDetailActivityBindingImpl
                // from this class's databinding subpackage.
                case  LAYOUT_LOCATIONDETAILACTIVITY: {
                    if ("layout/location_detail_activity_0".equals(tag)) {
                        return new com.garlelia.android.crew.databinding.LocationDetailActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for location_detail_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_LOCATIONPICKERACTIVITYLAYOUT: {
                    if ("layout/location_picker_activity_layout_0".equals(tag)) {
                        // location_picker_activity_layout uses LocationPickerToolbarBinding, while
                        // location_picker_toolbar_container uses LocationPickerBindingImpl. The names
                        // cross over relative to the layout names.
                        return new LocationPickerToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for location_picker_activity_layout is invalid. Received: " + tag);
                }
                // location_picker_empty_state is bound by FrameLayoutBindingImpl.
                case  LAYOUT_LOCATIONPICKEREMPTYSTATE: {
                    if ("layout/location_picker_empty_state_0".equals(tag)) {
                        return new FrameLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for location_picker_empty_state is invalid. Received: " + tag);
                }
                // Accepts only "layout/location_picker_fragment_0" and builds
                // LocationPickerFragmentBindingImpl.
                case  LAYOUT_LOCATIONPICKERFRAGMENT: {
                    if ("layout/location_picker_fragment_0".equals(tag)) {
                        return new LocationPickerFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for location_picker_fragment is invalid. Received: " + tag);
                }
                // location_picker_item is bound by LocationPickerResultBinding.
                case  LAYOUT_LOCATIONPICKERITEM: {
                    if ("layout/location_picker_item_0".equals(tag)) {
                        return new LocationPickerResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for location_picker_item is invalid. Received: " + tag);
                }
                // Accepts only "layout/location_picker_toolbar_container_0" and builds
                // LocationPickerBindingImpl.
                case  LAYOUT_LOCATIONPICKERTOOLBARCONTAINER: {
                    if ("layout/location_picker_toolbar_container_0".equals(tag)) {
                        return new LocationPickerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for location_picker_toolbar_container is invalid. Received: " + tag);
                }
                // Accepts only "layout/location_pin_with_count_0" and builds
                // LocationPinWithCountBinding.
                case  LAYOUT_LOCATIONPINWITHCOUNT: {
                    if ("layout/location_pin_with_count_0".equals(tag)) {
                        return new LocationPinWithCountBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for location_pin_with_count is invalid. Received: " + tag);
                }
                // manage_availability_layout is bound by AvailabilityTabsBinding.
                case  LAYOUT_MANAGEAVAILABILITYLAYOUT: {
                    if ("layout/manage_availability_layout_0".equals(tag)) {
                        return new AvailabilityTabsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for manage_availability_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MEDIAMESSAGEENTRY: {
                    if ("layout/media_message_entry_0".equals(tag)) {
                        // media_message_entry uses MediaMessageEntryBinding, and
                        // preview_link_entry uses PreviewLinkEntryBinding.
                        return new MediaMessageEntryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for media_message_entry is invalid. Received: " + tag);
                }
                // Accepts only "layout/media_reply_entry_0" and builds MediaReplyEntryBinding.
                case  LAYOUT_MEDIAREPLYENTRY: {
                    if ("layout/media_reply_entry_0".equals(tag)) {
                        return new MediaReplyEntryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for media_reply_entry is invalid. Received: " + tag);
                }
                // membership_details_actions (242) is bound by MembershipDetailsActionsBindingImpl
                // from this class's databinding subpackage.
                case  LAYOUT_MEMBERSHIPDETAILSACTIONS: {
                    if ("layout/membership_details_actions_0".equals(tag)) {
                        return new com.garlelia.android.crew.databinding.MembershipDetailsActionsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for membership_details_actions is invalid. Received: " + tag);
                }
                // Accepts only "layout/message_attestation_0".
                case  LAYOUT_MESSAGEATTESTATION: {
                    if ("layout/message_attestation_0".equals(tag)) {
                        return new AttestationConfirmBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_attestation is invalid. Received: " + tag);
                }
                // message_compose_reaction_header_entry is bound by
                // MessageReactionHeaderBindingImpl.
                case  LAYOUT_MESSAGECOMPOSEREACTIONHEADERENTRY: {
                    if ("layout/message_compose_reaction_header_entry_0".equals(tag)) {
                        return new MessageReactionHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_compose_reaction_header_entry is invalid. Received: " + tag);
                }
                // Accepts only "layout/message_detail_content_0" and builds
                // MessageDetailContentBinding.
                case  LAYOUT_MESSAGEDETAILCONTENT: {
                    if ("layout/message_detail_content_0".equals(tag)) {
                        return new MessageDetailContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_detail_content is invalid. Received: " + tag);
                }
                // Accepts only "layout/message_detail_empty_state_0" and builds
                // MessageDetailEmptyStateBindingImpl.
                case  LAYOUT_MESSAGEDETAILEMPTYSTATE: {
                    if ("layout/message_detail_empty_state_0".equals(tag)) {
                        return new MessageDetailEmptyStateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_detail_empty_state is invalid. Received: " + tag);
                }
                // message_detail_more_details is bound by MessageDetailMoreTabBinding, while
                // message_details_info uses MessageDetailMoreBinding. The two class names differ
                // only by the word Tab.
                case  LAYOUT_MESSAGEDETAILMOREDETAILS: {
                    if ("layout/message_detail_more_details_0".equals(tag)) {
                        return new MessageDetailMoreTabBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_detail_more_details is invalid. Received: " + tag);
                }
                // Accepts only "layout/message_detail_reaction_item_0" and builds
                // MessageDetailReactionItemBindingImpl.
                case  LAYOUT_MESSAGEDETAILREACTIONITEM: {
                    if ("layout/message_detail_reaction_item_0".equals(tag)) {
                        return new MessageDetailReactionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_detail_reaction_item is invalid. Received: " + tag);
                }
                case  LAYOUT_MESSAGEDETAILREACTIONS: {
                    if ("layout/message_detail_reactions_0".equals(tag)) {
                        return new MessageDetailReactionsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_detail_reactions is invalid. Received: " + tag);
                }
                // message_details_actions is bound by MessageDetailsBinding.
                case  LAYOUT_MESSAGEDETAILSACTIONS: {
                    if ("layout/message_details_actions_0".equals(tag)) {
                        return new MessageDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_details_actions is invalid. Received: " + tag);
                }
                case  LAYOUT_MESSAGEDETAILSGOLDSTARREASON: {
                    if ("layout/message_details_gold_star_reason_0".equals(tag)) {
                        // The gold-star reason layout uses MessageDetailsGoldStarReasonBinding, and its
                        // picker uses GoldStarMessageDetailsBinding with no suffix.
                        return new MessageDetailsGoldStarReasonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_details_gold_star_reason is invalid. Received: " + tag);
                }
                case  LAYOUT_MESSAGEDETAILSGOLDSTARREASONPICKER: {
                    if ("layout/message_details_gold_star_reason_picker_0".equals(tag)) {
                        return new GoldStarMessageDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_details_gold_star_reason_picker is invalid. Received: " + tag);
                }
                // message_details_info is bound by MessageDetailMoreBinding.
                case  LAYOUT_MESSAGEDETAILSINFO: {
                    if ("layout/message_details_info_0".equals(tag)) {
                        return new MessageDetailMoreBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_details_info is invalid. Received: " + tag);
                }
                case  LAYOUT_MESSAGELISTLAYOUT: {
                    if ("layout/message_list_layout_0".equals(tag)) {
                        // The message_list layouts map to a spread of classes. message_list_layout
                        // uses MessageListBinding, the header uses MessageListLayoutHeaderBinding, and "to"
                        // uses MessageListLayoutToBinding. The attachment uses MessageListLayoutBinding
                        // and the footer uses MessageListLayoutFooterBinding.
                        return new MessageListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_list_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MESSAGELISTLAYOUTATTACHMENT: {
                    if ("layout/message_list_layout_attachment_0".equals(tag)) {
                        return new MessageListLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_list_layout_attachment is invalid. Received: " + tag);
                }
                // Accepts only "layout/message_list_layout_bottom_modals_0" and builds
                // MessageListLayoutBottomModalsBinding.
                case  LAYOUT_MESSAGELISTLAYOUTBOTTOMMODALS: {
                    if ("layout/message_list_layout_bottom_modals_0".equals(tag)) {
                        return new MessageListLayoutBottomModalsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_list_layout_bottom_modals is invalid. Received: " + tag);
                }
                // message_list_layout_compose is bound by QuotedMessageComposerBindingImpl.
                // quote_message_footer_banner uses QuotedMessageFooterBinding.
                case  LAYOUT_MESSAGELISTLAYOUTCOMPOSE: {
                    if ("layout/message_list_layout_compose_0".equals(tag)) {
                        return new QuotedMessageComposerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_list_layout_compose is invalid. Received: " + tag);
                }
                case  LAYOUT_MESSAGELISTLAYOUTFOOTER: {
                    if ("layout/message_list_layout_footer_0".equals(tag)) {
                        return new MessageListLayoutFooterBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_list_layout_footer is invalid. Received: " + tag);
                }
                case  LAYOUT_MESSAGELISTLAYOUTHEADER: {
                    if ("layout/message_list_layout_header_0".equals(tag)) {
                        return new MessageListLayoutHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_list_layout_header is invalid. Received: " + tag);
                }
                // message_list_layout_loading is bound by SingleFrameBinding.
                case  LAYOUT_MESSAGELISTLAYOUTLOADING: {
                    if ("layout/message_list_layout_loading_0".equals(tag)) {
                        return new SingleFrameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_list_layout_loading is invalid. Received: " + tag);
                }
                // message_list_layout_suspend is bound by TextItemBinding.
                case  LAYOUT_MESSAGELISTLAYOUTSUSPEND: {
                    if ("layout/message_list_layout_suspend_0".equals(tag)) {
                        return new TextItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_list_layout_suspend is invalid. Received: " + tag);
                }
                case  LAYOUT_MESSAGELISTLAYOUTTO: {
                    if ("layout/message_list_layout_to_0".equals(tag)) {
                        return new MessageListLayoutToBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_list_layout_to is invalid. Received: " + tag);
                }
                // Accepts only "layout/message_list_new_message_banner_0" and builds
                // MessageListNewMessageBannerBindingImpl.
                case  LAYOUT_MESSAGELISTNEWMESSAGEBANNER: {
                    if ("layout/message_list_new_message_banner_0".equals(tag)) {
                        return new MessageListNewMessageBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_list_new_message_banner is invalid. Received: " + tag);
                }
                // Accepts only "layout/message_preview_0" and builds MessagePreviewBinding.
                case  LAYOUT_MESSAGEPREVIEW: {
                    if ("layout/message_preview_0".equals(tag)) {
                        return new MessagePreviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_preview is invalid. Received: " + tag);
                }
                // message_to is bound by MessageToContentBinding, and message_to_location_group,
                // just below, by MessageToLocationGroupBinding.
                case  LAYOUT_MESSAGETO: {
                    if ("layout/message_to_0".equals(tag)) {
                        return new MessageToContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_to is invalid. Received: " + tag);
                }
                // Accepts only "layout/message_to_location_group_0" and builds
                // MessageToLocationGroupBinding.
                case  LAYOUT_MESSAGETOLOCATIONGROUP: {
                    if ("layout/message_to_location_group_0".equals(tag)) {
                        return new MessageToLocationGroupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_to_location_group is invalid. Received: " + tag);
                }
                // message_translation_content is bound by MessageTranslationBinding.
                case  LAYOUT_MESSAGETRANSLATIONCONTENT: {
                    if ("layout/message_translation_content_0".equals(tag)) {
                        return new MessageTranslationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_translation_content is invalid. Received: " + tag);
                }
                // min_max_hours_layout is bound by MinMaxHoursLayoutBinding. Its sibling
                // min_max_shift_layout uses ShiftHoursBinding.
                case  LAYOUT_MINMAXHOURSLAYOUT: {
                    if ("layout/min_max_hours_layout_0".equals(tag)) {
                        return new MinMaxHoursLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for min_max_hours_layout is invalid. Received: " + tag);
                }
                // min_max_shift_layout is bound by ShiftHoursBinding.
                case  LAYOUT_MINMAXSHIFTLAYOUT: {
                    if ("layout/min_max_shift_layout_0".equals(tag)) {
                        return new ShiftHoursBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for min_max_shift_layout is invalid. Received: " + tag);
                }
                // Accepts only "layout/more_details_reactions_0" and builds
                // MoreDetailsReactionsBindingImpl.
                case  LAYOUT_MOREDETAILSREACTIONS: {
                    if ("layout/more_details_reactions_0".equals(tag)) {
                        return new MoreDetailsReactionsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for more_details_reactions is invalid. Received: " + tag);
                }
                // more_details_read_and_unread is bound by MoreDetailsBinding.
                case  LAYOUT_MOREDETAILSREADANDUNREAD: {
                    if ("layout/more_details_read_and_unread_0".equals(tag)) {
                        return new MoreDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for more_details_read_and_unread is invalid. Received: " + tag);
                }
                // Accepts only "layout/multi_assign_layout_0" and builds MultiAssignBinding.
                case  LAYOUT_MULTIASSIGNLAYOUT: {
                    if ("layout/multi_assign_layout_0".equals(tag)) {
                        return new MultiAssignBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for multi_assign_layout is invalid. Received: " + tag);
                }
                // assign_task_layout, local ID 224, builds its class from the package
                // app.databinding3, written in full because it is not imported.
                case  LAYOUT_ASSIGNTASKLAYOUT: {
                    if ("layout/assign_task_layout_0".equals(tag)) {
                        return new app.databinding3.AssignTaskLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for assign_task_layout is invalid. Received: " + tag);
                }
                // mute_dialog_layout is bound by SnoozeOptionsBindingImpl.
                case  LAYOUT_MUTEDIALOGLAYOUT: {
                    if ("layout/mute_dialog_layout_0".equals(tag)) {
                        return new SnoozeOptionsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mute_dialog_layout is invalid. Received: " + tag);
                }
                // Accepts only "layout/new_group_layout_0" and builds NewGroupBinding.
                case  LAYOUT_NEWGROUPLAYOUT: {
                    if ("layout/new_group_layout_0".equals(tag)) {
                        return new NewGroupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for new_group_layout is invalid. Received: " + tag);
                }
                // non_admin_availability_intro_layout is bound by ShareAvailabilityBinding.
                case  LAYOUT_NONADMINAVAILABILITYINTROLAYOUT: {
                    if ("layout/non_admin_availability_intro_layout_0".equals(tag)) {
                        return new ShareAvailabilityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for non_admin_availability_intro_layout is invalid. Received: " + tag);
                }
                // notification_options is bound by OptionTogglesBindingImpl.
                case  LAYOUT_NOTIFICATIONOPTIONS: {
                    if ("layout/notification_options_0".equals(tag)) {
                        return new OptionTogglesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for notification_options is invalid. Received: " + tag);
                }
                // notifications_sound_picker_layout is bound by SoundOptionsBinding.
                case  LAYOUT_NOTIFICATIONSSOUNDPICKERLAYOUT: {
                    if ("layout/notifications_sound_picker_layout_0".equals(tag)) {
                        return new SoundOptionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for notifications_sound_picker_layout is invalid. Received: " + tag);
                }
                // onboard_add_coworker_by_contact is bound by OnboardSelsaTorByContactBinding, and
                // the by_phone layout, just below, by OnboardSelsaTorByPhoneBinding.
                case  LAYOUT_ONBOARDADDCOWORKERBYCONTACT: {
                    if ("layout/onboard_add_coworker_by_contact_0".equals(tag)) {
                        return new OnboardSelsaTorByContactBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboard_add_coworker_by_contact is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDADDCOWORKERBYPHONE: {
                    if ("layout/onboard_add_coworker_by_phone_0".equals(tag)) {
                        return new OnboardSelsaTorByPhoneBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboard_add_coworker_by_phone is invalid. Received: " + tag);
                }
                // onboard_create_organization is bound by NameInputBinding.
                case  LAYOUT_ONBOARDCREATEORGANIZATION: {
                    if ("layout/onboard_create_organization_0".equals(tag)) {
                        return new NameInputBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboard_create_organization is invalid. Received: " + tag);
                }
                // onboard_enter_phone_number is bound by PhoneEntryBinding.
                case  LAYOUT_ONBOARDENTERPHONENUMBER: {
                    if ("layout/onboard_enter_phone_number_0".equals(tag)) {
                        return new PhoneEntryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboard_enter_phone_number is invalid. Received: " + tag);
                }
                // onboard_get_started is bound by GetStartedBinding.
                case  LAYOUT_ONBOARDGETSTARTED: {
                    if ("layout/onboard_get_started_0".equals(tag)) {
                        return new GetStartedBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboard_get_started is invalid. Received: " + tag);
                }
                // organization_availability_layout is bound by RecyclerContainerBindingImpl.
                case  LAYOUT_ORGANIZATIONAVAILABILITYLAYOUT: {
                    if ("layout/organization_availability_layout_0".equals(tag)) {
                        return new RecyclerContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for organization_availability_layout is invalid. Received: " + tag);
                }
                // organization_introduction is bound by IntroductionBinding.
                case  LAYOUT_ORGANIZATIONINTRODUCTION: {
                    if ("layout/organization_introduction_0".equals(tag)) {
                        return new IntroductionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for organization_introduction is invalid. Received: " + tag);
                }
                // Accepts only "layout/orgs_dropdown_activity_0" and builds
                // OrgsDropdownActivityBinding.
                case  LAYOUT_ORGSDROPDOWNACTIVITY: {
                    if ("layout/orgs_dropdown_activity_0".equals(tag)) {
                        return new OrgsDropdownActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for orgs_dropdown_activity is invalid. Received: " + tag);
                }
                // orgs_dropdown_list_item is bound by ProfileHeaderBindingImpl, while
                // profile_header itself uses ProfileBinding. The names cross over relative to the
                // layout names.
                case  LAYOUT_ORGSDROPDOWNLISTITEM: {
                    if ("layout/orgs_dropdown_list_item_0".equals(tag)) {
                        return new ProfileHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for orgs_dropdown_list_item is invalid. Received: " + tag);
                }
                // orgs_dropdown_toolbar is bound by HomeToolbarBinding, and home_toolbar by
                // HomeToolbarBinding3.
                case  LAYOUT_ORGSDROPDOWNTOOLBAR: {
                    if ("layout/orgs_dropdown_toolbar_0".equals(tag)) {
                        return new HomeToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for orgs_dropdown_toolbar is invalid. Received: " + tag);
                }
                // pending_availability_empty_state_entry is bound by LinearContainerBinding.
                case  LAYOUT_PENDINGAVAILABILITYEMPTYSTATEENTRY: {
                    if ("layout/pending_availability_empty_state_entry_0".equals(tag)) {
                        return new LinearContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for pending_availability_empty_state_entry is invalid. Received: " + tag);
                }
                // Accepts only "layout/popup_message_entry_0" and builds PopupMessageEntryBinding.
                case  LAYOUT_POPUPMESSAGEENTRY: {
                    if ("layout/popup_message_entry_0".equals(tag)) {
                        return new PopupMessageEntryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for popup_message_entry is invalid. Received: " + tag);
                }
                case  LAYOUT_PREVIEWLINKENTRY: {
                    if ("layout/preview_link_entry_0".equals(tag)) {
                        return new PreviewLinkEntryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for preview_link_entry is invalid. Received: " + tag);
                }
                // print_schedule_schedule_item is bound by PrintScheduleBinding, while
                // activity_print_schedule has ActivityPrintScheduleBinding.
                case  LAYOUT_PRINTSCHEDULESCHEDULEITEM: {
                    if ("layout/print_schedule_schedule_item_0".equals(tag)) {
                        return new PrintScheduleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for print_schedule_schedule_item is invalid. Received: " + tag);
                }
                // profile_activity_layout is bound by SingleLayoutBinding.
                case  LAYOUT_PROFILEACTIVITYLAYOUT: {
                    if ("layout/profile_activity_layout_0".equals(tag)) {
                        return new SingleLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_activity_layout is invalid. Received: " + tag);
                }
                // profile_add_job_experience_item is bound by ProfileOrgBinding.
                // profile_job_experience_item uses ProfileOrgBindingImpl, a separate class that
                // differs only by the suffix.
                case  LAYOUT_PROFILEADDJOBEXPERIENCEITEM: {
                    if ("layout/profile_add_job_experience_item_0".equals(tag)) {
                        return new ProfileOrgBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_add_job_experience_item is invalid. Received: " + tag);
                }
                // Accepts only "layout/profile_avatar_0" and builds ProfileAvatarBinding.
                case  LAYOUT_PROFILEAVATAR: {
                    if ("layout/profile_avatar_0".equals(tag)) {
                        return new ProfileAvatarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_avatar is invalid. Received: " + tag);
                }
                case  LAYOUT_PROFILEBIO: {
                    if ("layout/profile_bio_0".equals(tag)) {
                        // profile_bio uses ProfileBioBinding, and profile_bio_empty_state uses
                        // ProfileBioEmptyStateBinding.
                        return new ProfileBioBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_bio is invalid. Received: " + tag);
                }
                case  LAYOUT_PROFILEBIOEMPTYSTATE: {
                    if ("layout/profile_bio_empty_state_0".equals(tag)) {
                        return new ProfileBioEmptyStateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_bio_empty_state is invalid. Received: " + tag);
                }
                // Accepts only "layout/profile_block_user_0" and builds ProfileBlockUserBinding.
                case  LAYOUT_PROFILEBLOCKUSER: {
                    if ("layout/profile_block_user_0".equals(tag)) {
                        return new ProfileBlockUserBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_block_user is invalid. Received: " + tag);
                }
                // profile_detail_header is bound by ProfileDetailsHeaderBindingImpl, with Details
                // in the plural.
                case  LAYOUT_PROFILEDETAILHEADER: {
                    if ("layout/profile_detail_header_0".equals(tag)) {
                        return new ProfileDetailsHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_detail_header is invalid. Received: " + tag);
                }
                // profile_detail_item is bound by TitleSubtitleBinding, which device_list_entry
                // also uses.
                case  LAYOUT_PROFILEDETAILITEM: {
                    if ("layout/profile_detail_item_0".equals(tag)) {
                        return new TitleSubtitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_detail_item is invalid. Received: " + tag);
                }
                // profile_detail_web_item is bound by ProfileDetailsBinding.
                case  LAYOUT_PROFILEDETAILWEBITEM: {
                    if ("layout/profile_detail_web_item_0".equals(tag)) {
                        return new ProfileDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_detail_web_item is invalid. Received: " + tag);
                }
                // profile_edit is bound by ProfileEditBinding, while edit_profile_layout uses
                // ProfileEditBindingImpl.
                case  LAYOUT_PROFILEEDIT: {
                    if ("layout/profile_edit_0".equals(tag)) {
                        return new ProfileEditBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_edit is invalid. Received: " + tag);
                }
                // profile_external_profiles is bound by ProfileLocationBinding.
                case  LAYOUT_PROFILEEXTERNALPROFILES: {
                    if ("layout/profile_external_profiles_0".equals(tag)) {
                        return new ProfileLocationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_external_profiles is invalid. Received: " + tag);
                }
                case  LAYOUT_PROFILEFRAGMENT: {
                    if ("layout/profile_fragment_0".equals(tag)) {
                        return new ProfileFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PROFILEGOLDSTARBALANCE: {
                    if ("layout/profile_gold_star_balance_0".equals(tag)) {
                        // profile_gold_star_balance uses ProfileGoldStarBinding, and
                        // profile_goldstar_shoutout_header uses ProfileGoldstarShoutoutHeaderBinding. The
                        // layout names differ in "gold_star" versus "goldstar".
                        return new ProfileGoldStarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_gold_star_balance is invalid. Received: " + tag);
                }
                case  LAYOUT_PROFILEGOLDSTARSHOUTOUTEMPTYSTATE: {
                    if ("layout/profile_goldstar_shoutout_empty_state_0".equals(tag)) {
                        return new ContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_goldstar_shoutout_empty_state is invalid. Received: " + tag);
                }
                case  LAYOUT_PROFILEGOLDSTARSHOUTOUTHEADER: {
                    if ("layout/profile_goldstar_shoutout_header_0".equals(tag)) {
                        return new ProfileGoldstarShoutoutHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_goldstar_shoutout_header is invalid. Received: " + tag);
                }
                // profile_goldstar_shoutout_item is bound by GoldstarShoutoutBinding, and the view
                // layout below by ProfileGoldStarShoutOutBinding. The two class names use
                // different capitalisation.
                case  LAYOUT_PROFILEGOLDSTARSHOUTOUTITEM: {
                    if ("layout/profile_goldstar_shoutout_item_0".equals(tag)) {
                        return new GoldstarShoutoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_goldstar_shoutout_item is invalid. Received: " + tag);
                }
                // profile_goldstar_shoutout_view is bound by ProfileGoldStarShoutOutBinding.
                case  LAYOUT_PROFILEGOLDSTARSHOUTOUTVIEW: {
                    if ("layout/profile_goldstar_shoutout_view_0".equals(tag)) {
                        return new ProfileGoldStarShoutOutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_goldstar_shoutout_view is invalid. Received: " + tag);
                }
                // profile_header is bound by ProfileBinding.
                case  LAYOUT_PROFILEHEADER: {
                    if ("layout/profile_header_0".equals(tag)) {
                        return new ProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_header is invalid. Received: " + tag);
                }
                // profile_header_cta_buttons is bound by ProfileHeaderCtaBinding.
                case  LAYOUT_PROFILEHEADERCTABUTTONS: {
                    if ("layout/profile_header_cta_buttons_0".equals(tag)) {
                        return new ProfileHeaderCtaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_header_cta_buttons is invalid. Received: " + tag);
                }
                // profile_job_experience_item is bound by ProfileOrgBindingImpl.
                case  LAYOUT_PROFILEJOBEXPERIENCEITEM: {
                    if ("layout/profile_job_experience_item_0".equals(tag)) {
                        return new ProfileOrgBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_job_experience_item is invalid. Received: " + tag);
                }
                // profile_job_experiences_header is bound by ProfileOrgMembershipsBindingImpl.
                case  LAYOUT_PROFILEJOBEXPERIENCESHEADER: {
                    if ("layout/profile_job_experiences_header_0".equals(tag)) {
                        return new ProfileOrgMembershipsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_job_experiences_header is invalid. Received: " + tag);
                }
                // profile_job_seeking_status_actions is bound by ConnectionActionsBinding.
                case  LAYOUT_PROFILEJOBSEEKINGSTATUSACTIONS: {
                    if ("layout/profile_job_seeking_status_actions_0".equals(tag)) {
                        return new ConnectionActionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_job_seeking_status_actions is invalid. Received: " + tag);
                }
                // profile_visibility_item is bound by ProfileSwitchBinding, which form_date_time
                // also uses.
                case  LAYOUT_PROFILEVISIBILITYITEM: {
                    if ("layout/profile_visibility_item_0".equals(tag)) {
                        return new ProfileSwitchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_visibility_item is invalid. Received: " + tag);
                }
                // Accepts only "layout/prompt_button_layout_0" and builds
                // PromptButtonLayoutBinding.
                case  LAYOUT_PROMPTBUTTONLAYOUT: {
                    if ("layout/prompt_button_layout_0".equals(tag)) {
                        return new PromptButtonLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for prompt_button_layout is invalid. Received: " + tag);
                }
                // purchase_plan is bound by PendingActionItemBinding.
                case  LAYOUT_PURCHASEPLAN: {
                    if ("layout/purchase_plan_0".equals(tag)) {
                        return new PendingActionItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for purchase_plan is invalid. Received: " + tag);
                }
                case  LAYOUT_QRCODEACTIVITY: {
                    if ("layout/qr_code_activity_0".equals(tag)) {
                        // qr_code_activity uses QrCodeBinding, and qr_print_layout uses
                        // QrPrintLayoutBinding.
                        return new QrCodeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_code_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_QRPRINTLAYOUT: {
                    if ("layout/qr_print_layout_0".equals(tag)) {
                        return new QrPrintLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_print_layout is invalid. Received: " + tag);
                }
                // quick_message_layout is bound by QuickMessageBinding.
                case  LAYOUT_QUICKMESSAGELAYOUT: {
                    if ("layout/quick_message_layout_0".equals(tag)) {
                        return new QuickMessageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for quick_message_layout is invalid. Received: " + tag);
                }
                // quote_message_footer_banner is bound by QuotedMessageFooterBinding.
                case  LAYOUT_QUOTEMESSAGEFOOTERBANNER: {
                    if ("layout/quote_message_footer_banner_0".equals(tag)) {
                        return new QuotedMessageFooterBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for quote_message_footer_banner is invalid. Received: " + tag);
                }
                // radio_option_view is bound by RadioOptionBinding.
                case  LAYOUT_RADIOOPTIONVIEW: {
                    if ("layout/radio_option_view_0".equals(tag)) {
                        return new RadioOptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for radio_option_view is invalid. Received: " + tag);
                }
                // recipient_otc_half_modal is bound by RecipientOtcViewBinding.
                case  LAYOUT_RECIPIENTOTCHALFMODAL: {
                    if ("layout/recipient_otc_half_modal_0".equals(tag)) {
                        return new RecipientOtcViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recipient_otc_half_modal is invalid. Received: " + tag);
                }
                // reconciliation is bound by ReconciliationListBinding, and its row,
                // reconciliation_item, by AlertBindingImpl.
                case  LAYOUT_RECONCILIATION: {
                    if ("layout/reconciliation_0".equals(tag)) {
                        return new ReconciliationListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for reconciliation is invalid. Received: " + tag);
                }
                // reconciliation_item is bound by AlertBindingImpl.
                case  LAYOUT_RECONCILIATIONITEM: {
                    if ("layout/reconciliation_item_0".equals(tag)) {
                        return new AlertBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for reconciliation_item is invalid. Received: " + tag);
                }
                // renderable_template_image is bound by ImageTemplateBindingImpl. The other two
                // renderable_template layouts use ListRowBinding and TextTemplateBinding.
                case  LAYOUT_RENDERABLETEMPLATEIMAGE: {
                    if ("layout/renderable_template_image_0".equals(tag)) {
                        return new ImageTemplateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for renderable_template_image is invalid. Received: " + tag);
                }
                // renderable_template_image_stacked_text_row is bound by ListRowBinding.
                case  LAYOUT_RENDERABLETEMPLATEIMAGESTACKEDTEXTROW: {
                    if ("layout/renderable_template_image_stacked_text_row_0".equals(tag)) {
                        return new ListRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for renderable_template_image_stacked_text_row is invalid. Received: " + tag);
                }
                // renderable_template_text is bound by TextTemplateBinding.
                case  LAYOUT_RENDERABLETEMPLATETEXT: {
                    if ("layout/renderable_template_text_0".equals(tag)) {
                        return new TextTemplateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for renderable_template_text is invalid. Received: " + tag);
                }
                // reported_content_header is bound by TextLineHeaderBinding.
                case  LAYOUT_REPORTEDCONTENTHEADER: {
                    if ("layout/reported_content_header_0".equals(tag)) {
                        return new TextLineHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for reported_content_header is invalid. Received: " + tag);
                }
                // requested_availability_layout is bound by RemindAllListBinding.
                case  LAYOUT_REQUESTEDAVAILABILITYLAYOUT: {
                    if ("layout/requested_availability_layout_0".equals(tag)) {
                        return new RemindAllListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for requested_availability_layout is invalid. Received: " + tag);
                }
                // resolution_contact_picker is bound by AddContactBinding.
                case  LAYOUT_RESOLUTIONCONTACTPICKER: {
                    if ("layout/resolution_contact_picker_0".equals(tag)) {
                        return new AddContactBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for resolution_contact_picker is invalid. Received: " + tag);
                }
                // resolve_reported_content_activity is bound by ScheduleEditorBinding.
                case  LAYOUT_RESOLVEREPORTEDCONTENTACTIVITY: {
                    if ("layout/resolve_reported_content_activity_0".equals(tag)) {
                        return new ScheduleEditorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for resolve_reported_content_activity is invalid. Received: " + tag);
                }
                // Accepts only "layout/review_availability_layout_0" and builds
                // ReviewAvailabilityBinding.
                case  LAYOUT_REVIEWAVAILABILITYLAYOUT: {
                    if ("layout/review_availability_layout_0".equals(tag)) {
                        return new ReviewAvailabilityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for review_availability_layout is invalid. Received: " + tag);
                }
                // Accepts only "layout/search_header_0" and builds SearchHeaderBindingImpl.
                case  LAYOUT_SEARCHHEADER: {
                    if ("layout/search_header_0".equals(tag)) {
                        return new SearchHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_header is invalid. Received: " + tag);
                }
                // share_join_link_activity is bound by ShareJoinLinkBinding.
                case  LAYOUT_SHAREJOINLINKACTIVITY: {
                    if ("layout/share_join_link_activity_0".equals(tag)) {
                        return new ShareJoinLinkBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for share_join_link_activity is invalid. Received: " + tag);
                }
                // shift_assignee_detail_entry is bound by DetailRowBinding.
                case  LAYOUT_SHIFTASSIGNEEDETAILENTRY: {
                    if ("layout/shift_assignee_detail_entry_0".equals(tag)) {
                        return new DetailRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shift_assignee_detail_entry is invalid. Received: " + tag);
                }
                // simple_icon_row is bound by IconTitleBinding.
                case  LAYOUT_SIMPLEICONROW: {
                    if ("layout/simple_icon_row_0".equals(tag)) {
                        return new IconTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for simple_icon_row is invalid. Received: " + tag);
                }
                // Accepts only "layout/small_header_entry_0" and builds
                // SmallHeaderEntryBindingImpl.
                case  LAYOUT_SMALLHEADERENTRY: {
                    if ("layout/small_header_entry_0".equals(tag)) {
                        return new SmallHeaderEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for small_header_entry is invalid. Received: " + tag);
                }
                // string_label_layout is bound by StringLabelBindingImpl.
                case  LAYOUT_STRINGLABELLAYOUT: {
                    if ("layout/string_label_layout_0".equals(tag)) {
                        return new StringLabelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for string_label_layout is invalid. Received: " + tag);
                }
                // structured_availability_detail is bound by WeekdayHoursBinding.
                case  LAYOUT_STRUCTUREDAVAILABILITYDETAIL: {
                    if ("layout/structured_availability_detail_0".equals(tag)) {
                        return new WeekdayHoursBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for structured_availability_detail is invalid. Received: " + tag);
                }
                // team_resource_contact is bound by ContactItemBinding. Each team_resource layout
                // below uses a class whose name does not repeat the layout name.
                case  LAYOUT_TEAMRESOURCECONTACT: {
                    if ("layout/team_resource_contact_0".equals(tag)) {
                        return new ContactItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for team_resource_contact is invalid. Received: " + tag);
                }
                // team_resource_crew_files_banner is bound by ViewFilesButtonBinding.
                case  LAYOUT_TEAMRESOURCECREWFILESBANNER: {
                    if ("layout/team_resource_crew_files_banner_0".equals(tag)) {
                        return new ViewFilesButtonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for team_resource_crew_files_banner is invalid. Received: " + tag);
                }
                // team_resource_document is bound by FileItemBinding.
                case  LAYOUT_TEAMRESOURCEDOCUMENT: {
                    if ("layout/team_resource_document_0".equals(tag)) {
                        return new FileItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for team_resource_document is invalid. Received: " + tag);
                }
                // team_resource_free_form is bound by FreeFormTextBinding.
                case  LAYOUT_TEAMRESOURCEFREEFORM: {
                    if ("layout/team_resource_free_form_0".equals(tag)) {
                        return new FreeFormTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for team_resource_free_form is invalid. Received: " + tag);
                }
                // team_resource_header is bound by HeaderTitleBinding.
                case  LAYOUT_TEAMRESOURCEHEADER: {
                    if ("layout/team_resource_header_0".equals(tag)) {
                        return new HeaderTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for team_resource_header is invalid. Received: " + tag);
                }
                case  LAYOUT_TEAMRESOURCELOADER: {
                    if ("layout/team_resource_loader_0".equals(tag)) {
                        // team_resource_loader uses ZaldaNixBinding, while
                        // team_resources_layout uses TeamResourcesLayoutBindingImpl.
                        return new ZaldaNixBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for team_resource_loader is invalid. Received: " + tag);
                }
                // team_resource_title is bound by OrgAvatarHeaderBinding.
                case  LAYOUT_TEAMRESOURCETITLE: {
                    if ("layout/team_resource_title_0".equals(tag)) {
                        return new OrgAvatarHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for team_resource_title is invalid. Received: " + tag);
                }
                case  LAYOUT_TEAMRESOURCESLAYOUT: {
                    if ("layout/team_resources_layout_0".equals(tag)) {
                        return new TeamResourcesLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for team_resources_layout is invalid. Received: " + tag);
                }
                // Accepts only "layout/text_input_layout_0" and builds TextInputLayoutBinding.
                case  LAYOUT_TEXTINPUTLAYOUT: {
                    if ("layout/text_input_layout_0".equals(tag)) {
                        return new TextInputLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for text_input_layout is invalid. Received: " + tag);
                }
                // Accepts only "layout/text_message_entry_0" and builds
                // TextMessageEntryBindingImpl.
                case  LAYOUT_TEXTMESSAGEENTRY: {
                    if ("layout/text_message_entry_0".equals(tag)) {
                        return new TextMessageEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for text_message_entry is invalid. Received: " + tag);
                }
                // text_reply_entry is bound by MessageReplyBindingImpl.
                case  LAYOUT_TEXTREPLYENTRY: {
                    if ("layout/text_reply_entry_0".equals(tag)) {
                        return new MessageReplyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for text_reply_entry is invalid. Received: " + tag);
                }
                // time_off_list is bound by TimeOffRequestBindingImpl, while its row,
                // time_off_list_item, uses TimeOffRequestBinding. The two are separate classes
                // that differ only by the suffix.
                case  LAYOUT_TIMEOFFLIST: {
                    if ("layout/time_off_list_0".equals(tag)) {
                        return new TimeOffRequestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for time_off_list is invalid. Received: " + tag);
                }
                // time_off_list_item is bound by TimeOffRequestBinding.
                case  LAYOUT_TIMEOFFLISTITEM: {
                    if ("layout/time_off_list_item_0".equals(tag)) {
                        return new TimeOffRequestBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for time_off_list_item is invalid. Received: " + tag);
                }
                // time_off_list_item_header is bound by RequestTypeBinding.
                case  LAYOUT_TIMEOFFLISTITEMHEADER: {
                    if ("layout/time_off_list_item_header_0".equals(tag)) {
                        return new RequestTypeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for time_off_list_item_header is invalid. Received: " + tag);
                }
                // time_off_list_toolbar is bound by ToolbarHeaderBinding.
                case  LAYOUT_TIMEOFFLISTTOOLBAR: {
                    if ("layout/time_off_list_toolbar_0".equals(tag)) {
                        return new ToolbarHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for time_off_list_toolbar is invalid. Received: " + tag);
                }
                // time_off_loading_item is bound by TimeOffProgressBinding.
                case  LAYOUT_TIMEOFFLOADINGITEM: {
                    if ("layout/time_off_loading_item_0".equals(tag)) {
                        return new TimeOffProgressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for time_off_loading_item is invalid. Received: " + tag);
                }
                // time_off_zero_state is bound by TimeOffBindingImpl.
                case  LAYOUT_TIMEOFFZEROSTATE: {
                    if ("layout/time_off_zero_state_0".equals(tag)) {
                        return new TimeOffBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for time_off_zero_state is invalid. Received: " + tag);
                }
                // time_slot_entry is bound by TimeSlotBinding, and times_of_day_layout, just
                // below, by AvailabilityTimeSlotsBindingImpl.
                case  LAYOUT_TIMESLOTENTRY: {
                    if ("layout/time_slot_entry_0".equals(tag)) {
                        return new TimeSlotBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for time_slot_entry is invalid. Received: " + tag);
                }
                // times_of_day_layout is bound by AvailabilityTimeSlotsBindingImpl.
                case  LAYOUT_TIMESOFDAYLAYOUT: {
                    if ("layout/times_of_day_layout_0".equals(tag)) {
                        return new AvailabilityTimeSlotsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for times_of_day_layout is invalid. Received: " + tag);
                }
                // title_exception_layout is bound by FormDescriptionBinding.
                case  LAYOUT_TITLEEXCEPTIONLAYOUT: {
                    if ("layout/title_exception_layout_0".equals(tag)) {
                        return new FormDescriptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for title_exception_layout is invalid. Received: " + tag);
                }
                // title_string_layout is bound by FormStringBinding.
                case  LAYOUT_TITLESTRINGLAYOUT: {
                    if ("layout/title_string_layout_0".equals(tag)) {
                        return new FormStringBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for title_string_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_USERAVAILABILITYACTIVITYLAYOUT: {
                    if ("layout/user_availability_activity_layout_0".equals(tag)) {
                        return new UserAvailabilityActivityLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for user_availability_activity_layout is invalid. Received: " + tag);
                }
                // user_availability_detail_layout is bound by ShiftChangeDetailBinding.
                case  LAYOUT_USERAVAILABILITYDETAILLAYOUT: {
                    if ("layout/user_availability_detail_layout_0".equals(tag)) {
                        return new ShiftChangeDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for user_availability_detail_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_USERAVAILABILITYPENDINGUSERVIEWITEM: {
                    if ("layout/user_availability_pending_user_view_item_0".equals(tag)) {
                        return new CoworkerEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for user_availability_pending_user_view_item is invalid. Received: " + tag);
                }
                // user_availability_requested_availability_view_item is bound by
                // UserAvailabilityBindingImpl.
                case  LAYOUT_USERAVAILABILITYREQUESTEDAVAILABILITYVIEWITEM: {
                    if ("layout/user_availability_requested_availability_view_item_0".equals(tag)) {
                        return new UserAvailabilityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for user_availability_requested_availability_view_item is invalid. Received: " + tag);
                }
                // user_availability_upsell_view_item is bound by AvailabilityUpsellBinding.
                case  LAYOUT_USERAVAILABILITYUPSELLVIEWITEM: {
                    if ("layout/user_availability_upsell_view_item_0".equals(tag)) {
                        return new AvailabilityUpsellBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for user_availability_upsell_view_item is invalid. Received: " + tag);
                }
                // Accepts only "layout/user_availability_your_availability_view_item_0" and builds
                // UserAvailabilityYourAvailabilityViewItemBindingImpl, the longest class name in
                // the switch.
                case  LAYOUT_USERAVAILABILITYYOURAVAILABILITYVIEWITEM: {
                    if ("layout/user_availability_your_availability_view_item_0".equals(tag)) {
                        return new UserAvailabilityYourAvailabilityViewItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for user_availability_your_availability_view_item is invalid. Received: " + tag);
                }
                // voip_call is bound by ContactActionBinding.
                case  LAYOUT_VOIPCALL: {
                    if ("layout/voip_call_0".equals(tag)) {
                        return new ContactActionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for voip_call is invalid. Received: " + tag);
                }
                // voip_purchase_plans is bound by PlansScreenBinding.
                case  LAYOUT_VOIPPURCHASEPLANS: {
                    if ("layout/voip_purchase_plans_0".equals(tag)) {
                        return new PlansScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for voip_purchase_plans is invalid. Received: " + tag);
                }
                // voip_usage is bound by ProgressButtonBindingImpl.
                case  LAYOUT_VOIPUSAGE: {
                    if ("layout/voip_usage_0".equals(tag)) {
                        return new ProgressButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for voip_usage is invalid. Received: " + tag);
                }
                case  LAYOUT_WEEKAVAILABILITYLAYOUT: {
                    if ("layout/week_availability_layout_0".equals(tag)) {
                        return new AvailabilityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for week_availability_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached when the layout is not in INTERNAL_LAYOUT_ID_LOOKUP, or when a positive local ID
        // has no case. Each case either returns or throws, so a matched case never gets here.
        return null;
    }

    // Only checks that the first view carries a tag; no binding is built from multiple root views.
    @SuppressWarnings("ConstantConditions")
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // A null or empty array returns null before the lookup, so view[0] below is never read out
        // of range.
        if(view == null || view.length == 0) return null;
        // This is the same lookup as the single-view overload. An unknown layout returns null
        // without reading any view.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Maps a root tag string back to its R.layout ID through LayoutTagMap. A null tag returns 0
     * before the map is touched, and an unknown tag also gives 0. Only the "_0" forms are stored,
     * so "layout/voip_usage_0" returns R.layout.voip_usage, while "layout/voip_usage_1" returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap would accept a null key, but none is stored, so returning 0 here gives the same
        // answer as the map would, without the lookup.
        if (tag == null) {
            return 0;
        }
        // Reading layoutTags here is the first use of LayoutTagMap. Its static initializer
        // therefore runs on the first getLayoutId call, not when this class loads.
        Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
        // The Integer is unboxed only after the null test. Unboxing a missing entry directly would
        // throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the variable name for a binding-variable ID from 0 to 10. Example: 9 gives
     * "viewModel". Any other ID gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an absent key, so an ID such as 11 or -1 comes back as
        // null rather than throwing. As with LayoutTagMap, BrIdNames builds its table on first
        // use.
        String tmpVal = BrIdNames.brIdNames.get(localId);
        return tmpVal;
    }

    /**
     * A holder class, so its table is created only when first read, through the JVM's lazy class
     * initialization.
     */
    private static class BrIdNames {
        /**
         * Keys run from 0 to 10 with no gaps, which matches the capacity of 11.
         */
        static final SparseArray<String> brIdNames = new SparseArray<String>(11);
        static {
            // "_all" takes 0. IDs 1 to 10 follow the alphabetical order of the names, from
            // "avatarPickerViewModel" to "viewState".
            brIdNames.put(0, "_all");
            brIdNames.put(1, "avatarPickerViewModel");
            brIdNames.put(2, "customOption");
            brIdNames.put(3, "item");
            brIdNames.put(4, "onClickListener");
            brIdNames.put(5, "orgUiModel");
            brIdNames.put(6, "presenter");
            brIdNames.put(7, "uiController");
            brIdNames.put(8, "viewData");
            brIdNames.put(9, "viewModel");
            brIdNames.put(10, "viewState");
        }
    }

    /**
     * A holder class for the tag-to-layout table that getLayoutId reads. Each key must be exactly
     * the string its case in getDataBinder compares, "layout/" plus the layout name plus "_0", and
     * each value must be the R.layout ID that leads back to that case. Otherwise getLayoutId would
     * return an ID whose case rejects the very tag it came from.
     */
    private static class LayoutTagMap {
        /**
         * 223 is an initial capacity. HashMap resizes as the 233 entries go in, so the figure
         * affects only allocation, not what the map holds.
         */
        static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(223);
        static {
            // Round-trip example: "layout/actionable_coworker_0" gives
            // R.layout.actionable_coworker. INTERNAL_LAYOUT_ID_LOOKUP turns that into 1, and case
            // 1 accepts the same tag and builds ActionableCoworkerBindingImpl.
            layoutTags.put("layout/actionable_coworker_0", R.layout.actionable_coworker);
            layoutTags.put("layout/activity_edit_birthday_0", R.layout.activity_edit_birthday);
            // These three entries (local IDs 250, 251 and 255) sit in the same places as in
            // INTERNAL_LAYOUT_ID_LOOKUP. HashMap ignores insertion order, so they could go
            // anywhere.
            layoutTags.put("layout/activity_file_preview_0", R.layout.activity_file_preview);
            layoutTags.put("layout/crew_files_activity_0", R.layout.crew_files_activity);
            layoutTags.put("layout/crew_camera_layout_0", R.layout.crew_camera_layout);
            layoutTags.put("layout/activity_enable_join_link_0", R.layout.activity_enable_join_link);
            layoutTags.put("layout/activity_permission_dialog_0", R.layout.activity_permission_dialog);
            layoutTags.put("layout/activity_print_schedule_0", R.layout.activity_print_schedule);
            layoutTags.put("layout/activity_share_card_0", R.layout.activity_share_card);
            layoutTags.put("layout/activity_share_content_0", R.layout.activity_share_content);
            layoutTags.put("layout/add_on_install_activity_0", R.layout.add_on_install_activity);
            layoutTags.put("layout/add_on_list_layout_0", R.layout.add_on_list_layout);
            layoutTags.put("layout/add_on_settings_activity_0", R.layout.add_on_settings_activity);
            layoutTags.put("layout/add_to_group_layout_0", R.layout.add_to_group_layout);
            layoutTags.put("layout/admin_availability_intro_layout_0", R.layout.admin_availability_intro_layout);
            layoutTags.put("layout/admin_reports_email_addresses_layout_0", R.layout.admin_reports_email_addresses_layout);
            layoutTags.put("layout/anniversary_reminder_view_holder_0", R.layout.anniversary_reminder_view_holder);
            layoutTags.put("layout/announcement_dialog_layout_0", R.layout.announcement_dialog_layout);
            layoutTags.put("layout/assignment_type_0", R.layout.assignment_type);
            layoutTags.put("layout/at_mention_bottom_modal_0", R.layout.at_mention_bottom_modal);
            layoutTags.put("layout/at_mention_list_item_0", R.layout.at_mention_list_item);
            layoutTags.put("layout/attach_layout_0", R.layout.attach_layout);
            layoutTags.put("layout/attestation_photo_confirmation_0", R.layout.attestation_photo_confirmation);
            layoutTags.put("layout/attestation_text_confirmation_0", R.layout.attestation_text_confirmation);
            layoutTags.put("layout/audio_message_entry_0", R.layout.audio_message_entry);
            layoutTags.put("layout/availability_day_entry_0", R.layout.availability_day_entry);
            layoutTags.put("layout/availability_description_0", R.layout.availability_description);
            layoutTags.put("layout/availability_list_0", R.layout.availability_list);
            layoutTags.put("layout/availability_notes_entry_0", R.layout.availability_notes_entry);
            layoutTags.put("layout/availability_notes_form_entry_0", R.layout.availability_notes_form_entry);
            layoutTags.put("layout/availability_requested_confirmation_layout_0", R.layout.availability_requested_confirmation_layout);
            layoutTags.put("layout/availability_requested_item_0", R.layout.availability_requested_item);
            layoutTags.put("layout/availability_requested_layout_0", R.layout.availability_requested_layout);
            layoutTags.put("layout/availability_upsell_empty_state_entry_0", R.layout.availability_upsell_empty_state_entry);
            layoutTags.put("layout/basic_layout_0", R.layout.basic_layout);
            layoutTags.put("layout/birthday_reminder_view_holder_0", R.layout.birthday_reminder_view_holder);
            layoutTags.put("layout/bottom_modal_0", R.layout.bottom_modal);
            layoutTags.put("layout/broadcast_banner_layout_0", R.layout.broadcast_banner_layout);
            layoutTags.put("layout/calendar_item_form_0", R.layout.calendar_item_form);
            layoutTags.put("layout/calendar_item_history_layout_0", R.layout.calendar_item_history_layout);
            layoutTags.put("layout/calendar_item_member_0", R.layout.calendar_item_member);
            layoutTags.put("layout/card_view_0", R.layout.card_view);
            layoutTags.put("layout/content_edit_birthday_0", R.layout.content_edit_birthday);
            layoutTags.put("layout/conversation_detail_add_to_everyone_layout_0", R.layout.conversation_detail_add_to_everyone_layout);
            layoutTags.put("layout/conversation_detail_fragment_0", R.layout.conversation_detail_fragment);
            layoutTags.put("layout/coworker_entry_0", R.layout.coworker_entry);
            layoutTags.put("layout/coworker_selection_list_item_0", R.layout.coworker_selection_list_item);
            layoutTags.put("layout/create_profile_0", R.layout.create_profile);
            layoutTags.put("layout/crew_card_header_0", R.layout.crew_card_header);
            layoutTags.put("layout/crew_pro_settings_layout_0", R.layout.crew_pro_settings_layout);
            layoutTags.put("layout/crew_pro_walkthrough_layout_0", R.layout.crew_pro_walkthrough_layout);
            layoutTags.put("layout/custom_dev_server_0", R.layout.custom_dev_server);
            layoutTags.put("layout/day_of_week_entry_0", R.layout.day_of_week_entry);
            layoutTags.put("layout/days_of_week_layout_0", R.layout.days_of_week_layout);
            layoutTags.put("layout/debug_modify_experiments_0", R.layout.debug_modify_experiments);
            layoutTags.put("layout/delivery_exception_layout_0", R.layout.delivery_exception_layout);
            layoutTags.put("layout/delivery_exception_user_entry_0", R.layout.delivery_exception_user_entry);
            layoutTags.put("layout/device_list_entry_0", R.layout.device_list_entry);
            layoutTags.put("layout/devices_list_layout_0", R.layout.devices_list_layout);
            layoutTags.put("layout/document_message_entry_0", R.layout.document_message_entry);
            layoutTags.put("layout/document_reply_entry_0", R.layout.document_reply_entry);
            layoutTags.put("layout/edit_profile_layout_0", R.layout.edit_profile_layout);
            layoutTags.put("layout/empty_state_list_0", R.layout.empty_state_list);
            layoutTags.put("layout/end_date_availability_layout_0", R.layout.end_date_availability_layout);
            layoutTags.put("layout/enter_availability_activity_layout_0", R.layout.enter_availability_activity_layout);
            layoutTags.put("layout/enter_pin_0", R.layout.enter_pin);
            layoutTags.put("layout/form_activity_0", R.layout.form_activity);
            layoutTags.put("layout/form_boolean_input_0", R.layout.form_boolean_input);
            layoutTags.put("layout/form_date_time_0", R.layout.form_date_time);
            layoutTags.put("layout/form_enum_input_0", R.layout.form_enum_input);
            layoutTags.put("layout/form_long_enum_input_0", R.layout.form_long_enum_input);
            layoutTags.put("layout/form_string_input_0", R.layout.form_string_input);
            layoutTags.put("layout/generated_property_layout_0", R.layout.generated_property_layout);
            layoutTags.put("layout/gold_star_leaderboard_0", R.layout.gold_star_leaderboard);
            layoutTags.put("layout/gold_star_picker_activity_layout_0", R.layout.gold_star_picker_activity_layout);
            layoutTags.put("layout/gold_star_picker_empty_state_0", R.layout.gold_star_picker_empty_state);
            layoutTags.put("layout/gold_star_picker_fragment_0", R.layout.gold_star_picker_fragment);
            layoutTags.put("layout/gold_star_picker_item_0", R.layout.gold_star_picker_item);
            // group_detail_fragment is inserted before the two gold-star composer tags here too,
            // mirroring the order of the lookup table.
            layoutTags.put("layout/group_detail_fragment_0", R.layout.group_detail_fragment);
            layoutTags.put("layout/gold_star_coworker_selector_composer_0", R.layout.gold_star_coworker_selector_composer);
            layoutTags.put("layout/gold_star_reason_selector_composer_0", R.layout.gold_star_reason_selector_composer);
            layoutTags.put("layout/group_selector_0", R.layout.group_selector);
            layoutTags.put("layout/group_selector_item_0", R.layout.group_selector_item);
            layoutTags.put("layout/header_0", R.layout.header);
            layoutTags.put("layout/home_toolbar_0", R.layout.home_toolbar);
            layoutTags.put("layout/inline_attach_layout_0", R.layout.inline_attach_layout);
            layoutTags.put("layout/invite_phone_number_0", R.layout.invite_phone_number);
            layoutTags.put("layout/job_experience_activity_layout_0", R.layout.job_experience_activity_layout);
            layoutTags.put("layout/job_experience_fragment_0", R.layout.job_experience_fragment);
            layoutTags.put("layout/leaderboard_header_entry_0", R.layout.leaderboard_header_entry);
            layoutTags.put("layout/leaderboard_list_0", R.layout.leaderboard_list);
            layoutTags.put("layout/leaderboard_user_entry_0", R.layout.leaderboard_user_entry);
            layoutTags.put("layout/leave_organization_modal_0", R.layout.leave_organization_modal);
            layoutTags.put("layout/location_detail_activity_0", R.layout.location_detail_activity);
            layoutTags.put("layout/location_picker_activity_layout_0", R.layout.location_picker_activity_layout);
            layoutTags.put("layout/location_picker_empty_state_0", R.layout.location_picker_empty_state);
            layoutTags.put("layout/location_picker_fragment_0", R.layout.location_picker_fragment);
            layoutTags.put("layout/location_picker_item_0", R.layout.location_picker_item);
            layoutTags.put("layout/location_picker_toolbar_container_0", R.layout.location_picker_toolbar_container);
            layoutTags.put("layout/location_pin_with_count_0", R.layout.location_pin_with_count);
            layoutTags.put("layout/manage_availability_layout_0", R.layout.manage_availability_layout);
            layoutTags.put("layout/media_message_entry_0", R.layout.media_message_entry);
            layoutTags.put("layout/media_reply_entry_0", R.layout.media_reply_entry);
            layoutTags.put("layout/membership_details_actions_0", R.layout.membership_details_actions);
            layoutTags.put("layout/message_attestation_0", R.layout.message_attestation);
            layoutTags.put("layout/message_compose_reaction_header_entry_0", R.layout.message_compose_reaction_header_entry);
            layoutTags.put("layout/message_detail_content_0", R.layout.message_detail_content);
            layoutTags.put("layout/message_detail_empty_state_0", R.layout.message_detail_empty_state);
            layoutTags.put("layout/message_detail_more_details_0", R.layout.message_detail_more_details);
            layoutTags.put("layout/message_detail_reaction_item_0", R.layout.message_detail_reaction_item);
            layoutTags.put("layout/message_detail_reactions_0", R.layout.message_detail_reactions);
            layoutTags.put("layout/message_details_actions_0", R.layout.message_details_actions);
            layoutTags.put("layout/message_details_gold_star_reason_0", R.layout.message_details_gold_star_reason);
            layoutTags.put("layout/message_details_gold_star_reason_picker_0", R.layout.message_details_gold_star_reason_picker);
            layoutTags.put("layout/message_details_info_0", R.layout.message_details_info);
            layoutTags.put("layout/message_list_layout_0", R.layout.message_list_layout);
            layoutTags.put("layout/message_list_layout_attachment_0", R.layout.message_list_layout_attachment);
            layoutTags.put("layout/message_list_layout_bottom_modals_0", R.layout.message_list_layout_bottom_modals);
            layoutTags.put("layout/message_list_layout_compose_0", R.layout.message_list_layout_compose);
            layoutTags.put("layout/message_list_layout_footer_0", R.layout.message_list_layout_footer);
            layoutTags.put("layout/message_list_layout_header_0", R.layout.message_list_layout_header);
            layoutTags.put("layout/message_list_layout_loading_0", R.layout.message_list_layout_loading);
            layoutTags.put("layout/message_list_layout_suspend_0", R.layout.message_list_layout_suspend);
            layoutTags.put("layout/message_list_layout_to_0", R.layout.message_list_layout_to);
            layoutTags.put("layout/message_list_new_message_banner_0", R.layout.message_list_new_message_banner);
            layoutTags.put("layout/message_preview_0", R.layout.message_preview);
            layoutTags.put("layout/message_to_0", R.layout.message_to);
            layoutTags.put("layout/message_to_location_group_0", R.layout.message_to_location_group);
            layoutTags.put("layout/message_translation_content_0", R.layout.message_translation_content);
            layoutTags.put("layout/min_max_hours_layout_0", R.layout.min_max_hours_layout);
            layoutTags.put("layout/min_max_shift_layout_0", R.layout.min_max_shift_layout);
            layoutTags.put("layout/more_details_reactions_0", R.layout.more_details_reactions);
            layoutTags.put("layout/more_details_read_and_unread_0", R.layout.more_details_read_and_unread);
            layoutTags.put("layout/multi_assign_layout_0", R.layout.multi_assign_layout);
            // assign_task_layout follows multi_assign_layout, as it does in
            // INTERNAL_LAYOUT_ID_LOOKUP.
            layoutTags.put("layout/assign_task_layout_0", R.layout.assign_task_layout);
            layoutTags.put("layout/mute_dialog_layout_0", R.layout.mute_dialog_layout);
            layoutTags.put("layout/new_group_layout_0", R.layout.new_group_layout);
            layoutTags.put("layout/non_admin_availability_intro_layout_0", R.layout.non_admin_availability_intro_layout);
            layoutTags.put("layout/notification_options_0", R.layout.notification_options);
            layoutTags.put("layout/notifications_sound_picker_layout_0", R.layout.notifications_sound_picker_layout);
            layoutTags.put("layout/onboard_add_coworker_by_contact_0", R.layout.onboard_add_coworker_by_contact);
            layoutTags.put("layout/onboard_add_coworker_by_phone_0", R.layout.onboard_add_coworker_by_phone);
            layoutTags.put("layout/onboard_create_organization_0", R.layout.onboard_create_organization);
            layoutTags.put("layout/onboard_enter_phone_number_0", R.layout.onboard_enter_phone_number);
            layoutTags.put("layout/onboard_get_started_0", R.layout.onboard_get_started);
            layoutTags.put("layout/organization_availability_layout_0", R.layout.organization_availability_layout);
            layoutTags.put("layout/organization_introduction_0", R.layout.organization_introduction);
            layoutTags.put("layout/orgs_dropdown_activity_0", R.layout.orgs_dropdown_activity);
            layoutTags.put("layout/orgs_dropdown_list_item_0", R.layout.orgs_dropdown_list_item);
            layoutTags.put("layout/orgs_dropdown_toolbar_0", R.layout.orgs_dropdown_toolbar);
            layoutTags.put("layout/pending_availability_empty_state_entry_0", R.layout.pending_availability_empty_state_entry);
            layoutTags.put("layout/popup_message_entry_0", R.layout.popup_message_entry);
            layoutTags.put("layout/preview_link_entry_0", R.layout.preview_link_entry);
            layoutTags.put("layout/print_schedule_schedule_item_0", R.layout.print_schedule_schedule_item);
            layoutTags.put("layout/profile_activity_layout_0", R.layout.profile_activity_layout);
            layoutTags.put("layout/profile_add_job_experience_item_0", R.layout.profile_add_job_experience_item);
            layoutTags.put("layout/profile_avatar_0", R.layout.profile_avatar);
            layoutTags.put("layout/profile_bio_0", R.layout.profile_bio);
            layoutTags.put("layout/profile_bio_empty_state_0", R.layout.profile_bio_empty_state);
            layoutTags.put("layout/profile_block_user_0", R.layout.profile_block_user);
            layoutTags.put("layout/profile_detail_header_0", R.layout.profile_detail_header);
            layoutTags.put("layout/profile_detail_item_0", R.layout.profile_detail_item);
            layoutTags.put("layout/profile_detail_web_item_0", R.layout.profile_detail_web_item);
            layoutTags.put("layout/profile_edit_0", R.layout.profile_edit);
            layoutTags.put("layout/profile_external_profiles_0", R.layout.profile_external_profiles);
            layoutTags.put("layout/profile_fragment_0", R.layout.profile_fragment);
            layoutTags.put("layout/profile_gold_star_balance_0", R.layout.profile_gold_star_balance);
            layoutTags.put("layout/profile_goldstar_shoutout_empty_state_0", R.layout.profile_goldstar_shoutout_empty_state);
            layoutTags.put("layout/profile_goldstar_shoutout_header_0", R.layout.profile_goldstar_shoutout_header);
            layoutTags.put("layout/profile_goldstar_shoutout_item_0", R.layout.profile_goldstar_shoutout_item);
            layoutTags.put("layout/profile_goldstar_shoutout_view_0", R.layout.profile_goldstar_shoutout_view);
            layoutTags.put("layout/profile_header_0", R.layout.profile_header);
            layoutTags.put("layout/profile_header_cta_buttons_0", R.layout.profile_header_cta_buttons);
            layoutTags.put("layout/profile_job_experience_item_0", R.layout.profile_job_experience_item);
            layoutTags.put("layout/profile_job_experiences_header_0", R.layout.profile_job_experiences_header);
            layoutTags.put("layout/profile_job_seeking_status_actions_0", R.layout.profile_job_seeking_status_actions);
            layoutTags.put("layout/profile_visibility_item_0", R.layout.profile_visibility_item);
            layoutTags.put("layout/prompt_button_layout_0", R.layout.prompt_button_layout);
            layoutTags.put("layout/purchase_plan_0", R.layout.purchase_plan);
            layoutTags.put("layout/qr_code_activity_0", R.layout.qr_code_activity);
            layoutTags.put("layout/qr_print_layout_0", R.layout.qr_print_layout);
            layoutTags.put("layout/quick_message_layout_0", R.layout.quick_message_layout);
            layoutTags.put("layout/quote_message_footer_banner_0", R.layout.quote_message_footer_banner);
            layoutTags.put("layout/radio_option_view_0", R.layout.radio_option_view);
            layoutTags.put("layout/recipient_otc_half_modal_0", R.layout.recipient_otc_half_modal);
            layoutTags.put("layout/reconciliation_0", R.layout.reconciliation);
            layoutTags.put("layout/reconciliation_item_0", R.layout.reconciliation_item);
            layoutTags.put("layout/renderable_template_image_0", R.layout.renderable_template_image);
            layoutTags.put("layout/renderable_template_image_stacked_text_row_0", R.layout.renderable_template_image_stacked_text_row);
            layoutTags.put("layout/renderable_template_text_0", R.layout.renderable_template_text);
            layoutTags.put("layout/reported_content_header_0", R.layout.reported_content_header);
            layoutTags.put("layout/requested_availability_layout_0", R.layout.requested_availability_layout);
            layoutTags.put("layout/resolution_contact_picker_0", R.layout.resolution_contact_picker);
            layoutTags.put("layout/resolve_reported_content_activity_0", R.layout.resolve_reported_content_activity);
            layoutTags.put("layout/review_availability_layout_0", R.layout.review_availability_layout);
            layoutTags.put("layout/search_header_0", R.layout.search_header);
            layoutTags.put("layout/share_join_link_activity_0", R.layout.share_join_link_activity);
            layoutTags.put("layout/shift_assignee_detail_entry_0", R.layout.shift_assignee_detail_entry);
            layoutTags.put("layout/simple_icon_row_0", R.layout.simple_icon_row);
            layoutTags.put("layout/small_header_entry_0", R.layout.small_header_entry);
            layoutTags.put("layout/string_label_layout_0", R.layout.string_label_layout);
            layoutTags.put("layout/structured_availability_detail_0", R.layout.structured_availability_detail);
            layoutTags.put("layout/team_resource_contact_0", R.layout.team_resource_contact);
            layoutTags.put("layout/team_resource_crew_files_banner_0", R.layout.team_resource_crew_files_banner);
            layoutTags.put("layout/team_resource_document_0", R.layout.team_resource_document);
            layoutTags.put("layout/team_resource_free_form_0", R.layout.team_resource_free_form);
            layoutTags.put("layout/team_resource_header_0", R.layout.team_resource_header);
            layoutTags.put("layout/team_resource_loader_0", R.layout.team_resource_loader);
            layoutTags.put("layout/team_resource_title_0", R.layout.team_resource_title);
            layoutTags.put("layout/team_resources_layout_0", R.layout.team_resources_layout);
            layoutTags.put("layout/text_input_layout_0", R.layout.text_input_layout);
            layoutTags.put("layout/text_message_entry_0", R.layout.text_message_entry);
            layoutTags.put("layout/text_reply_entry_0", R.layout.text_reply_entry);
            layoutTags.put("layout/time_off_list_0", R.layout.time_off_list);
            layoutTags.put("layout/time_off_list_item_0", R.layout.time_off_list_item);
            layoutTags.put("layout/time_off_list_item_header_0", R.layout.time_off_list_item_header);
            layoutTags.put("layout/time_off_list_toolbar_0", R.layout.time_off_list_toolbar);
            layoutTags.put("layout/time_off_loading_item_0", R.layout.time_off_loading_item);
            layoutTags.put("layout/time_off_zero_state_0", R.layout.time_off_zero_state);
            layoutTags.put("layout/time_slot_entry_0", R.layout.time_slot_entry);
            layoutTags.put("layout/times_of_day_layout_0", R.layout.times_of_day_layout);
            layoutTags.put("layout/title_exception_layout_0", R.layout.title_exception_layout);
            layoutTags.put("layout/title_string_layout_0", R.layout.title_string_layout);
            layoutTags.put("layout/user_availability_activity_layout_0", R.layout.user_availability_activity_layout);
            layoutTags.put("layout/user_availability_detail_layout_0", R.layout.user_availability_detail_layout);
            layoutTags.put("layout/user_availability_pending_user_view_item_0", R.layout.user_availability_pending_user_view_item);
            layoutTags.put("layout/user_availability_requested_availability_view_item_0", R.layout.user_availability_requested_availability_view_item);
            layoutTags.put("layout/user_availability_upsell_view_item_0", R.layout.user_availability_upsell_view_item);
            layoutTags.put("layout/user_availability_your_availability_view_item_0", R.layout.user_availability_your_availability_view_item);
            layoutTags.put("layout/voip_call_0", R.layout.voip_call);
            layoutTags.put("layout/voip_purchase_plans_0", R.layout.voip_purchase_plans);
            layoutTags.put("layout/voip_usage_0", R.layout.voip_usage);
            // Last entry. Any layout added to INTERNAL_LAYOUT_ID_LOOKUP also needs its tag here,
            // or getLayoutId will return 0 for it.
            layoutTags.put("layout/week_availability_layout_0", R.layout.week_availability_layout);
        }
    }
}
