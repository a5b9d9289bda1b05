/*
 * Binds the to-area views of MessageListActivity to one SelsaTorListPresenter, which fills three
 * lists: chosen people as chips, coworkers matching the search text, and all coworkers. The
 * adapters are built first because the presenter takes their item trackers, and only then are they
 * given the presenter. Search text goes both to the search adapter and to the controller, and row
 * and chip taps go to the controller. The presenter loads nothing until refreshConversations calls
 * start(). Chosen picks are shown as chips and handed to the screen.
 */
package com.garlelia.android.crew.ui.message

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.addons.ConnectedUserCache
import app.addons.AdapterlessSortedItemCallback
import app.coworkers2.DeliveryExceptionScreen
import app.events3.EventBusHolder
import app.org.Contact
import app.util3.Clock
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.google.i18n.phonenumbers.PhoneNumberUtil
import contacts.ContactPhoneNumber
import org.joda.time.DateTimeZone
import selsator.CoworkerSearchAdapter
import selsator.ItemList
import selsator.SelsaTorAdapter
import selsator.SelsaTorListPresenter
import selsator.SelsaTorListener
import welravel.ConversationListView
import java.util.SortedSet

/**
 * The thread's to-area (message_list_layout_to), the view of the controller's to-selector (SelsaTorPresenter):
 * the people chosen as chips, the search field with the coworkers its text matches, and all coworkers of the
 * organization. A tap on a row or a chip goes to the controller; the picks go to the screen's recipients.
 */
class ToArea(private val screen: MessageListActivity, private val controller: MessageListActivityController, userId: String, organizationId: String) :
    ConversationListView, DeliveryExceptionScreen by screen {
    private val title = screen.findViewById<TextView>(R.id.message_list_layout_to_title)
    private val chips = screen.findViewById<RecyclerView>(R.id.message_list_layout_to_recycler_view)
    private val search = screen.findViewById<EditText>(R.id.searchButtonInMessageList)
    private val searchResults = screen.findViewById<RecyclerView>(R.id.message_list_layout_search_recycler_view)
    private val contacts = screen.findViewById<RecyclerView>(R.id.message_list_layout_all_contacts_recycler_view)
    private val rowListener = SelsaTorListener { controller.onActionClick(it) }
    private val chipAdapter = ChipAdapter { item, view -> controller.onItemSelectedForChip(item, view) }
    private val searchAdapter = CoworkerSearchAdapter(rowListener)
    private val contactsAdapter = SelsaTorAdapter(rowListener)
    /**
     * The first three lists belong to the contacts, search and chip adapters. The last two use
     * adapterless callbacks, so no view here shows them. Of the presenter's callbacks, only the
     * load finishing reaches the controller.
     */
    private val lists = SelsaTorListPresenter(screen, ItemList(contactsAdapter.itemTracker), ItemList(searchAdapter.itemTracker),
        ItemList(chipAdapter.callback), ItemList(AdapterlessSortedItemCallback()), ItemList(AdapterlessSortedItemCallback()), EventBusHolder.getBus(),
        ConnectedUserCache.getInstance(), userId, organizationId, Clock(), object : SelsaTorListPresenter.SelsaTorListener {
            override fun onLoaded() = controller.onLoaded()
            override fun onItemsUpdated(items: Set<SelsaTorViewItem>) {}
        }, DateTimeZone.getDefault(), PhoneNumberUtil.getInstance())

    init {
        // Each adapter was built before the presenter, which needed its tracker, so each one gets
        // the presenter here.
        chipAdapter.setPresenter(lists)
        searchAdapter.setModel(lists)
        contactsAdapter.setModel(lists)
        // Chips run in one horizontal row, while search results and all coworkers scroll
        // vertically.
        chips.layoutManager = LinearLayoutManager(screen, LinearLayoutManager.HORIZONTAL, false)
        chips.adapter = chipAdapter
        searchResults.layoutManager = LinearLayoutManager(screen)
        searchResults.adapter = searchAdapter
        contacts.layoutManager = LinearLayoutManager(screen)
        contacts.adapter = contactsAdapter
        search.addTextChangedListener(object : TextWatcher {
            // Runs on every edit, so each keystroke sends the whole current text to both the
            // adapter filter and the controller.
            override fun afterTextChanged(s: Editable) {
                searchAdapter.setSearchQuery(s.toString())
                controller.onNameChanged(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    // The chooser starts: the organization's coworkers load into the lists.
    override fun refreshConversations() = lists.start()

    // The picks (users, groups, contacts) show as chips and become the send's recipients.
    override fun showSelectedConversations(userIds: Set<String>, groupIds: Set<String>, contacts: Set<Contact>) {
        // Chips are narrowed to the picks first. The screen's method takes contacts before group
        // ids, unlike this method's parameter order.
        chipAdapter.applyFilters(userIds, groupIds, contacts)
        screen.showSelectedRecipients(userIds, contacts, groupIds)
    }

    // Text typed: the coworkers it matches show in place of all coworkers; no text shows all of them again.
    override fun showFilterMenu() {
        searchResults.visibility = View.VISIBLE
        contacts.visibility = View.GONE
    }

    /**
     * Only swaps the lists back so all coworkers show again; no error text is displayed.
     */
    override fun showListError() {
        searchResults.visibility = View.GONE
        contacts.visibility = View.VISIBLE
    }

    /**
     * Only the all-coworkers list changes, and the search results keep whatever visibility they
     * had.
     */
    override fun showConversationList() { contacts.visibility = View.VISIBLE }

    override fun hideConversationList() { contacts.visibility = View.GONE }

    /**
     * A null name leaves the title empty.
     */
    override fun showListTitle(selectedConversationName: String?) { title.text = selectedConversationName }

    /**
     * None of the remaining ConversationListView calls changes anything in the to-area.
     */
    override fun clearConversations() {}
    override fun showEmptyList() {}
    override fun hideEmptyList() {}
    override fun showListProgress() {}
    override fun hideListProgress() {}
    override fun showUnreadBadge() {}
    override fun hideUnreadBadge() {}
    override fun scrollListToTop() {}
    override fun showSearchResults() {}
    override fun showListRetry() {}
    override fun hideFilterMenu() {}
    override fun showParticipantError(participantName: String?, participantPhoneNumber: ContactPhoneNumber) {}
    override fun showParticipants(participantName: String?, participantPhoneNumbers: SortedSet<ContactPhoneNumber>) {}
    override fun showArchiveAction() {}
    override fun hideArchiveAction() {}
    override fun finishConversationList() {}
}
