/*
 * Builds the rows of a profile screen's list from a CompositeProfile and keeps a SortedList of
 * those rows up to date. Each public function hands off to a private builder. Each builder fills a
 * fresh mutable list for one part of the profile, and isSelf decides whether empty-state or add
 * rows appear. Callers pass the built rows to replaceItems, which removes stale rows from the
 * SortedList before adding the new ones, or pass rows to removeItems to take them out.
 */
package app.profile.adapter

import android.content.res.Resources
import androidx.recyclerview.widget.SortedList
import app.crew.model.formatMonth
import app.model.Avatar
import app.model.GoldStarAvatarImage
import app.org.Organization
import app.profile.adapter.ProfileViewItem.AddJobExperienceViewItem
import app.profile.adapter.ProfileViewItem.BioEmptyStateViewItem
import app.profile.adapter.ProfileViewItem.BioViewItem
import app.profile.adapter.ProfileViewItem.DetailBirthdayViewItem
import app.profile.adapter.ProfileViewItem.DetailHeaderViewItem
import app.profile.adapter.ProfileViewItem.DetailLocationViewItem
import app.profile.adapter.ProfileViewItem.GoldStarEmptyStateViewItem
import app.profile.adapter.ProfileViewItem.GoldStarShoutOutHeaderViewItem
import app.profile.adapter.ProfileViewItem.GoldStarShoutOutViewItem
import app.profile.adapter.ProfileViewItem.JobExperienceViewItem
import app.profile.adapter.ProfileViewItem.JobExperiencesHeaderViewItem
import com.garlelia.android.crew.profile.CompositeProfile
import com.garlelia.android.crew.profile.adapter.ProfileHeaderCallToActionMode
import com.garlelia.android.crew.profile.adapter.ProfileViewItemGroup
import com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarPickerAdapterHelper

internal fun SortedList<ProfileViewItem>.replaceItems(
  currentItems: Collection<ProfileViewItem>,
  newItems: Collection<ProfileViewItem>
) {
  replaceSortedItems(currentItems, newItems)
}

internal fun SortedList<ProfileViewItem>.removeItems(items: Collection<ProfileViewItem>) {
  removeItemsFrom(items)
}

/**
 * Delegates to hasItemType, which matches the view type against enum ordinals.
 */
fun ProfileViewItemGroup.containsItemType(viewType: Int): Boolean = hasItemType(viewType)

fun buildAboutItems(user: CompositeProfile, isSelf: Boolean): Collection<ProfileViewItem> =
  buildViewAboutItems(user, isSelf)

fun buildContactItems(user: CompositeProfile, isSelf: Boolean): Collection<ProfileViewItem> =
  buildViewContactItems(user, isSelf)

fun createExternalTitleItem(
  title: String,
  externalOrgCount: Int,
  homeOrganization: String,
): ProfileViewItem.ExternalProfileInfoViewItem =
  ProfileViewItem.ExternalProfileInfoViewItem(title, externalOrgCount, homeOrganization)

fun buildHeaderItem(
  user: CompositeProfile,
  isSelf: Boolean,
  blocked: Boolean,
  allowedToCreate: Boolean,
  isBot: Boolean,
  hasCommonOrgs: Boolean
): ProfileViewItem.HeaderViewItem =
  buildViewHeaderItem(user, isSelf, blocked, allowedToCreate, isBot, hasCommonOrgs)

fun buildGroupItems(
  user: CompositeProfile,
  isSelf: Boolean,
  authorizedOrgsMap: Map<String, Boolean>?,
  orgMap: Map<String, Organization>,
  res: Resources
): Collection<ProfileViewItem> =
  buildViewGroupItems(user, isSelf, authorizedOrgsMap, orgMap, res)

fun buildGoldStarItems(user: CompositeProfile, isSelf: Boolean): Collection<ProfileViewItem> =
  buildViewGoldStarItems(user, isSelf)

private fun SortedList<ProfileViewItem>.replaceSortedItems(
  currentItems: Collection<ProfileViewItem>,
  newItems: Collection<ProfileViewItem>
) {
  // A current row leaves when no new row is the same item, or when its match sorts elsewhere
  // (SortedList can't move a row whose sort key changed); the new rows are then added or updated.
  val itemsToRemove =
    currentItems.filter {
      // A current row with no same-item match gets null from firstOrNull, and null is never 0, so
      // the row is removed. For example, if current rows are A and B and the new rows are A' (the
      // same item as A, sorting equal) and C, only B is removed.
      newItems.firstOrNull { newItem -> newItem.isSameItem(it) }?.compareTo(it) != 0
    }

  // Removing first means a row whose sort position changed is inserted again at its new place by
  // addAll instead of staying where it was.
  removeItemsFrom(itemsToRemove)
  addAll(newItems)
}

private fun SortedList<ProfileViewItem>.removeItemsFrom(items: Collection<ProfileViewItem>) =
  items.forEach { remove(it) }

private fun resolveCallToActionMode(
  user: CompositeProfile,
  isSelf: Boolean,
  blocked: Boolean
): ProfileHeaderCallToActionMode =
  if (blocked) {
    // Blocked is checked before isSelf, so a blocked viewer of their own profile still gets
    // BLOCKED.
    ProfileHeaderCallToActionMode.BLOCKED
  } else if (isSelf) {
    ProfileHeaderCallToActionMode.SELF
  } else {
    ProfileHeaderCallToActionMode.OPEN
  }

private fun ProfileViewItemGroup.hasItemType(viewType: Int): Boolean =
  types.any { it.ordinal == viewType }

private fun buildViewAboutItems(
  user: CompositeProfile,
  isSelf: Boolean
): Collection<ProfileViewItem> =
  mutableListOf<ProfileViewItem>().apply {
    // Only the first matching branch runs. A non-blank headline gives a bio row; otherwise only
    // the owner sees the empty-state row, and other viewers get an empty list.
    when {
      !user.headline.isNullOrBlank() -> add(BioViewItem(user.headline, isSelf))
      isSelf -> add(BioEmptyStateViewItem)
    }
  }

private fun buildViewContactItems(
  user: CompositeProfile,
  isSelf: Boolean
): Collection<ProfileViewItem> =
  mutableListOf<ProfileViewItem>().apply {
    // The header is always added, so another user's profile with no avatar and no location still
    // yields this single row.
    add(DetailHeaderViewItem(isSelf))

    if (user.hasAvatar || isSelf) {
      // Month and day both come from the avatar. A null avatar gives null for both, but the owner
      // still sees the row.
      add(DetailBirthdayViewItem(user.avatar?.formatMonth(), user.avatar?.day?.toString()))
    }

    if (user.hasLocationText || isSelf) {
      add(DetailLocationViewItem(user.locationText))
    }
  }

private fun buildViewHeaderItem(
  user: CompositeProfile,
  isSelf: Boolean,
  blocked: Boolean,
  allowedToCreate: Boolean,
  isBot: Boolean,
  hasCommonOrgs: Boolean
): ProfileViewItem.HeaderViewItem {
  // A missing name becomes an empty string rather than null.
  val name = user.name.orEmpty()
  val completionScore = user.completionScore
  val ratingCount = user.ratingCount
  val displayInfo = user.displayInfo
  val ctaMode = resolveCallToActionMode(user, isSelf, blocked)
  // Null when the profile or its avatar image list is missing; otherwise the images are mapped to
  // Avatar objects and held as a set.
  val pro = user.profile?.connectionsAvatarImages?.toPresentationView()?.toSet()
  return ProfileViewItem.HeaderViewItem(
    name,
    completionScore,
    ratingCount,
    displayInfo,
    isSelf,
    ctaMode,
    pro,
    allowedToCreate,
    isBot,
    hasCommonOrgs
  )
}

private fun buildViewGroupItems(
  user: CompositeProfile,
  isSelf: Boolean,
  authorizedOrgsMap: Map<String, Boolean>?,
  orgMap: Map<String, Organization>,
  res: Resources
): Collection<ProfileViewItem> =
  mutableListOf<ProfileViewItem>().apply {
    // The owner always gets the header and the add row, even with no job experiences.
    if (isSelf) {
      add(JobExperiencesHeaderViewItem)
      add(AddJobExperienceViewItem)
    }

    if (!user.hasJobExperiences) {
      // Ends building early, so the list holds only the owner's two rows, or nothing for other
      // viewers.
      return@apply
    }

    user
      .jobExperienceViews
      ?.filter { it.hasTitle }
      ?.filter { it.isPublic || isSelf }
      ?.forEach {
        val organizationKey = it.summary
        // A null map or a missing key counts as not authorized.
        val authorized = authorizedOrgsMap?.get(organizationKey) ?: false
        val org = orgMap[organizationKey]
        // A missing org, settings or coworkers value gives false.
        val canEdit = org?.settings?.coworkers?.canEditPosition ?: false
        // The owner can always edit. Anyone else needs both flags, so authorized but canEdit false
        // gives no edit.
        val hasEdit = isSelf || (authorized && canEdit)

        val newItem =
          JobExperienceViewItem(
            it.location,
            it.timestamp,
            it.details,
            hasEdit,
            it.label,
            it.subtitle,
            it.title,
            it.notes,
            it.company,
            it.formatDateRange(res)
          )
        add(newItem)
      }

    if (isNotEmpty()) {
      add(JobExperiencesHeaderViewItem)
    }
  }

private fun buildViewGoldStarItems(
  user: CompositeProfile,
  isSelf: Boolean
): Collection<ProfileViewItem> =
  mutableListOf<ProfileViewItem>().apply {
    // Without skills, other viewers get an empty list, while the owner gets a header and an
    // empty-state row.
    if (!user.hasSkills) {
      if (isSelf) {
        add(GoldStarShoutOutHeaderViewItem(isSelf))
        add(GoldStarEmptyStateViewItem)
      }
    } else {
      add(GoldStarShoutOutHeaderViewItem(isSelf))

      // With skills but a null profile or null award reasons, only the header is added.
      user.profile?.awardReasons?.forEach {
        // Month and year are both formatted from the same createdAt value.
        val month = GoldStarPickerAdapterHelper.formatMonth(it.createdAt)
        val year = GoldStarPickerAdapterHelper.formatYear(it.createdAt)
        val profileId = it.id
        val profileInfo = it.toProfileInfo()
        val fromName = it.author?.avatarImage?.fullName
        val fromPosition = it.author?.position
        val shoutout = it.reason
        // The author's profile id comes from author, while authorId comes from awardedById. A null
        // author or awardedById makes the matching value null.
        val authorProfileId = it.author?.profileId
        val authorId = it.awardedById?.id
        val newItem =
          GoldStarShoutOutViewItem(
            profileId,
            profileInfo,
            fromName,
            fromPosition,
            shoutout,
            month,
            year,
            authorId,
            authorProfileId,
            it.sortBy
          )
        add(newItem)
      }
    }
  }

/**
 * Maps [GoldStarAvatarImage] objects to [Avatar] objects.
 *
 * @return List of [Avatar] objects
 */
private fun Collection<GoldStarAvatarImage>.toPresentationView(): List<Avatar> =
  map { gs ->
    object : Avatar {
      // Each avatar has no user id and no default name. A null full name becomes an empty
      // string.
      override val isDefaultName = false
      override val userId = ""
      override val fullName = gs.fullName ?: ""
      // Null when the image is missing.
      override val avatarPublicId = gs.image?.publicId
      override val missingAvatarColorCode = gs.missingAvatarColorCode
    }
  }
