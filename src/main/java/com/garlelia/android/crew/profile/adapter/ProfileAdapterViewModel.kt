/*
 * Keeps the profile screen's row list in a SortedList that reports each change to ProfileAdapter,
 * and rebuilds those rows whenever the observed profile, admin map or edit mode changes. Observers
 * are attached through setLifecycleOwner, and each one forwards through a companion function into
 * a private method that edits the list. The list starts as a single loading row, posted on create.
 * Turning edit mode on moves the detail, bio, balance and header rows into savedItems. Turning it
 * off restores them and then rebuilds from the current profile.
 */
package com.garlelia.android.crew.profile.adapter

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.SortedList
import app.crew.model.formatMonth
import app.listdiff.ObservableStore
import app.membership.joinedLocationNames
import app.membership.joinedTitles
import app.model.Avatar
import app.org.Organization
import app.profile.adapter.ProfileAdapter
import app.profile.adapter.ProfileSelection
import app.profile.adapter.ProfileViewItem
import app.profile.adapter.buildAboutItems
import app.profile.adapter.buildContactItems
import app.profile.adapter.containsItemType
import app.profile.adapter.buildGoldStarItems
import app.profile.adapter.buildGroupItems
import app.profile.adapter.buildHeaderItem
import app.profile.adapter.removeItems
import app.profile.adapter.replaceItems
import app.profile.adapter.createExternalTitleItem
import app.sorting.AdapterCallback
import app.profile.state.UserAction
import com.garlelia.android.crew.profile.CompositeProfile
import com.garlelia.android.crew.profile.ProfileAction
import com.garlelia.android.crew.profile.ProfileEditHint
import com.garlelia.android.crew.profile.ProfileEditMode
import com.garlelia.android.crew.profile.ProfileEvent
import io.crew.android.models.user.UserType

/**
 * Its list and edit backup live only in memory. Callers must call setLifecycleOwner before any of
 * the live data is observed.
 */
class ProfileAdapterViewModel(
    private val adapter: ProfileAdapter,
    private val organizationId: String?,
    private val userId: String,
    private val isSelfView: Boolean?,
    private val userActionLiveData: MutableLiveData<ProfileEvent>,
    private val editAvatarActionLiveData: MutableLiveData<UserAction>,
    private val adapterEventLiveData: MutableLiveData<ProfileSelection>,
    private val profileEventLiveData: MutableLiveData<ProfileAction>,
    private val userProfileLiveData: MutableLiveData<CompositeProfile>,
    private val isAdminLiveData: MutableLiveData<Map<String, Boolean>>,
    private val editModeLiveData: MutableLiveData<ProfileEditMode>,
    private val organizationsCache: ObservableStore<Organization>
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Last owner passed to setLifecycleOwner, kept so that the next call can detach this observer
     * from its lifecycle.
     */
    private var owner: LifecycleOwner? = null

    /**
     * Every add, remove or clear here is pushed to the adapter through AdapterCallback. Order and
     * item identity therefore depend on that callback and on ProfileViewItem.
     */
    private val items: SortedList<ProfileViewItem> = SortedList(ProfileViewItem::class.java, AdapterCallback(adapter))

    //backup of the profile items that are in edit mode
    private val savedItems = mutableListOf<ProfileViewItem>()

    /**
     * A single shared instance, so removePlaceholder can find it by equality wherever it sits in
     * the sorted list.
     */
    private val placeholderItem = ProfileViewItem.LoadingViewItem.instance

    /**
     * Removes this observer from the old owner's lifecycle, then observes the new owner's
     * lifecycle and the live data with the new owner.
     */
    private fun rebindLifecycle(
        newOwner: LifecycleOwner?,
        oldOwner: LifecycleOwner?
    ) {
        // Runs before the null check, so passing a null owner still detaches from the previous
        // one.
        oldOwner?.lifecycle?.removeObserver(this)
        if (newOwner == null) return
        newOwner.lifecycle.addObserver(this)
        val model = this
        // The live data observers are tied to newOwner and stop delivering once that owner is
        // destroyed. Each call to this method adds a fresh set of them.
        editModeLiveData.observe(newOwner) { onEditModeChanged(model, it) }
        isAdminLiveData.observe(newOwner) { onAdminChanged(model, it) }
        userProfileLiveData.observe(newOwner) { onUserProfileChanged(model, it) }
        profileEventLiveData.observe(newOwner) { onProfileEvent(model, it) }
    }

    /**
     * Does nothing until the profile has a non-blank profile id. The placeholder then stays
     * visible until a profile with an id arrives.
     */
    private fun rebuildItems(b: CompositeProfile) {
        if (!hasDisplayName()) return

        // While editing, only the header and gold star rows are refreshed, so the edit rows and
        // the saved backup stay untouched.
        if (isEditing()) {
            updateHeaderItems(b)
            return
        }

        val isConnected = b.isConnected

        removePlaceholder()

        // Batching merges all the adds and removals below into one set of adapter callbacks, sent
        // at endBatchedUpdates.
        items.beginBatchedUpdates()
        items.add(buildHeaderItem(b, isSelf(), isConnected, getProfile()?.isAllowedToCreateConversations ?: false, getProfile()?.user?.type == UserType.BOT, getProfile()?.hasCommonOrgs == true))
        b.externalProfiles?.let { organizationProfiles ->
            items.add(
                createExternalTitleItem(
                    organizationProfiles.joinedTitles() ?: "",
                    organizationProfiles.profiles?.values?.count { !it.title.isNullOrEmpty() } ?: 0,
                    organizationProfiles.joinedLocationNames() ?: ""
                )
            )
        }

        // These are snapshots of the current rows, taken before any replacement, so each section
        // can be swapped or dropped as a whole.
        val contactItems = itemsInGroup(ProfileViewItemGroup.DETAILS)
        val aboutItems = itemsInGroup(ProfileViewItemGroup.BIOS)
        val goldStarItems = itemsInGroup(ProfileViewItemGroup.GOLDSTARS)
        val jobExperiences = itemsInGroup(ProfileViewItemGroup.JOB_EXPERIENCES)

        // A profile that is not connected gets its contact, about, job experience and gold star
        // sections rebuilt. A connected profile has all four sections removed.
        if (!isConnected) {
            items.replaceItems(contactItems, buildContactItems(b, isSelf()))
            items.replaceItems(aboutItems, buildAboutItems(b, isSelf()))
            items.replaceItems(
                jobExperiences,
                buildGroupItems(
                    user = b,
                    isSelf = isSelf(),
                    authorizedOrgsMap = isAdminLiveData.value,
                    orgMap = organizationsCache.map,
                    res = adapter.magicContext.resources
                )
            )
            items.replaceItems(goldStarItems, buildGoldStarItems(b, isSelf()))
        } else {
            items.removeItems(contactItems)
            items.removeItems(aboutItems)
            items.removeItems(goldStarItems)
            items.removeItems(jobExperiences)
        }

        if (isSelf()) {
            // Old balance rows are removed first, so repeated rebuilds never stack a second
            // balance row.
            val goldStarBalances = itemsInGroup(ProfileViewItemGroup.GOLD_STAR_BALANCES)
            items.removeItems(goldStarBalances)

            // A null balance counts as 0. With 0 stars and canPurchaseGoldStars null or false, no
            // balance row is added. With 5 stars, a row showing 5 is added.
            val hasGoldStars = (b.user?.consumableBalances?.goldStars ?: 0L) > 0L
            val canPurchaseGoldStars = b.canPurchaseGoldStars == true
            if (hasGoldStars || canPurchaseGoldStars) {
                items.add(ProfileViewItem.GoldStarBalanceViewItem(
                    goldStarBalance = b.user?.consumableBalances?.goldStars ?: 0L,
                    canPurchaseGoldStars = canPurchaseGoldStars
                ))
            }
        } else if (hasUsername()) {
            // The block row is only for other users, and only when the profile's userId is
            // non-blank.
            items.add(ProfileViewItem.BlockUserViewItem(b.isConnected))
        }

        items.endBatchedUpdates()
    }

    private fun updateHeaderItems(b: CompositeProfile) {
        // Runs without batching, so the adapter gets one callback per change.
        val headerItem = createHeaderItem(b)
        items.add(headerItem)
        val replacementGoldStarItems = buildGoldStarItems(b, isSelf())
        val goldStarItems = itemsInGroup(ProfileViewItemGroup.GOLDSTARS)
        items.replaceItems(goldStarItems, replacementGoldStarItems)
    }

    /**
     * Clears every row, including any edit backup that was showing, and leaves only the loading
     * row.
     */
    private fun resetItems() {
        items.clear()
        items.add(placeholderItem)
    }

    fun onEditClicked() {
        editModeLiveData.value = ProfileEditMode(true)
    }

    fun onCancelClicked() {
        userActionLiveData.value = ProfileEvent.AwardClicked
    }

    fun onSaveClicked() {
        userActionLiveData.value = ProfileEvent.ThankClicked
    }

    fun onMessageClicked() {
        userActionLiveData.value = ProfileEvent.NudgeClicked
    }

    fun onEditIconClicked() {
        editModeLiveData.value = ProfileEditMode(true)
    }

    fun onAvatarClicked(avatarProfile: Avatar) {
        editAvatarActionLiveData.value = UserAction.ProfileEdited(avatarProfile)
    }

    fun onContactInfoChanged(userId: String?, profileId: String?) {
        userActionLiveData.value = ProfileEvent.OnUserAvatarClicked(userId, profileId)
    }

    fun onDismissClicked() {
        userActionLiveData.value = ProfileEvent.MessageClicked
    }

    fun onFollowToggled(currentlyblocked: Boolean) {
        userActionLiveData.value = ProfileEvent.OnBlockClicked(currentlyblocked)
    }

    fun onRemoveClicked() {
        userActionLiveData.value = ProfileEvent.ConnectClicked
    }

    private fun createHeaderItem(b: CompositeProfile) : ProfileViewItem.EditProfileViewItem {
        // Birthday text is built only when an avatar exists. It joins the month from formatMonth
        // and the avatar's day with a space; otherwise it is null.
        val membership = if (b.avatar != null) {
            "${b.avatar?.formatMonth()} ${b.avatar?.day}"
        } else {
            null
        }

        val name = b.name.orEmpty()
        val title = b.headline
        val avatarProfile = b.displayInfo
        val openProfile = b.isPublicProfile
        val location = b.location
        val locationText = b.locationText

        return ProfileViewItem.EditProfileViewItem(
            name = name,
            bio = title,
            avatarProfile = avatarProfile,
            birthday = membership,
            isProfileVisible = openProfile,
            location = location,
            locationText = locationText
        )
    }

    /**
     * Walks every row by position and keeps those whose type ordinal belongs to the group. An
     * empty list yields an empty collection.
     */
    private fun itemsInGroup(group: ProfileViewItemGroup): Collection<ProfileViewItem> {
        val result = mutableListOf<ProfileViewItem>()
        for (i in 0 until items.size()) {
            if (group.containsItemType(getItemViewType(i))) {
                result.add(getItem(i))
            }
        }
        return result
    }

    /**
     * Runs when edit mode turns on. It needs a loaded profile and returns before touching the list
     * otherwise.
     */
    private fun exitEditMode() {
        val profile = getProfile() ?: return

        // The backup is replaced, not appended to, so only the rows from this switch into editing
        // can be restored.
        savedItems.clear()
        savedItems.addAll(itemsInGroup(ProfileViewItemGroup.DETAILS))
        savedItems.addAll(itemsInGroup(ProfileViewItemGroup.BIOS))
        savedItems.addAll(itemsInGroup(ProfileViewItemGroup.GOLD_STAR_BALANCES))
        savedItems.addAll(itemsInGroup(ProfileViewItemGroup.HEADERS))

        items.beginBatchedUpdates()
        for (item in savedItems) {
            items.remove(item)
        }

        // Added after the removals so that the edit header takes the place of the removed header
        // rows.
        val headerItem = createHeaderItem(profile)
        items.add(headerItem)

        items.endBatchedUpdates()

        // Clears any selection the adapter holds once the rows have been swapped.
        adapterEventLiveData.value = ProfileSelection.Unset
    }

    /**
     * Runs when edit mode turns off. If savedItems is empty, only the edit rows are removed before
     * the rebuild.
     */
    private fun cancelEditing() {

        val editingItems = itemsInGroup(ProfileViewItemGroup.EDITING)

        items.beginBatchedUpdates()
        for (editItem in editingItems) {
            items.remove(editItem)
        }

        for (backupItem in savedItems) {
            items.add(backupItem)
        }

        items.endBatchedUpdates()

        // The rebuild after the restore brings the restored rows up to date with the latest
        // profile.
        userProfileLiveData.value?.let {
            rebuildItems(it)
        }
    }

    private fun reloadProfile() {
        val profile = userProfileLiveData.value ?: return
        applyProfile(profile)
    }

    private fun isSelf(): Boolean {
        // A null isSelfView is treated as false. The result then depends on userId matching the
        // loaded profile's userId.
        val selfView = isSelfView ?: false
        return if (selfView) false else userId == getProfile()?.userId
    }

    fun onAvatarEditRequested() {
        val profile = getProfile() ?: return
        // postValue lets this be called off the main thread. The new mode reaches observers later,
        // on the main thread. Nothing is posted when displayInfo is null.
        profile.displayInfo?.let { avatarProfile -> editModeLiveData.postValue(ProfileEditMode(true, ProfileEditHint.ProfilePicEdit(avatarProfile = avatarProfile))) }
    }

    fun onProfileTapped() {
        val userName = getProfile()?.displayName
        userName?.let { userActionLiveData.value = ProfileEvent.OnRemindClicked(userName) }
    }

    fun onDetailActionClicked() {
        val userName = getProfile()?.displayName
        userName?.let { userActionLiveData.value = ProfileEvent.OnAddJobExperienceClicked(userName) }
    }

    fun onItemSelected(item: ProfileViewItem.JobExperienceViewItem) {
        val profile = getProfile() ?: return
        // Looks up the job experience whose location equals the row's key. It stops quietly if
        // there is no match or no display name.
        val jobExperience = profile.jobExperienceViews?.firstOrNull { it.location == item.key } ?: return
        val userName = getProfile()?.displayName ?: return
        userActionLiveData.value = ProfileEvent.OnEditJobExperienceClicked(userName, jobExperience)
    }

    fun setLifecycleOwner(owner: LifecycleOwner?) {
        // Calling this again with the same non-null owner is a no-op, so observers are not
        // registered twice for it.
        if (this.owner == owner && this.owner != null) {
            return
        }
        rebindLifecycle(owner, this.owner)
        this.owner = owner
    }

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        val model = this
        // Posting defers the reset to a later main-thread message, after the current lifecycle
        // dispatch has finished.
        Handler(Looper.getMainLooper()).post { resetOnCreate(model) }
    }

    private fun applyProfile(b: CompositeProfile?) {
        if (b == null) return
        rebuildItems(b)
    }

    private fun removePlaceholder() {
        items.remove(placeholderItem)
    }

    private fun hasDisplayName(): Boolean {
        // Checks the nested profile's id, not a name. A blank or null id counts as missing.
        val displayName = getProfile()?.profile?.id?.takeIf { it.isNotBlank() }
        return displayName != null
    }

    private fun hasUsername(): Boolean {
        val username = getProfile()?.userId?.takeIf { it.isNotBlank() }
        return username != null
    }

    private fun getProfile(): CompositeProfile? {
        return userProfileLiveData.value
    }


    private fun isEditing(): Boolean {
        // No edit mode value yet counts as not editing.
        return editModeLiveData.value?.editMode ?: false
    }

    fun getItem(position: Int): ProfileViewItem = items[position]

    fun getItemCount(): Int = items.size()

    fun getItemViewType(position: Int): Int {
        // Uses the type's ordinal, which is what itemsInGroup compares against the group.
        return getItem(position).type.ordinal
    }

    companion object {

        private fun onEditModeChanged(
            viewModel: ProfileAdapterViewModel,
            editMode: ProfileEditMode
        ) {
            // Edit mode true leads to exitEditMode; false leads to cancelEditing. Both depend on
            // the saved backup made by the first.
            if (editMode.editMode) {
                viewModel.exitEditMode()
            }
            else {
                viewModel.cancelEditing()
            }
        }

        private fun onAdminChanged(
            viewModel: ProfileAdapterViewModel,
            map: Map<String, Boolean>
        ) {
            // The map itself is ignored. The whole profile is rebuilt so that job experience rows
            // read the new map.
            viewModel.reloadProfile()
        }

        private fun onUserProfileChanged(
            viewModel: ProfileAdapterViewModel,
            b: CompositeProfile?
        ) {
            viewModel.applyProfile(b)
        }

        private fun onProfileEvent(
            viewModel: ProfileAdapterViewModel,
            event: ProfileAction
        ) {
            // Only a failed profile load is handled here: it drops the loading row so the list is
            // no longer left in the loading state.
            if (event is ProfileAction.OnProfileGetFailed) {
                viewModel.removePlaceholder()
            }
        }

        private fun resetOnCreate(viewModel: ProfileAdapterViewModel) {
            viewModel.resetItems()
        }
    }
}
