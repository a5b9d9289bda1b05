/*
 * Lists an organization's groups together with its enterprise account's groups, and sends taps to
 * the message, group creation and group detail screens. onCreate wires up the list view and
 * adapter, builds the admin check, then calls bindData. bindData starts the repositories and
 * combines the two group streams with two permission flags. Each emission rebuilds the shared
 * groups list in place, adds a new-group placeholder and an "everyone" entry as the flags and the
 * organization allow, sorts the list and notifies GroupAdapter, which reads that same list. Item
 * clicks also index that list, and onDestroy stops the repositories and disposes every
 * subscription.
 */
package com.garlelia.android.crew.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.membershipdetails.groupdetails.GroupDetailsActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import app.base.OrganizationActivity
import com.garlelia.android.crew.ui.creategroup.CreateGroupActivity
import com.garlelia.android.crew.ui.message.MessageListActivity
import app.crew.model.EntityReference
import io.crew.android.models.core.StatusEnum
import io.crew.android.models.entity.EntityType
import app.group.Group
import app.org.Organization
import app.model.User
import androidx.lifecycle.LiveData
import app.lifecycle.rx.toPublisher
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import app.data.UserRepository
import app.data.GroupRepository
import app.data.MembershipRepository
import app.data.OrganizationRepository
import app.di4.RepositoryContainer
import permission.IsAdminPermission
import app.cache.groups.observeOnlyAdminsCanCreateGroup
import app.image.GlideImageLoader
import platform.client.rx.applySchedulers
import platform.client.rx.ignoreErrors
import platform.client.rx.subscribeUi

class GroupListActivity : OrganizationActivity() {
    companion object BundleFactory {
        /**
         * Builds this screen's launch extras, storing the organization id under the key
         * "organizationId".
         */
        fun createBundle(organizationId: String): Bundle =
            Bundle().apply {
                putString("organizationId", organizationId)
            }
    }

    lateinit var groupRepository: GroupRepository
    lateinit var organizationRepository: OrganizationRepository
    lateinit var usersCache: UserRepository
    /**
     * The latest copy of this screen's organization, kept as bindData's organization stream
     * delivers it. createEveryoneGroup reads its name and enterprise account from here.
     */
    private var organizationsCache: List<Organization> = emptyList()
    lateinit var membershipRepository: MembershipRepository
    lateinit var permissionFactory: RepositoryContainer

    private lateinit var adapter: GroupAdapter

    // The view that holds the list of groups. It is shown when there is at least one group.
    private lateinit var groupsListView: ListView

    // The view displayed when there are no groups.
    private lateinit var emptyGroupsView: View

    /**
     * Holds both subscriptions made in bindData; onDestroy clears it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Backing list shared by GroupAdapter and the item click handler; after onCreate its contents
     * are replaced, but the list itself is never reassigned.
     */
    private var groups: MutableList<Group> = mutableListOf()
    /**
     * Set by createEveryoneGroup from the cached organization; a non-null value both adds the
     * "everyone" entry and supplies that entry's message bundle.
     */
    private var enterpriseId: String? = null
    /**
     * Also set by createEveryoneGroup; bindEveryoneRow uses it to load the icon of the "everyone"
     * row.
     */
    private var organizationName: String? = null

    /**
     * Built in onCreate from the signed-in user and this organization, before bindData subscribes
     * to it.
     */
    private lateinit var isAdminPermission: IsAdminPermission

    /**
     * Ends the screen directly instead of deferring to the inherited back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = Application.getInstance().component
        appComponent.inject(this)
        setContentView(R.layout.list_groups_layout)
        setHeaderTitleRes(R.string.list_groups)
        showBackButtonDefault()
        groupsListView = findViewById(R.id.list_groups_layout_group_list)
        emptyGroupsView = findViewById(R.id.list_groups_layout_empty_layout)
        groups = mutableListOf()
        // Avatar taps open group details, while the row taps set up below open messages.
        adapter = GroupAdapter(this, ::openGroupDetails)
        groupsListView.adapter = adapter
        // position indexes groups directly, which works because updateGroupList sorts the list
        // before notifying the adapter.
        groupsListView.setOnItemClickListener { _, _, position, _ ->
            val group = groups[position]
            openGroupMessages(group.id)
        }

        val userId = getSignedInUserId()
        val organizationId = getOrganizationId()
        isAdminPermission = IsAdminPermission(
            membershipRepository,
            EntityType.ORGANIZATION,
            organizationId,
            userId
        )

        // bindData needs the adapter, the views and isAdminPermission, so it runs last.
        bindData()
    }

    override fun onDestroy() {
        // Pairs with startListening in bindData, and disposables are cleared before
        // super.onDestroy.
        groupRepository.stopListening()
        organizationRepository.stopListening()
        disposables.clear()
        super.onDestroy()
    }

    // Returns the "everyone" pseudo-group when the current organization belongs to an enterprise.
    private fun createEveryoneGroup(): Group? {
        // Scans the cache for this organization; on a match it records the name and enterprise
        // account id, which GroupAdapter and openGroupMessages read later, and with no match the
        // earlier values stay.
        for (organization in organizationsCache) {
            if (getOrganizationId() == organization.id) {
                organizationName = organization.name
                enterpriseId = organization.enterpriseAccountId
                break
            }
        }

        // Example: an organization whose enterpriseAccountId is null yields null here, so no
        // "everyone" row is added.
        return if (enterpriseId != null) {
            Group.of("everyone", "", StatusEnum.UNKNOWN)
        } else null
    }

    private fun bindData() {
        // Started here and stopped in onDestroy.
        groupRepository.startListening()
        organizationRepository.startListening()

        // Starts with an empty list so combineLatest can emit before the repository delivers
        // anything.
        val organizationGroupsObservable = groupRepository
            .getGroupsByOrganization(getOrganizationId()).toObservable2()
            .applySchedulers()
            .startWith(emptyList<Group>())

        // Only an organization with an enterprise account id passes the filter;
        // distinctUntilChanged avoids re-querying for the same id, and switchMap drops the
        // previous account's group stream when the id changes. The trailing empty list lets an
        // organization without an enterprise account still show its own groups, since
        // combineLatest waits for every source to emit.
        val enterpriseGroups = organizationRepository
            .getOrganization(getOrganizationId()).toObservable2()
            .ignoreErrors()
            .applySchedulers()
            .doOnNext { organization -> organizationsCache = listOf(organization) }
            .map(OrganizationIdExtractor)
            .filter(PresentOptionalFilter)
            .map(OptionalUnwrapper)
            .distinctUntilChanged()
            .switchMap { enterpriseAccountId ->
                groupRepository.getGroupsByEnterpriseAccount(enterpriseAccountId).toObservable2().applySchedulers()
            }
            .startWith(emptyList<Group>())

        // Both flags pass through distinctUntilChanged, so repeated equal values don't rebuild the
        // list.
        val isAdminPermissionObservable = isAdminPermission.observe().toObservable2().distinctUntilChanged()
        val onlyAdminsCanCreateGroupsObservable = permissionFactory
            .observeOnlyAdminsCanCreateGroup(getOrganizationId()).toObservable2()
            .distinctUntilChanged()
        // Emits Pair(isAdmin, second flag) once both sources have emitted.
        val combinedGroupCreationPermissionObservable =
            Observables.combineLatest(isAdminPermissionObservable, onlyAdminsCanCreateGroupsObservable)

        // Example: organization groups [A, B] and enterprise groups [C] give [A, B, C]; until the
        // repositories emit, both sides are empty lists.
        val allGroupsObservable = Observable.combineLatest(
            organizationGroupsObservable,
            enterpriseGroups,
            GroupsZipper()
        )

        val groupsAndPermissions =
            Observables.combineLatest(combinedGroupCreationPermissionObservable, allGroupsObservable)
        // Runs on every change to either flag or either group list, and rebuilds groups from
        // scratch each time.
        val disposable = groupsAndPermissions.subscribeUi { (permissionPair, allGroups) ->
            val (isAdmin, shouldHideCreateGroup) = permissionPair
            groups.clear()
            groups.addAll(allGroups)
            // The placeholder is added for admins, or for anyone when the second flag is false.
            if (isAdmin) {
                groups.add(Group.newGroupPlaceholder())
            } else if (!shouldHideCreateGroup) {
                groups.add(Group.newGroupPlaceholder())
            } else if (groups.isNotEmpty() && groups[0].id == "CREW_NEW_GROUP") {
                groups.removeAt(0) // Only admins can create groups.
            }

            // Must follow the organization stream filling organizationsCache; before that it
            // returns null unless enterpriseId was already set.
            val everyoneGroup = createEveryoneGroup()
            if (everyoneGroup != null) {
                groups.add(everyoneGroup)
            }

            // Sorting happens there, so the placeholder and the "everyone" entry take positions by
            // name rather than staying at the end.
            updateGroupList()
        }
        disposable.addTo(disposables)

        // A second subscription to the admin flag drives the header; errors are swallowed and
        // leave the header unchanged.
        isAdminPermissionObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                object : DisposableObserver<Boolean>() {
                    override fun onComplete() {}

                    override fun onError(e: Throwable) {}

                    override fun onNext(isAdmin: Boolean) {
                        updateHeaderActions(isAdmin)
                    }
                }
            )
            .addTo(disposables)
    }

    private fun updateGroupList() {
        if (groups.isEmpty()) {
            showEmptyState()
        } else {
            showGroupsList()

            // Sorts in place before notifyDataSetChanged, so adapter positions and item clicks see
            // the same order; an empty list needs no sort.
            groups.sortWith(NameComparator)
        }
        adapter.notifyDataSetChanged()
    }

    private fun openGroupMessages(groupId: String) {
        // The placeholder id opens group creation instead of messages.
        if (groupId == "CREW_NEW_GROUP") {
            openActivity(CreateGroupActivity::class.java)
        } else {
            var bundle = Bundle()
            // With no enterpriseId the bundle stays empty, and MessageListActivity still starts.
            if (groupId == "everyone") {
                if (enterpriseId != null) {
                    bundle = MessageListActivity.createEveryoneBundle(enterpriseId!!)
                }
            } else {
                // Ordinary groups open messages scoped to this organization and filtered to the
                // single tapped group id.
                val reference = EntityReference.ofOrganization(getOrganizationId())
                bundle = MessageListActivity.createBundleForEntity(reference)
                val groupIdSet = setOf<String>(groupId)
                MessageListActivity.putGroupIds(groupIdSet, bundle)
            }
            startActivityWithBundleForResult(
                MessageListActivity::class.java,
                bundle, 24339
            )
        }
    }

    /**
     * Reached from a row's avatar; GroupAdapter never passes the placeholder or "everyone" ids
     * here.
     */
    private fun openGroupDetails(groupId: String) {
        startActivityWithBundle(
            GroupDetailsActivity::class.java,
            GroupDetailsActivity.createArgs(groupId)
        )
    }

    private fun showEmptyState() {
        emptyGroupsView.visibility = View.VISIBLE
        groupsListView.visibility = View.GONE
    }

    private fun showGroupsList() {
        emptyGroupsView.visibility = View.GONE
        groupsListView.visibility = View.VISIBLE
    }

    private fun updateHeaderActions(isAdmin: Boolean) {
        // Admins get the overflow menu on the primary header button; other users get the primary
        // button shown through showHeaderButton.
        if (isAdmin) {
            showManageMenu()
        } else {
            showHeaderPrimaryButton()
        }
    }

    private fun showHeaderPrimaryButton() {
        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
    }

    private fun showManageMenu() {
        // The popup is built on each tap and anchored to the button; only the manage item opens a
        // screen, and every click returns true, which marks it as handled.
        setHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY, this, R.string.crew_triple_dot_vertical) { v: View ->
            val popupMenu = PopupMenu(this, v)
            val inflater: MenuInflater = popupMenu.menuInflater
            inflater.inflate(R.menu.list_groups_actions, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.manage -> {
                        val bundle =
                            GroupManagementActivity.ARGS
                                .createArgs(getOrganizationId())
                        startActivityWithBundle(GroupManagementActivity::class.java, bundle)
                    }
                }
                true
            }
            popupMenu.show()
        }
        enableHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
    }

    /**
     * An adapter for this activity's group list view.
     */
    private inner class GroupAdapter(
        private val context: Context,
        val onAvatarClick: (String) -> Unit
    ) : BaseAdapter() {

        /**
         * grayCircle1, tinted in init, is shared by location rows and ordinary rows; grayCircle2
         * is used by the placeholder and blueCircle by the "everyone" fallback. Each instance is
         * reused on every row.
         */
        private val grayCircle1: Drawable
        private val blueCircle: Drawable
        private val grayCircle2: Drawable
        private val crewTealColor: Int

        init {
            crewTealColor = ContextCompat.getColor(context, R.color.crew_teal)
            // The !! makes construction throw if a drawable resource cannot be loaded.
            grayCircle1 = ContextCompat.getDrawable(context, R.drawable.gray_1_circle)!!
            blueCircle = ContextCompat.getDrawable(context, R.drawable.blue_circle)!!

            grayCircle2 = ContextCompat.getDrawable(context, R.drawable.gray_2_circle)!!
            val color = ContextCompat.getColor(context, R.color.water_blue_translucent)
            // Tints grayCircle1 with the translucent color in SRC_ATOP mode, which keeps the
            // circle's shape.
            grayCircle1.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
        }

        override fun getCount(): Int {
            // Reads the activity's groups list directly, so the count follows each rebuild once
            // notifyDataSetChanged runs.
            return groups.size
        }

        override fun getItem(position: Int): Any {
            return groups[position]
        }

        override fun getItemId(position: Int): Long {
            // Positions serve as ids, so a group's id changes when sorting moves it.
            return position.toLong()
        }

        private fun bindAvatarClick(view: View, groupId: String?) {
            // A listener is always set, even for a null id, so a recycled row never keeps the
            // previous group's avatar action.
            view.setOnClickListener {
                if (groupId != null) {
                    onAvatarClick(groupId)
                }
            }
        }

        private fun bindEveryoneRow(
            iconImageView: ImageView,
            nameTextView: TextView,
            iconTextView: TextView
        ) {
            nameTextView.text = getString(R.string.everyone)
            // When an organization name is known, the image is loaded from it through
            // GlideImageLoader; a non-null result ends the method here, and otherwise the text
            // icon below is used.
            if (organizationName != null) {
                iconImageView.visibility = View.VISIBLE
                iconTextView.visibility = View.GONE
                iconImageView.setBackgroundColor(0)
                val notifications = GlideImageLoader.loadPublicId(organizationName!!, iconImageView)
                if (notifications != null) {
                    return
                }
            }
            // Fallback: a blue circle holding white building glyph text.
            iconTextView.visibility = View.VISIBLE
            iconImageView.visibility = View.GONE
            iconTextView.background = blueCircle
            iconTextView.setTextColor(ContextCompat.getColor(this@GroupListActivity, R.color.absolute_white))
            iconTextView.text = resources.getString(R.string.crew_building)
        }

        private fun bindLocationRow(view: TextView) {
            view.visibility = View.VISIBLE
            view.background = grayCircle1
            view.setTextColor(crewTealColor)
            view.text = resources.getString(R.string.crew_location)
        }

        private fun bindPlusRow(view: TextView) {
            view.visibility = View.VISIBLE
            view.background = grayCircle2
            view.setTextColor(crewTealColor)
            view.text = resources.getString(R.string.crew_plus)
        }

        private fun bindGroupsRow(view: TextView) {
            view.visibility = View.VISIBLE
            view.background = grayCircle1
            view.setTextColor(crewTealColor)
            view.text = resources.getString(R.string.crew_groups)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = LayoutInflater.from(context)
            // Reuses a recycled row when one is given, so every sub-view state set below must be
            // reset on each call.
            val rowView = convertView ?: inflater.inflate(R.layout.coworker_entry, parent, false)
            val group = groups[position]

            val isNewGroup = group.id == "CREW_NEW_GROUP"
            val isEveryone = group.id == "everyone"
            val name = group.name
            val isLocationGroup = group.hasLocation

            val iconTextView: TextView = rowView.findViewById(R.id.coworker_entry_icon_text)
            val iconImageView: ImageView = rowView.findViewById(R.id.coworker_entry_image_icon)
            val nameTextView: TextView = rowView.findViewById(R.id.coworker_entry_name_text)
            val adminTextView: TextView = rowView.findViewById(R.id.coworker_entry_admin_text)
            val adminDot = rowView.findViewById<TextView>(R.id.coworker_entry_admin_dot)
            val descriptionTextView =
                rowView.findViewById<TextView>(R.id.coworker_entry_description_text)
            val statusTextView = rowView.findViewById<TextView>(R.id.coworker_entry_status_text)

            // These sub-views are hidden on every bind because a recycled row may still show them.
            descriptionTextView.visibility = View.GONE
            adminTextView.visibility = View.GONE
            adminDot.visibility = View.GONE
            statusTextView.visibility = View.GONE
            iconImageView.visibility = View.GONE
            nameTextView.visibility = View.VISIBLE
            nameTextView.text = if (isNewGroup) getString(R.string.new_group) else name

            // The first match wins: the placeholder, then "everyone", then location groups, then
            // all others.
            when {
                isNewGroup -> bindPlusRow(iconTextView)
                isEveryone -> bindEveryoneRow(iconImageView, nameTextView, iconTextView)
                isLocationGroup -> bindLocationRow(iconTextView)
                else -> bindGroupsRow(iconTextView)
            }

            when {
                // A null id disables the avatar tap for the placeholder and the "everyone" row.
                isEveryone || isNewGroup -> bindAvatarClick(iconTextView, null)
                else -> bindAvatarClick(iconTextView, group.id)
            }

            return rowView
        }
    }
}

/**
 * The repositories of this tree hand out LiveData and RxJava 3 streams; this screen chains them
 * as RxJava 2 observables, which read any reactive-streams publisher.
 */
private fun <T : Any> LiveData<out T>.toObservable2(): Observable<T> =
    Observable.fromPublisher(toPublisher())

/**
 * Converts through a Flowable with LATEST backpressure, so a slow subscriber receives only the
 * newest pending item.
 */
private fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.toObservable2(): Observable<T> =
    Observable.fromPublisher(toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST))
