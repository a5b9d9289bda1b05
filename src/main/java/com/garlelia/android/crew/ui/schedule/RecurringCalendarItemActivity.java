/*
 * Hosts the screen for creating or viewing a calendar item (a meeting or a multi-assignee shift)
 * and implements the view half of a presenter pairing. onCreate reads the intent extras, exits
 * early when organization, user, type or mode is missing, then builds a list adapter and one of
 * three presenters chosen by mode and type, and calls start. Afterwards, the presenter drives the
 * screen through the view callbacks: date and time pickers, recurrence dialogs, assignee and
 * action screens, and header buttons. User choices flow back to it through listeners and
 * onActivityResult. The presenter, the adapter and the recurrence dialog are shared fields, and
 * each callback checks them for null before use.
 */
package com.garlelia.android.crew.ui.schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.data.bus.BusProvider;
import com.garlelia.android.crew.data.calendar.CalendarRequestLoader;
import com.garlelia.android.crew.data.loaders.AddOnLoader;
import com.garlelia.android.crew.data.loaders.callbacks.CalendarItemActionListener;
import com.garlelia.android.crew.databinding.DetailRecurringCalendarItemBinding;
import com.garlelia.android.crew.network.MiddlewareRestfulNetworkApi;
import com.garlelia.android.crew.routing.CrewLinkRouter2;
import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity;
import app.base.OrganizationActivity;
import com.garlelia.android.crew.ui.common.BaseCrewActivity.HeaderActionButtonType;
import com.garlelia.android.crew.ui.schedule.dialogs.recurrence.CheckedState;
import com.garlelia.android.crew.ui.schedule.dialogs.recurrence.RecurrenceDialog;
import com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity;
import com.garlelia.android.crew.ui.schedule.multiassign.model.MultiAssignResult;
import com.garlelia.android.crew.ui.settings.OptionPickerDialog;
import com.garlelia.android.crew.util.CrewDate;
import app.util3.KeyboardUtils;
import com.garlelia.android.crew.util.ResourceProvider;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.gson.Gson;

import api.CrewError;
import addon.AddOn;
import io.crew.android.models.addon.AddOnPlatforms;
import io.crew.android.models.addon.AndroidPlatform;
import addon.ReconciliationProcessingException;
import io.crew.android.models.addon.SelectOption;
import app.calendar.CalendarItem;
import io.crew.android.models.calendaritems.CalendarItemStatus;
import io.crew.android.models.calendaritems.CalendarItemType;
import app.calendar.ExternalSource;
import io.crew.android.models.calendaritems.RecurrenceScheduleFrequency;
import io.crew.android.models.organization.InvitableUser;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class RecurringCalendarItemActivity extends OrganizationActivity implements RecurringCalendarItemView {

  /**
   * Shared helper that callers use to build the intent extras this screen reads; onCreate also
   * uses it to read the start and end times back.
   */
  public static final ActivityBundles Companion = new ActivityBundles();
  /**
   * Request code for MultiAssignActivity. It is the only result this screen consumes in
   * onActivityResult.
   */
  private static final int REQUEST_MULTI_ASSIGN = 1;
  /**
   * Request codes for the shift request and confirm-action screens. Their results reach only the
   * superclass handler.
   */
  private static final int REQUEST_SHIFT_REQUEST = 2;
  private static final int REQUEST_CONFIRM_ACTION = 4;
  /**
   * Set in onCreate only after the argument checks pass. Before that, and when the screen closes
   * early, it stays null.
   */
  public DetailRecurringCalendarItemBinding bindings;
  /**
   * Either CreateCalendarItemPresenter, ShiftDetailPresenter or CalendarItemDetailPresenter. It
   * stays null when onCreate exits early, which is why every callback checks it.
   */
  private RecurringCalendarItemPresenter presenter;
  private RecurringCalendarItemAdapter adapter;
  /**
   * Created only by showRecurrenceDialog. The recurrence update and option methods do nothing
   * until it exists.
   */
  private RecurrenceDialog recurrenceDialog;

  public MiddlewareRestfulNetworkApi mMiddlewareRestfulNetworkApi;

  /**
   * Caches the last add-on loaded for an external source. openExternalSource can then skip the
   * loader when the same add-on id is requested again.
   */
  private AddOn addOn;
  /**
   * Both come from the intent extras and must be read before setupAdapter, which passes them into
   * the adapter's constructor.
   */
  private boolean isRecurring;

  private final CompositeDisposable disposables = new CompositeDisposable();
  private AddOnLoader addOnLoader;
  private CalendarItemEditOptionsDialog.RecurrenceEditOption recurrenceEditOption;

  /**
   * Called only in CREATE mode. Mode is set only when extras exist, so arguments is non-null here.
   * Start and end times may be null if the caller did not put them.
   */
  private void createCreatePresenter(Bundle arguments, String userId,
      CalendarRequestLoader calendarRequestLoader, RecurringCalendarItemAdapter adapter,
      RecurringCalendarItemView view, DateTimeZone deviceDateTimeZone,
      CalendarItemType type, Set<String> initialUserIds, String initialGroupDid) {
    DateTime startTime = Companion.getStartTime(arguments);
    DateTime endTime = Companion.getEndTime(arguments);
    CalendarItemStatus status = null;
    // Bundle.getInt returns 0 for a missing key, so an absent status maps to the first
    // CalendarItemStatus constant. An ordinal at or past the array length leaves status null; for
    // example, 7 with five constants gives null.
    int statusOrdinal = arguments.getInt("calendarItemStatus");
    CalendarItemStatus[] statuses = CalendarItemStatus.values();
    if (statusOrdinal < statuses.length) {
      status = statuses[statusOrdinal];
    }
    presenter = new CreateCalendarItemPresenter(
        userId, getOrganizationId(), calendarRequestLoader, view, adapter, deviceDateTimeZone,
        type, startTime, endTime, status, initialUserIds, initialGroupDid);
  }

  /**
   * Builds a presenter for an existing item. It loads the item through
   * CalendarItemLocalDataSource, keyed by the signed-in user, the organization and the item id.
   */
  private void createDetailPresenter(Context context,
      LoaderManager loaderManager,
      CalendarRequestLoader calendarRequestLoader,
      RecurringCalendarItemView view,
      String calendarItemId,
      CalendarItemType type, RecurringCalendarItemAdapter adapter,
      DateTimeZone deviceDateTimeZone) {
    n.a bus = BusProvider.getInstance();
    CalendarItemLocalDataSource localDataSource = new CalendarItemLocalDataSource(
        context, loaderManager,
        getSignedInUserId(), getOrganizationId(), calendarItemId
    );
    CrewLinkRouter2 link2Router = new CrewLinkRouter2(context);
    boolean isMultiAssigneeShift = CalendarItemType.MULTI_ASSIGNEE_SHIFT == type;
    // Multi-assignee shifts get ShiftDetailPresenter; every other type uses
    // CalendarItemDetailPresenter. Both take the same arguments.
    if (isMultiAssigneeShift) {
      presenter = new ShiftDetailPresenter(
          getSignedInUserId(), getOrganizationId(), calendarRequestLoader, bus, view, calendarItemId,
          type, adapter,
          localDataSource, link2Router, deviceDateTimeZone);
    } else {
      presenter = new CalendarItemDetailPresenter(
          getSignedInUserId(), getOrganizationId(), calendarRequestLoader, bus, view, calendarItemId,
          type, adapter,
          localDataSource, link2Router, deviceDateTimeZone);
    }
  }

  /**
   * ShiftDetailAdapter is used only for a multi-assignee shift in DETAIL mode. Creating a shift,
   * or any other type in either mode, gets the base adapter. The adapter is attached to the
   * vertical list before it is returned.
   */
  private RecurringCalendarItemAdapter setupAdapter(String userId, String organizationId,
      String calendarItemId, Mode mode, CalendarItemType type) {
    LoaderManager loaderManager = getSupportLoaderManager();
    n.a bus = BusProvider.getInstance();
    DateTimeZone deviceDateTimeZone = DateTimeZone.getDefault();
    boolean isMultiAssigneeShift = CalendarItemType.MULTI_ASSIGNEE_SHIFT == type;
    RecurringCalendarItemAdapter adapter;
    if (mode == Mode.DETAIL && isMultiAssigneeShift) {
      adapter = new ShiftDetailAdapter(this, loaderManager,
          userId, organizationId, calendarItemId, mode, bus, deviceDateTimeZone, null, isRecurring,
          recurrenceEditOption);
    } else {
      adapter = new RecurringCalendarItemAdapter(this, loaderManager,
          userId, organizationId, calendarItemId, mode, bus, deviceDateTimeZone, null,
          isRecurring, recurrenceEditOption);
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.VERTICAL);

    // setHasFixedSize tells RecyclerView that adapter changes do not change the list's own size,
    // so it can skip re-measuring itself.
    bindings.detailRecurringCalendarItemDetailList.setHasFixedSize(true);
    bindings.detailRecurringCalendarItemDetailList.setLayoutManager(layoutManager);
    bindings.detailRecurringCalendarItemDetailList.setAdapter(adapter);
    return adapter;
  }

  /**
   * The secondary header button acts as the save checkmark and calls presenter.onSaveClicked. The
   * primary button is hidden until showOverflowMenu sets it up.
   */
  private void setupHeader() {
    setTitle(R.string.details);

    showHeaderBar();
    hideHeaderActionButton(HeaderActionButtonType.PRIMARY);
    showHeaderActionButton(HeaderActionButtonType.SECONDARY);
    setHeaderActionButton(HeaderActionButtonType.SECONDARY, R.string.crew_checkmark, view -> {
      if (presenter != null) {
        presenter.onSaveClicked();
      }
      return Unit.INSTANCE;
    });
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CalendarItemType type = null;
    Mode mode = null;

    String calendarItemId = null;
    String initialGroupId = null;
    Set<String> initialUserIds = null;
    // Extras drive everything below. With no extras, type and mode stay null and the screen shows
    // an error and closes.
    Bundle arguments = getIntent().getExtras();
    if (arguments != null) {
      calendarItemId = arguments.getString("calendarItemId");
      type = (CalendarItemType) arguments.getSerializable("calendarItemType");
      recurrenceEditOption = (CalendarItemEditOptionsDialog.RecurrenceEditOption) arguments
          .getSerializable("recurrenceEditOption");

      n.a bus = BusProvider.getInstance();
      // Created only in this branch. onDestroy and openExternalSource rely on the early-exit check
      // below, which leaves no way to continue without it.
      addOnLoader = new AddOnLoader(bus);

      isRecurring = arguments.getBoolean("IS_RECURRING", false);

      // A missing mode key reads as 0, which is CREATE. DETAIL is ordinal 1. An out-of-range
      // ordinal leaves mode null and closes the screen.
      int modeOrdinal = arguments.getInt("calendarItemMode");
      Mode[] modes = Mode.values();
      if (modeOrdinal < modes.length) {
        mode = modes[modeOrdinal];
      }

      final ArrayList<String> initialUsers = arguments.getStringArrayList("initialUserIds");
      // An empty or missing list leaves initialUserIds null rather than an empty set. A list with
      // repeats collapses into unique ids.
      if (initialUsers != null && !initialUsers.isEmpty()) {
        initialUserIds = new HashSet<>(initialUsers);
      }
      initialGroupId = arguments.getString("initialGroupId");
    }

    boolean isOrgIdValid = !TextUtils.isEmpty(getOrganizationId());
    boolean isUserIdValid = !TextUtils.isEmpty(getSignedInUserId());
    // Any of the four missing ends the screen before the layout is inflated, so bindings, adapter
    // and presenter stay null.
    if (!isOrgIdValid || !isUserIdValid || type == null || mode == null) {
      showGenericError();
      closeScreen();
      return;
    }

    bindings = DataBindingUtil.setContentView(this, R.layout.detail_recurring_calendar_item);

    setupHeader();
    // The adapter is built before the presenter because both presenter factories take it as a
    // constructor argument.
    adapter = setupAdapter(getSignedInUserId(), getOrganizationId(), calendarItemId, mode, type);

    LoaderManager loaderManager = getSupportLoaderManager();
    mMiddlewareRestfulNetworkApi = new MiddlewareRestfulNetworkApi();
    CalendarRequestLoader calendarRequestLoader = new CalendarRequestLoader(
        this, loaderManager, getOrganizationId(), getSignedInUserId());

    DateTimeZone deviceDateTimeZone = DateTimeZone.getDefault();
    if (mode != null) {
      switch (mode) {
        case CREATE:
          createCreatePresenter(arguments, getSignedInUserId(), calendarRequestLoader, adapter, this,
              deviceDateTimeZone, type, initialUserIds, initialGroupId);
          break;
        case DETAIL:
          createDetailPresenter(this, loaderManager, calendarRequestLoader, this, calendarItemId,
              type, adapter, deviceDateTimeZone);
          break;
        default:
          presenter = null;
          break;
      }
    } else {
      presenter = null;
    }

    // Only reached when neither mode branch assigned a presenter. The screen then closes without
    // calling start.
    if (presenter == null) {
      closeScreen();
      return;
    }

    presenter.start();
  }

  /**
   * Handles only an OK result from the assignee picker that carries extras. Every other code,
   * result or empty intent goes to the superclass.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Bundle arguments = data != null ? data.getExtras() : null;
    if (requestCode != REQUEST_MULTI_ASSIGN || resultCode != Activity.RESULT_OK || arguments == null) {
      super.onActivityResult(requestCode, resultCode, data);
      return;
    }
    MultiAssignResult result = MultiAssignActivity.Companion.getResult(arguments);
    if (presenter != null) {
      presenter.onAssigneesSelected(result);
    }
  }

  @Override
  protected void onDeviceTimeZoneChanged(@NonNull DateTimeZone deviceDateTimeZone) {
    if (presenter != null) {
      presenter.onDeviceTimeZoneChanged(deviceDateTimeZone);
    }
  }

  @Override
  protected void onDestroy() {
    if (presenter != null) {
      presenter.stop();
    }

    // The loader only exists when the screen was started with extras
    if (addOnLoader != null) {
      addOnLoader.release();
    }
    disposables.clear();
    super.onDestroy();
  }

  /**
   * Opens a date picker and then a time picker for a full date and time. The time picker starts at
   * the hour and minute of initialDate, so picking only a new day keeps the old time. The listener
   * receives the chosen date, hour and minute together.
   */
  private void showDatePicker(final DateTime initialDate,
      final RecurringCalendarItemPresenter.DateTimeListener listener) {
    CrewDate crewDate = new CrewDate(initialDate);
    final int year = crewDate.getYear();
    final int month = crewDate.getMonth();
    final int day = crewDate.getDay();
    final int hour = initialDate.getHourOfDay();
    final int minute = initialDate.getMinuteOfHour();
    ContextThemeWrapper context = new ContextThemeWrapper(this, R.style.DialogTheme);

    new DatePickerDialog(context, (view, year1, month1, day1) -> {
      // The callback is ignored when the picker view is no longer shown, so a callback that fires
      // as the dialog closes does not forward a date.
      if (!view.isShown()) {
        return;
      }
      CrewDate pickedDate = new CrewDate(year1, month1, day1);
      showTimePicker(pickedDate, hour, minute, listener);
    }, year, month, day).show();
  }

  private void showTimePicker(final CrewDate pickedDate, int hour, int minute,
      final RecurringCalendarItemPresenter.DateTimeListener listener) {
    ContextThemeWrapper context = new ContextThemeWrapper(this, R.style.DialogTheme);
    // The final false argument selects a 12-hour clock display rather than 24-hour.
    new TimePickerDialog(context, (view, hourOfDay, minuteOfHour) -> {
      if (!view.isShown()) {
        return;
      }
      listener.onDateTimePicked(pickedDate, hourOfDay, minuteOfHour);
    }, hour, minute, false).show();
  }

  @Override
  public void showRecurringMessage(String shiftMessageRecurring) {
    if (null != adapter) {
      adapter.setRecurringMessage(shiftMessageRecurring);
    }
  }

  @Override
  public void showExternalAssigneeDetail(CalendarItem externalUser, String calendarItemId) {
    openActivity(ShiftAssigneeDetailActivity.class,
        ShiftAssigneeDetailActivity.Companion.externalUserBundle(externalUser, calendarItemId));
  }

  /**
   * Offers five choices in a fixed order: never, daily, weekly, biweekly, monthly. The chosen
   * option's value string is passed to RecurrenceScheduleFrequency.valueOf, so it must match one
   * of that enum's constant names exactly.
   */
  @Override
  public void showFrequencyPicker(SelectOption selectedFrequency) {
    ResourceProvider resourceProvider = new ResourceProvider(this);
    List<SelectOption> items = new LinkedList<>();
    items.add(RecurringCalendarItemView.FrequencyOptions.INSTANCE.getNever());
    items.add(RecurringCalendarItemView.FrequencyOptions.INSTANCE.getDaily());
    items.add(RecurringCalendarItemView.FrequencyOptions.INSTANCE.getWeekly());
    items.add(RecurringCalendarItemView.FrequencyOptions.INSTANCE.getBiweekly());
    items.add(RecurringCalendarItemView.FrequencyOptions.INSTANCE.getMonthly());

    new OptionPickerDialog(this)
        .show(
            resourceProvider.getString(R.string.repeat), selectedFrequency, items, value -> {
              if (presenter != null) {
                RecurrenceScheduleFrequency frequency = RecurrenceScheduleFrequency.valueOf(value.getValue());
                presenter.onFrequencySelected(frequency);
              }
            }
        );
  }

  @Override
  public void showRecurrenceDailyOptions() {
    if (recurrenceDialog != null) {
      recurrenceDialog.showDailyOptions();
    }
  }

  @Override
  public void updateRecurrenceWeekDays(CheckedState[] checkedItems) {
    // Both the dialog and the presenter are needed, because the dialog reads state from the
    // presenter while it updates the checked week days.
    if (recurrenceDialog != null && presenter != null) {
      recurrenceDialog.updateWeekDays(presenter, checkedItems);
    }
  }

  @Override
  public void showAssigneeDetail(String userId, String userName, String calendarItemId) {
    openActivity(ShiftAssigneeDetailActivity.class,
        ShiftAssigneeDetailActivity.Companion.userBundle(userId, userName, calendarItemId));
  }

  @Override
  public void pickStartDateTime(DateTime startTime) {
    showDatePicker(startTime, new RecurringCalendarItemPresenter.DateTimeListener() {
      @Override
      public void onDateTimePicked(CrewDate pickedDate, int hour, int minute) {
        if (presenter != null) {
          presenter.onStartDateTimePicked(pickedDate, hour, minute);
        }
      }
    });
  }

  @Override
  public void showInfoMessage(@StringRes int infoBarMessageId) {
    showInfoBar(infoBarMessageId);
  }

  @Override
  public void setStartTime(long timeMillis) {
    if (null != adapter) {
      adapter.setStartTime(timeMillis);
    }
  }

  /**
   * Tries three ways to open an external source. With no package name it opens the source URL.
   * With an installed package it launches that app. Otherwise it shows a bottom sheet that offers
   * the URL or the store page for the package.
   */
  public void openExternalApp(Context context, String packageName, ExternalSource externalSource) {
    if (packageName == null) {
      Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalSource.getUrl()));
      // FLAG_ACTIVITY_NEW_TASK is required because callers pass the application context. Android
      // refuses to start an activity from a non-activity context without this flag.
      urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(urlIntent);
      return;
    }
    PackageManager pm = context.getPackageManager();
    Intent packageLaunchIntent = pm.getLaunchIntentForPackage(packageName);
    if (packageLaunchIntent != null) {
      packageLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(packageLaunchIntent);
    } else {
      MenuSheetView menuSheetView =
          new MenuSheetView(this, MenuSheetView.MenuType.LIST, context.getResources().getString(R.string.app_not_installed), item -> {
                switch (item.getItemId()) {
                  case R.id.open_url: {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalSource.getUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                  }
                  case R.id.open_store: {
                    Intent intentStore = new Intent(Intent.ACTION_VIEW);
                    intentStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentStore.setData(Uri.parse("market://details?id=" + packageName));
                    context.startActivity(intentStore);
                    break;
                  }
                }
                // Returns true for any tapped item, including ones that match neither case, so the
                // menu treats every tap as handled.
                return true;
              }
          );
      menuSheetView.inflateMenu(R.menu.deeplink_to_integration_menu);
      bindings.bottomSheet.C(menuSheetView);
    }
  }

  @Override
  public void addToCalendar(CalendarItemType calendarItemType, String title, long start, long end,
      String location) {
    String finalTitle = title != null ? title : "";
    String finalLocation = location != null ? location : "";
    switch (calendarItemType) {
      case MEETING:
        finalTitle = getString(R.string.meeting_calendar_title, finalTitle);
        break;
      case MULTI_ASSIGNEE_SHIFT:
        finalTitle = getString(R.string.shift_calendar_title, finalTitle);
        break;
    }

    addEventToDeviceCalendar(finalTitle, start, end, finalLocation);
  }

  @Override
  public void showActionSheet(String currentUserId, final String calendarItemId,
      final String calendarMembershipId) {
    LoaderManager loaderManager = getSupportLoaderManager();
    n.a bus = BusProvider.getInstance();
    CalendarItemActionListener listener = new CalendarItemActionListener() {
      @Override
      public void onItemSelected(CalendarItemActionSheetViewItem item) {
        if (presenter != null) {
          presenter.onActionSelected(calendarItemId, item);
        }
      }
    };
    CalendarItemActionSheetDialog actionDialog = new CalendarItemActionSheetDialog(
        this,
        loaderManager,
        bus,
        getSignedInUserId(),
        currentUserId,
        calendarItemId,
        calendarMembershipId,
        listener
    );
    actionDialog.show();
  }

  @Override
  public void showEditOptions(CalendarItemType type,
      CalendarItemEditOptionsDialog.RecurrenceEditListener listener) {
    new CalendarItemEditOptionsDialog(this).showEditOptions(type, listener);
  }

  @Override
  public void showSaveButton() {
    showHeaderActionButton(HeaderActionButtonType.SECONDARY);
  }

  @Override
  public void showSummary(String summaryText) {
    if (null != adapter) {
      adapter.setSummary(summaryText);
    }
  }

  public MiddlewareRestfulNetworkApi getMMiddlewareRestfulNetworkApi() {
    return mMiddlewareRestfulNetworkApi;
  }

  /**
   * Opens the assignee picker for an existing item with the same request code as selectAssignees.
   * onActivityResult therefore handles both paths through presenter.onAssigneesSelected.
   */
  @Override
  public void editAssignees(String calendarItemId, CalendarItemType calendarItemType,
      CalendarItemEditOptionsDialog.RecurrenceEditOption recurrenceEditOption, boolean isDetail) {
    openActivityForResult(MultiAssignActivity.class, MultiAssignActivity.Companion.editBundle(calendarItemId, calendarItemType, recurrenceEditOption, isDetail), REQUEST_MULTI_ASSIGN);
  }

  @Override
  public void confirmAction(String calendarItemId, CalendarItemAction action) {
    openActivityForResult(CalendarConfirmActionDialogActivity.class,
        CalendarConfirmActionDialogActivity.Companion.createArguments(calendarItemId, action),
        REQUEST_CONFIRM_ACTION);
  }

  /**
   * Picks only a time. The date comes from endTime, so the presenter gets the old end day with the
   * new hour and minute.
   */
  @Override
  public void pickEndTime(DateTime endTime) {
    final int hour = endTime.getHourOfDay();
    final int minute = endTime.getMinuteOfHour();
    final CrewDate pickedDate = new CrewDate(endTime);
    showTimePicker(pickedDate, hour, minute, new RecurringCalendarItemPresenter.DateTimeListener() {
      @Override
      public void onDateTimePicked(CrewDate date, int hourOfDay, int minuteOfHour) {
        if (presenter != null) {
          presenter.onEndDateTimePicked(date, hourOfDay, minuteOfHour);
        }
      }
    });
  }

  @Override
  public void hideSaveButton() {
    hideHeaderActionButton(HeaderActionButtonType.SECONDARY);
  }

  @Override
  public void showAddExternalUserDialog(CalendarItem externalUser) {
    final String userId = getSignedInUserId();

    new AlertDialog.Builder(this)
        .setTitle(externalUser.getName())
        .setMessage(externalUser.getDescription())
        .setPositiveButton(com.garlelia.android.crew.R.string.add_uppercase,
            (dialog, which) -> {
              Disposable subscribe = getMMiddlewareRestfulNetworkApi().addExternalUser(externalUser.getExternalId()).subscribe(
                      response -> {
                        String bodyString = response.getBody();
                        CrewError error = response.getError();

                        if (error == null) {
                          ReconciliationProcessingException reconciliationProcessingException = new Gson()
                              .fromJson(bodyString,
                                  ReconciliationProcessingException.class);
                          Bundle bundle = AddOnInstallActivity.Companion
                              .createBundle(userId, reconciliationProcessingException);

                          openActivity(AddOnInstallActivity.class, bundle);
                        } else {
                          onResult(error);
                        }
                      }
                  );

              disposables.add(subscribe);
            })
        .setNegativeButton(com.garlelia.android.crew.R.string.later,
            (dialog, which) -> dialog.dismiss())
        .show();
  }

  @Override
  public void showRecurrenceWeeklyOptions() {
    if (recurrenceDialog != null) {
      recurrenceDialog.showWeeklyOptions();
    }
  }

  @Override
  public void setSaveButtonText(@StringRes int updateCalendarRes) {
    setHeaderActionButton(HeaderActionButtonType.SECONDARY, updateCalendarRes, (x) -> {
          if (presenter != null) {
            presenter.onSaveClicked();
          }
          return Unit.INSTANCE;
        }
    );
  }

  @Override
  public void openShiftRequest(String calendarItemId) {

    openActivityForResult(ShiftRequestActivity.class,
        BaseMvpActivity.Companion.createBundle(calendarItemId), REQUEST_SHIFT_REQUEST);
  }

  @Override
  public void showRecurrenceDialog() {
    if (presenter != null) {
      recurrenceDialog = new RecurrenceDialog(this);
      recurrenceDialog.init(presenter);
      recurrenceDialog.refresh(presenter);
      recurrenceDialog.show();
    }
  }

  @Override
  public void showRecurrenceMonthlyOptions() {
    if (recurrenceDialog != null) {
      recurrenceDialog.showMonthlyOptions();
    }
  }

  @Override
  public void showRecurrenceYearlyOptions() {
    if (recurrenceDialog != null) {
      recurrenceDialog.showYearlyOptions();
    }
  }

  @Override
  public void refreshRecurrenceDialog() {
    if (recurrenceDialog != null && presenter != null) {
      recurrenceDialog.refresh(presenter);
    }
  }

  @Override
  public Context getContext() {
    getActivityContext();
    return this;
  }

  @Override
  public void pickEndDateTime(DateTime endTime) {
    showDatePicker(endTime, new RecurringCalendarItemPresenter.DateTimeListener() {
      @Override
      public void onDateTimePicked(CrewDate date, int hour, int minute) {
        if (presenter != null) {
          presenter.onEndDateTimePicked(date, hour, minute);
        }
      }
    });
  }

  @Override
  public void hideKeyboard() {
    KeyboardUtils.hideKeyboard(this);
  }

  @Override
  public void showOverflowMenu(boolean canDelete, boolean canAddToCalendar, boolean canViewHistory) {
    hideHeaderActionButton(HeaderActionButtonType.PRIMARY);
    if (!(canDelete || canAddToCalendar || canViewHistory)) {
      return;
    }

    setHeaderActionButton(HeaderActionButtonType.PRIMARY, R.string.crew_triple_dot_vertical, (view) -> {
      MenuBuilder menuBuilder = new MenuBuilder(this);
      if (canDelete) {
        menuBuilder.add(R.string.delete).setOnMenuItemClickListener(item -> {
          if (presenter != null) {
            presenter.onDeleteClicked();
            // A menu item reports the click as handled only when a presenter received it.
            return true;
          }
          return false;
        });
      }

      if (canAddToCalendar) {
        menuBuilder.add(R.string.add_to_calendar).setOnMenuItemClickListener(menuItem -> {
          if (presenter != null) {
            presenter.onAddToCalendarClicked();
            return true;
          }
          return false;
        });
      }

      if (canViewHistory) {
        menuBuilder.add(R.string.history).setOnMenuItemClickListener(item -> {
          if (presenter != null) {
            presenter.onHistoryClicked();
            return true;
          }
          return false;
        });
      }

      MenuPopupHelper menuHelper = new MenuPopupHelper(this, menuBuilder);

      menuHelper.setAnchorView(view);
      menuHelper.show();
      return Unit.INSTANCE;
    });
    showHeaderActionButton(HeaderActionButtonType.PRIMARY);
  }

  @Override
  public void showFrequency(RecurrenceScheduleFrequency frequency) {
    if (null != adapter) {
      adapter.setFrequency(frequency);
    }
  }

  /**
   * Time-only counterpart of pickStartDateTime. The start date stays that of startTime.
   */
  @Override
  public void pickStartTime(DateTime startTime) {
    final int hour = startTime.getHourOfDay();
    final int minute = startTime.getMinuteOfHour();
    final CrewDate pickedDate = new CrewDate(startTime);
    showTimePicker(pickedDate, hour, minute, new RecurringCalendarItemPresenter.DateTimeListener() {
      @Override
      public void onDateTimePicked(CrewDate date, int hourOfDay, int minuteOfHour) {
        if (presenter != null) {
          presenter.onStartDateTimePicked(date, hourOfDay, minuteOfHour);
        }
      }
    });
  }

  @Override
  public void updateRecurrenceMonthDays(CheckedState[] checkedItems) {
    if (presenter != null) {
      if (recurrenceDialog != null) {
        recurrenceDialog.updateMonthDays(presenter, checkedItems);
      }
    }
  }

  @Override
  public void dismissRecurrenceDialog() {
    if (recurrenceDialog != null) {
      recurrenceDialog.dismiss();
    }
  }

  /**
   * Opens the assignee picker for a new or unsaved item, seeded with the current users, groups and
   * invitable users and the item's start time. The result comes back under REQUEST_MULTI_ASSIGN.
   */
  @Override
  public void selectAssignees(long calendarItemStart, Set<String> userIds,
      Set<String> groupIds, Set<InvitableUser> invitableUsers,
      CalendarItemType calendarItemType) {

    openActivityForResult(
        MultiAssignActivity.class,
        MultiAssignActivity.Companion.createBundle(userIds, groupIds, invitableUsers, calendarItemStart, calendarItemType), REQUEST_MULTI_ASSIGN
    );
  }

  @Override
  public void setEndTime(long timeMillis) {
    if (null != adapter) {
      adapter.setEndTime(timeMillis);
    }
  }

  @Override
  public void openExternalSource(ExternalSource externalSource) {
    if (externalSource.getUrl() == null) {
      return;
    }
    if (externalSource.getAddOnReference() == null) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(externalSource.getUrl())));
      return;
    }

    if (addOn != null && TextUtils.equals(addOn.getId(), externalSource.getAddOnReference().getId())) {
      AddOnPlatforms platforms = addOn.getPlatforms();
      AndroidPlatform androidPlatform = platforms != null ? platforms.getAndroid() : null;
      openExternalApp(
          getApplicationContext(),
          androidPlatform != null
              ? androidPlatform.getPackageName()
              : null,
          externalSource);
      return;
    }
    // The id and callback are set before load, so the callback sees the add-on requested by this
    // call.
    addOnLoader.setAddOnId(externalSource.getAddOnReference().getId());

    addOnLoader.setCallback(new AddOnLoader.Callback() {
      @Override
      public void onAddOnLoaded(AddOn addOn) {
        RecurringCalendarItemActivity.this.addOn = addOn;
        AddOnPlatforms platforms = addOn.getPlatforms();
        AndroidPlatform androidPlatform = platforms != null ? platforms.getAndroid() : null;
        openExternalApp(
            getApplicationContext(),
            androidPlatform != null
                ? androidPlatform.getPackageName()
                : null,
            externalSource);
      }

      @Override
      public void onLoadFailed() {

      }
    });

    addOnLoader.load();
  }

  public static final class ActivityBundles {

    private ActivityBundles() {
    }

    /**
     * Always stores the type and the mode ordinal. The item id is added only when non-empty, and
     * the times only when non-null, so the getters below return null for absent times.
     */
    private Bundle buildBundle(CalendarItemType type,
        Mode mode, DateTime startTime, DateTime endTime,
        String calendarItemId) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("calendarItemType", type);
      bundle.putInt("calendarItemMode", mode.ordinal());

      if (!TextUtils.isEmpty(calendarItemId)) {
        bundle.putString("calendarItemId", calendarItemId);
      }


      if (startTime != null) {
        bundle.putSerializable("startTime", startTime);
      }

      if (endTime != null) {
        bundle.putSerializable("endTime", endTime);
      }

      return bundle;
    }

    private DateTime getStartTime(Bundle bundle) {
      return (DateTime) bundle.getSerializable("startTime");
    }

    private DateTime getEndTime(Bundle bundle) {
      return (DateTime) bundle.getSerializable("endTime");
    }

    /**
     * Both public factories build DETAIL-mode extras. Neither sets status, recurrence or initial
     * assignee keys, so onCreate falls back to its defaults for those.
     */
    public Bundle meetingBundle(String calendarItemId, DateTime startTime, DateTime endTime) {
      return buildBundle(CalendarItemType.MEETING, Mode.DETAIL, startTime, endTime, calendarItemId);
    }

    public Bundle shiftBundle(String calendarItemId, DateTime startTime, DateTime endTime) {
      return buildBundle(CalendarItemType.MULTI_ASSIGNEE_SHIFT, Mode.DETAIL, startTime, endTime, calendarItemId);
    }
  }

  /**
   * Stored in extras by ordinal, so reordering these constants changes how existing extras are
   * read: CREATE is 0 and DETAIL is 1.
   */
  public enum Mode {
    CREATE, DETAIL
  }
}
