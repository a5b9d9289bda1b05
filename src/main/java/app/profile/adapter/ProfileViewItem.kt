package app.profile.adapter

import app.model.Avatar
import app.sorting.SortedItem
import com.garlelia.android.crew.profile.adapter.ProfileHeaderCallToActionMode
import com.garlelia.android.crew.profile.adapter.ProfileViewItemType
import location.LocationDraft

/**
 * A row of the profile screen. Rows sort by their type's sort order, then by [compareWithinType];
 * two rows are the same item when they have the same type and the same [key]. Contents are
 * compared by equality, so a changed field rebinds the row.
 */
sealed class ProfileViewItem(val type: ProfileViewItemType) : SortedItem<ProfileViewItem> {

  /**
   * Identity of the row within its type. Types that appear once use their type name.
   */
  open val key: String get() = type.name

  override fun compareTo(other: ProfileViewItem?): Int {
    val typeOrder = type.sortOrder.compareTo(other?.type?.sortOrder ?: 0)
    if (typeOrder != 0) return typeOrder
    // HEADER and LOADING_ITEM (and BIO_EMPTY_STATE and EDIT_PROFILE) share a rank, so the
    // ordinal breaks the tie before the rows of one type are ordered.
    val ordinalOrder = type.ordinal.compareTo(other?.type?.ordinal ?: 0)
    if (ordinalOrder != 0) return ordinalOrder
    return if (other == null) 1 else compareWithinType(other)
  }

  protected open fun compareWithinType(other: ProfileViewItem): Int = key.compareTo(other.key)

  override fun isSameItem(other: ProfileViewItem?): Boolean = other != null && type == other.type && key == other.key

  override fun isSameContent(oldItem: ProfileViewItem?, newItem: ProfileViewItem?): Boolean = oldItem == newItem

  data class HeaderViewItem(
    val name: String,
    val thanksCount: Int,
    val goldStarCount: Int,
    val avatarProfile: Avatar?,
    val isCurrentUser: Boolean,
    val callToActionMode: ProfileHeaderCallToActionMode,
    val connectionAvatars: Set<Avatar>?,
    val isAllowedToCreateConversation: Boolean,
    val isBotUser: Boolean,
    val hasCommonOrgs: Boolean
  ) : ProfileViewItem(ProfileViewItemType.HEADER)

  data class ExternalProfileInfoViewItem(
    val position: String,
    val numPositions: Int,
    val homeLocation: String
  ) : ProfileViewItem(ProfileViewItemType.EXTERNAL_PROFILE_INFO)

  data class BioViewItem(
    val bio: String?,
    val hasAddOption: Boolean
  ) : ProfileViewItem(ProfileViewItemType.BIO)

  object BioEmptyStateViewItem : ProfileViewItem(ProfileViewItemType.BIO_EMPTY_STATE)

  data class EditProfileViewItem(
    val name: String,
    val bio: String?,
    val avatarProfile: Avatar,
    val birthday: String?,
    val isProfileVisible: Boolean,
    val location: LocationDraft?,
    val locationText: String?
  ) : ProfileViewItem(ProfileViewItemType.EDIT_PROFILE)

  data class DetailHeaderViewItem(
    val hasEditOption: Boolean
  ) : ProfileViewItem(ProfileViewItemType.DETAIL_HEADER)

  data class DetailBirthdayViewItem(
    val month: String?,
    val day: String?
  ) : ProfileViewItem(ProfileViewItemType.DETAIL_ITEM_BIRTHDAY)

  data class DetailLocationViewItem(
    val locationStatusText: String?
  ) : ProfileViewItem(ProfileViewItemType.DETAIL_ITEM_LOCATION)

  data class GoldStarShoutOutHeaderViewItem(
    val hasCustomizeOption: Boolean
  ) : ProfileViewItem(ProfileViewItemType.GOLD_STAR_SHOUT_OUT_HEADER)

  object GoldStarEmptyStateViewItem : ProfileViewItem(ProfileViewItemType.GOLD_STAR_SHOUT_OUT_EMPTY_STATE)

  data class GoldStarShoutOutViewItem(
    val id: String?,
    val avatarProfile: Avatar?,
    val fromName: String?,
    val fromPosition: String?,
    val shoutOut: String?,
    val receivedMonth: String,
    val receivedYear: String,
    val awardedByUserId: String?,
    val awardedByProfileId: String?,
    val sortBy: Long
  ) : ProfileViewItem(ProfileViewItemType.GOLD_STAR_SHOUT_OUT) {
    override val key: String get() = id.orEmpty()

    // newest first
    override fun compareWithinType(other: ProfileViewItem): Int =
      ((other as? GoldStarShoutOutViewItem)?.sortBy ?: 0L).compareTo(sortBy)
  }

  object JobExperiencesHeaderViewItem : ProfileViewItem(ProfileViewItemType.JOB_EXPERIENCES_HEADER)

  object AddJobExperienceViewItem : ProfileViewItem(ProfileViewItemType.ADD_JOB_EXPERIENCE_ITEM)

  data class JobExperienceViewItem(
    override val key: String,
    val sortBy: Long,
    val organizationId: String?,
    val hasEditOption: Boolean,
    val publicId: String?,
    val missingLogoColorCode: String?,
    val companyName: String?,
    val title: String?,
    val description: String?,
    val dateText: String?
  ) : ProfileViewItem(ProfileViewItemType.JOB_EXPERIENCE_ITEM) {
    // newest first
    override fun compareWithinType(other: ProfileViewItem): Int =
      ((other as? JobExperienceViewItem)?.sortBy ?: 0L).compareTo(sortBy)
  }

  data class GoldStarBalanceViewItem(
    val goldStarBalance: Long,
    val canPurchaseGoldStars: Boolean
  ) : ProfileViewItem(ProfileViewItemType.GOLD_STAR_BALANCE)

  data class BlockUserViewItem(
    val isBlocked: Boolean
  ) : ProfileViewItem(ProfileViewItemType.BLOCK_USER)

  /**
   * The placeholder row shown until the profile arrives; one shared [instance].
   */
  class LoadingViewItem private constructor() : ProfileViewItem(ProfileViewItemType.LOADING_ITEM) {
    companion object {
      val instance = LoadingViewItem()
    }
  }
}
