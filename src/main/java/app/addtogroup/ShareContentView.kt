/*
 * Besides its own members it inherits those of DeliveryExceptionScreen and Navigator, so an
 * implementing screen provides all three. Shared content arrives either as plain text or as a Uri
 * for an image, PDF or video.
 */
package app.addtogroup

import android.net.Uri
import androidx.annotation.StringRes
import app.base.Navigator
import app.coworkers2.DeliveryExceptionScreen
import app.model.User
import app.org.Contact
import app.scope.CrewScope
import contacts.ContactPhoneNumber
import io.crew.android.models.organization.SydaToStatus
import java.util.SortedSet

/**
 * The share screen as ShareContentPresenter drives it: the shared content preview, the recipient
 * lists and search, the dialogs of the share flow and the toolbar.
 */
interface ShareContentView : DeliveryExceptionScreen, Navigator {
  fun setCrewScope(crewScope: CrewScope)

  fun setHeaderTitle(title: String?)

  fun updateProBadge(status: SydaToStatus?)

  fun showUserInfo(user: User)

  fun onInitComplete()

  fun showSharedText(sharedText: String)

  fun showImage(imageUri: Uri)

  fun showPdf(pdfUri: Uri)

  fun showVideo(videoUri: Uri)

  fun showMediaNotSharableError()

  fun startShowingContactList()

  fun showContactList()

  fun showContactsList()

  fun showGroupList()

  fun showEmptyState()

  fun hideEmptyState()

  fun clearLists()

  fun resetContacts()

  fun refreshContacts()

  fun refreshItemDecorations()

  /**
   * Recipients come in as ids of users and of addressable groups, while the new invitable people
   * are passed as Contact objects.
   */
  fun updateContacts(userIds: Set<String>, addressableGroupIds: Set<String>, newInvitableUsers: Set<Contact>)

  fun setGroupFilter(filterCriteria: String?)

  fun onLoadMoreGroups()

  fun resetLoadingMore()

  fun showSearchMode()

  fun showSearchCloseMode()

  fun focusSearchField()

  /**
   * The numbers come as a SortedSet, so they reach the screen already in that set's order; the
   * name may be null.
   */
  fun onPhoneNumbersFound(name: String?, phoneNumbers: SortedSet<ContactPhoneNumber>)

  fun showAddContactDialog(name: String?, contactPhoneNumber: ContactPhoneNumber)

  /**
   * The message is given as a string resource id, the group name as plain text.
   */
  fun showShareDirectlyDialog(@StringRes messageResId: Int, groupName: String)

  fun dismissShareDirectlyDialog()

  fun showCreateScheduleDialog()

  fun dismissCreateScheduleDialog()

  fun dismissLoadingDialog()

  fun showRetryButton(@StringRes labelRes: Int)

  fun hideProBadge()

  fun showProgressBar()

  fun hideProgressBar()

  fun showSpinner()

  fun hideSpinner()

  fun finish()
}
