/*
 * Shows the shift assignee details of one member of a calendar item. The member is chosen by an
 * external user's middleware id or by a user id, both read from the launching intent. onCreate
 * checks the extras, injects dependencies, sets up the RecyclerView and then subscribes to the
 * repository. Each result switches the screen between the list and a "no details" text through
 * showRecyclerView and showEmptyState. Every subscription goes into one CompositeDisposable, which
 * is cleared in onDestroy.
 */
package com.garlelia.android.crew.ui.schedule

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ShiftAssigneeAdapter
import app.base.OrganizationActivity
import app.data.CalendarItemRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.calendar.CalendarItem
import app.calendar.ExternalUser
import app.calendar.MemberDetails
import api.ApiResult
import api.CrewError
import app.rx.addTo
import app.rx3.subscribeSingle
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import io.crew.android.networking.error.ErrorCode
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import org.apache.commons.lang3.SystemUtils

class ShiftAssigneeDetailActivity : OrganizationActivity() {

  @Inject
  lateinit var calendarItemRepository: CalendarItemRepository

  /**
   * Holds every repository subscription started in onCreate so onDestroy can drop them together;
   * clear() leaves the container reusable, unlike dispose().
   */
  private val disposables: CompositeDisposable = CompositeDisposable()

  /**
   * Assigned only in the user-id branch, so reading it after the external-user branch would throw
   * UninitializedPropertyAccessException.
   */
  private lateinit var forUserId: String

  private lateinit var adapter: ShiftAssigneeAdapter

  private lateinit var shiftAssigneeDetailRecyclerView: RecyclerView

  private lateinit var emptyState: TextView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // With no launching intent the screen returns before injection or layout.
    val intent: Intent = this.intent ?: run {
      finishActivity()
      return
    }

    // Must run before any use of calendarItemRepository, because that lateinit field stays unset
    // until injection.
    Application.getInstance().component.inject(this)

    // A missing calendar item id crashes the screen instead of finishing quietly.
    val calendarItemId: String = intent.getStringExtra("calendarItemId")
      ?: throw IllegalArgumentException("No calendar item id")

    val externalUserMiddlewareId: String? = intent.getStringExtra("externalUserMiddlewareId")
    val userId: String? = intent.getStringExtra("userId")

    // At least one id must be non-empty, and the external id takes precedence when both are
    // present.
    if (externalUserMiddlewareId.isNullOrEmpty() && userId.isNullOrEmpty()) {
      finishActivity()
      return
    }

    setContentView(R.layout.shift_assignee_detail_activity)
    showBackButtonDefault()

    // This initial empty adapter is never attached to the RecyclerView; it is replaced and
    // attached only once data arrives.
    adapter = ShiftAssigneeAdapter(emptyList())
    shiftAssigneeDetailRecyclerView = findViewById(R.id.shift_assignee_details)
    emptyState = findViewById(R.id.shift_assignee_empty_state)

    val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
    shiftAssigneeDetailRecyclerView.layoutManager = layoutManager

    // External-user path: loads the membership and separately looks up the calendar item to put
    // that user's name in the header.
    if (!externalUserMiddlewareId.isNullOrEmpty()) {
      calendarItemRepository.getMembership(calendarItemId, externalUserMiddlewareId)
        .subscribeSingle { result: ApiResult<MemberDetails> ->

          val error: CrewError? = result.getErrorDetails()

          val member: MemberDetails? = result.getData()

          if (error != null) {
            // A not-found error means the member has no details, so the empty text is shown
            // instead of an error notification.
            if (error.getCode() == ErrorCode.SHIFT_DETAILS_NOT_FOUND) {
              showEmptyState()
            } else {
              showRecyclerView()
              showNotification(
                R.string.were_sorry_but_unknown_error_has_occurred,
                NotificationIconType.ERROR
              )
            }
          } else if (member != null && member.shiftAssigneeDetails.isNotEmpty()) {

            // A new adapter is built for each result instead of updating the existing one's list.
            adapter = ShiftAssigneeAdapter(member.shiftAssigneeDetails)
            shiftAssigneeDetailRecyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
          } else {
            showEmptyState()
          }
        }
        .addTo(disposables)

      // Takes only the first non-null calendar item as a single, so later changes to the item do
      // not retitle the header.
      calendarItemRepository.getItem(calendarItemId)
        .filterNonNull()
        .toFlowable()
        .firstOrError()
        .subscribeSingle { calendarItem: CalendarItem ->

          val externalUsers = calendarItem.externalUsers
          if (externalUsers != null) {
            // The first external user whose middleware id matches is used; with no match, or no
            // list at all, the title is set to null.
            val externalUser: ExternalUser? = externalUsers.firstOrNull {
              it.middlewareId == externalUserMiddlewareId
            }
            setHeaderTitleText(externalUser?.name)
          } else {
            setHeaderTitleText(null)
          }
        }
        .addTo(disposables)
    } else {
      // The cast to String throws if this extra is absent; the name is shown with an "@" prefix,
      // so "sam" becomes "@sam".
      val displayName: String = intent.getStringExtra(SystemUtils.USER_NAME) as String
      setHeaderTitleText(
        "@$displayName"
      )

      // userId is non-empty here, because this branch runs only when the external id is empty and
      // the earlier check passes only if one of the ids is non-empty.
      forUserId = userId.orEmpty()

      calendarItemRepository.getMembership(calendarItemId, forUserId).subscribeSingle { result: ApiResult<MemberDetails> ->

        val error: CrewError? = result.getErrorDetails()

        val member: MemberDetails? = result.getData()

        if (error != null) {
          if (error.getCode() == ErrorCode.SHIFT_DETAILS_NOT_FOUND) {
            showEmptyState()
          } else {
            showRecyclerView()
            showNotification(
              R.string.were_sorry_but_unknown_error_has_occurred,
              NotificationIconType.ERROR
            )
          }
        } else {
          // Visibility is decided first, and the adapter is then attached even when the list is
          // empty, receiving either the details or an empty list.
          if (member != null && member.shiftAssigneeDetails.isNotEmpty()) {
            showRecyclerView()
          } else {
            showEmptyState()
          }
          adapter = ShiftAssigneeAdapter(member?.shiftAssigneeDetails.orEmpty())
          shiftAssigneeDetailRecyclerView.adapter = adapter
          adapter.notifyDataSetChanged()
        }
      }
        .addTo(disposables)
    }
  }

  private fun showRecyclerView() {
    emptyState.visibility = View.GONE
    shiftAssigneeDetailRecyclerView.visibility = View.VISIBLE
  }

  /**
   * The text is set on every call, so the message does not depend on the layout's initial text.
   */
  private fun showEmptyState() {
    emptyState.visibility = View.VISIBLE
    emptyState.text = resources.getString(R.string.no_details)
    shiftAssigneeDetailRecyclerView.visibility = View.GONE
  }

  /**
   * Clearing before super stops any late repository result from reaching the callbacks after the
   * activity is destroyed.
   */
  override fun onDestroy() {
    disposables.clear()
    super.onDestroy()
  }

  companion object
}
