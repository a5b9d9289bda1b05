/*
 * Defines the row holders for a profile RecyclerView as one sealed hierarchy, so callers can match
 * on the subclass exhaustively. The caller creates the holder that fits a row's layout and then
 * calls its bind method with the matching ProfileViewItem subtype plus click lambdas. Each bind
 * copies item fields into bound views, toggles visibility between VISIBLE and GONE, and attaches
 * listeners that forward to those lambdas. Holders are recycled, so a bind runs again for a
 * different item on the same views. Nearly every bind sets both the shown and hidden states so a
 * reused row does not keep the last item's layout.
 */
package app.profile.adapter

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActionPanelBinding
import app.databinding.AvatarPickerBinding3
import app.databinding.IconLabelBinding
import app.databinding.ItemSummaryBinding
import app.databinding.MessageItemBinding
import app.databinding.SeparatorItemBinding
import app.databinding.TextPairBinding
import app.databinding.ThreeTextBinding
import app.databinding.TitleSubtitleBinding
import app.databinding.ViewAndTextsBinding
import app.databinding.ViewLinearBinding
import app.databinding.ViewTextBinding
import app.databinding.ViewTitleBinding
import app.databinding.WrapperBinding
import com.garlelia.android.crew.R
import com.garlelia.android.crew.profile.adapter.ProfileHeaderCallToAction

/**
 * The given ViewGroup becomes the RecyclerView itemView. Subclasses pass bindings.root cast to
 * ViewGroup, so each inflated layout must have a ViewGroup root or construction throws
 * ClassCastException.
 */
sealed class ProfileViewHolder(private val viewGroup: ViewGroup) : RecyclerView.ViewHolder(viewGroup) {

    /**
     * Has no bind method, so the row shows only what its root already contains.
     */
    class EmptyViewHolder constructor(root: ViewGroup) : ProfileViewHolder(root)

    class EditProfileViewHolder constructor(private val bindings: AvatarPickerBinding3) :
        ProfileViewHolder(bindings.root as ViewGroup) {
        /**
         * The three lambdas are called from click listeners that are attached again on every bind,
         * which replaces any listener from an earlier item.
         */
        fun bind(
            item: ProfileViewItem.EditProfileViewItem,
            onProfileImageClick: () -> Unit,
            onBirthdayClick: () -> Unit,
            onLocationClick: () -> Unit
        ) {
            bindings.run {
                val path = item.avatarProfile.avatarPublicId
                // viewModel is a nullable binding variable, so the avatar path is skipped when no
                // view model has been set on the binding.
                viewModel?.setCurrentPath(path)
                avatarHeader.avatarPicker.setOnClickListener { onProfileImageClick() }

                // The LiveData fields are seeded only while isEditing is not true, and the flag is
                // set once seeding is done. Later binds therefore leave the user's in-progress
                // edits alone. If profile is null the safe calls do nothing and the flag stays
                // unset.
                if (bindings.profile?.isEditing != true) {
                    with(bindings) {
                        profile?.nameLiveData?.value = item.name
                        profile?.headlineLiveData?.value = item.bio
                        // The location text is resolved against the root view's resources, with
                        // R.string.add passed in as the alternative resource.
                        profile?.locationLiveData?.value =
                            item.locationText.stringOrResource(R.string.add, root.resources)
                        profile?.publicProfileLiveData?.value = item.isProfileVisible
                        // The error LiveData holds a label built from the visibility flag, not an
                        // error from validation.
                        profile?.errorLiveData?.value =
                                getVisibilityLabel(item.isProfileVisible, root.resources)
                        profile?.isEditing = true
                    }
                }
            }

            // A null or empty birthday shows the "add" prompt instead, and tapping that text calls
            // onBirthdayClick either way.
            if (!item.birthday.isNullOrEmpty()) {
                bindings.subtitleText.text = item.birthday
            } else {
                bindings.subtitleText.setText(R.string.add)
            }
            bindings.subtitleText.setOnClickListener { onBirthdayClick() }
            // statusText opens the location picker, even though the location value itself lives in
            // LiveData.
            bindings.statusText.setOnClickListener { onLocationClick() }
        }
    }

    class ProfilePositionViewHolder constructor(private val bindings: ViewLinearBinding) :
        ProfileViewHolder(bindings.root as ViewGroup) {
        /**
         * The left and right containers are shown or hidden on their own, so a row can show one
         * side, both sides, or neither.
         */
        fun bind(item: ProfileViewItem.ExternalProfileInfoViewItem) {
            val hasJobPosition = item.position.isNotEmpty()
            if (hasJobPosition) {
                bindings.rightContainer.visibility = View.VISIBLE
                // A count above one picks the plural label. For example, numPositions 2 gives
                // profile_positions, while 1 or 0 gives profile_position.
                bindings.footerText.text = if (item.numPositions > 1) {
                    bindings.root.resources.getString(R.string.profile_positions)
                } else {
                    bindings.root.resources.getString(R.string.profile_position)
                }
                bindings.rightText.text = item.position
            } else {
                bindings.rightContainer.visibility = View.GONE
            }
            val hasHomeLocation= item.homeLocation.isNotEmpty()
            if (hasHomeLocation) {
                bindings.leftContainer.visibility = View.VISIBLE
                bindings.leftText.text = item.homeLocation
            } else {
                bindings.leftContainer.visibility = View.GONE
            }
        }
    }


    class ProfileHeaderViewHolder constructor(private val bindings: MessageItemBinding) :
        ProfileViewHolder(bindings.root as ViewGroup) {
        fun bind(
            item: ProfileViewItem.HeaderViewItem,
            onCtaClicked: ((ProfileHeaderCallToAction) -> Unit)
        ) {
            bindings.footerLabel.text = item.name
            // Both counts appear as plain decimal text, so thanksCount 12 is shown as "12".
            bindings.footerCaption.text = item.thanksCount.toString()
            bindings.label.text = item.goldStarCount.toString()
            bindings.avatar.setProfile(
                item.avatarProfile,
                R.dimen.medium_icon_font_size,
                R.dimen.jumbo_text_size
            )
            // The avatar tap reports PROFILE_PIC only when the profile is empty. Otherwise the tap
            // does nothing in this handler.
            bindings.avatar.bindAvatar(item) {
                if (item.isProfileEmpty) onCtaClicked.invoke(ProfileHeaderCallToAction.PROFILE_PIC)
            }

            bindings.actions.actionButton.setOnClickListener {
                onCtaClicked.invoke(ProfileHeaderCallToAction.MESSAGE)
            }

            updateCtaVisibility(item)
        }

        /**
         * All four conditions must hold for the message button to show. For example, a bot user
         * hides it even when the MESSAGE call to action is present.
         */
        private fun updateCtaVisibility(item: ProfileViewItem.HeaderViewItem) {
            bindings.actions.actionButton.visibility =
                if (item.hasCallToAction(ProfileHeaderCallToAction.MESSAGE) &&
                    item.isAllowedToCreateConversation &&
                    !item.isBotUser &&
                    item.hasCommonOrgs
                ) View.VISIBLE else View.GONE
        }
    }

    class LocationViewHolder constructor(bindings: TitleSubtitleBinding) :
        BindingViewHolder<TitleSubtitleBinding, ProfileViewItem.DetailLocationViewItem>(bindings) {
        fun bind(item: ProfileViewItem.DetailLocationViewItem) {
            // Only null falls back to the empty-state text. An empty string is displayed as blank.
            val displayText = item.locationStatusText ?: this.bindings.root.resources.getString(R.string.profile_location_status_empty_state)
            this.bindings.descriptionText.text = displayText
            this@LocationViewHolder.bindings.titleText.setText(R.string.crew_location)
        }
    }

    class BirthdayViewHolder constructor(bindings: TitleSubtitleBinding) :
        BindingViewHolder<TitleSubtitleBinding, ProfileViewItem.DetailBirthdayViewItem>(bindings) {
        fun bind(item: ProfileViewItem.DetailBirthdayViewItem) {
            // The date needs both parts; if either day or month is null, the add-birthday prompt
            // is shown. The format receives month first, then day.
            val displayText = if (item.day != null && item.month != null) {
                this.bindings.root.resources.getString(R.string.profile_born, item.month, item.day)
            } else {
                this.bindings.root.resources.getString(R.string.profile_add_birthday_empty_state)
            }
            this.bindings.descriptionText.text = displayText
            this@BirthdayViewHolder.bindings.titleText.setText(R.string.crew_birthday)
        }
    }

    class ProfileBioViewHolder constructor(private val bindings: ViewAndTextsBinding) :
        ProfileViewHolder(bindings.root as ViewGroup) {
        fun bind(item: ProfileViewItem.BioViewItem, onEditClick: () -> Unit) {
            // titleText serves as the edit control. It is hidden when there is no add option, and
            // its listener is still attached but cannot be tapped while the view is GONE.
            val hasEdit = item.hasAddOption
            bindings.titleText.visibility = if (hasEdit) View.VISIBLE else View.GONE
            bindings.valueText.text = item.bio
            bindings.titleText.setOnClickListener { onEditClick() }
        }
    }

    class ProfileSectionEditViewHolder constructor(private val bindings: ViewTextBinding) :
        ProfileViewHolder(bindings.root as ViewGroup) {
        fun bind(
            item: ProfileViewItem.GoldStarShoutOutHeaderViewItem,
            onEditClick: () -> Unit
        ) {
            // valueText is the customize control here, and it shows only when hasCustomizeOption
            // is true.
            bindings.valueText.visibility = if (item.hasCustomizeOption) View.VISIBLE else View.GONE
            bindings.valueText.setOnClickListener { onEditClick() }
        }
    }

    class ProfileToggleEditViewHolder constructor(private val bindings: SeparatorItemBinding) :
        ProfileViewHolder(bindings.root as ViewGroup) {
        fun bind(item: ProfileViewItem.DetailHeaderViewItem, onEditClick: () -> Unit) {
            // titleText is the edit control for a detail section header.
            bindings.titleText.visibility = if (item.hasEditOption) View.VISIBLE else View.GONE
            bindings.titleText.setOnClickListener { onEditClick() }
        }
    }

    class GoldStarViewHolder constructor(private val bindings: WrapperBinding) :
        ProfileViewHolder(bindings.root as ViewGroup) {
        fun bind(item: ProfileViewItem.GoldStarShoutOutViewItem, onAvatarClick: () -> Unit) {
            // The avatar is loaded only for linkable items, but the tap listener below is attached
            // in both branches.
            if (item.isLinkable) {
                bindings.content.avatarImage.visibility = View.VISIBLE

                bindings.content.avatarImage.setProfile(
                    item.avatarProfile,
                    R.dimen.calendar_icon_font_size,
                    R.dimen.small_text_size
                )
            } else {
                bindings.content.avatarImage.visibility = View.GONE
            }

            if (item.hasSubtitle) {
                bindings.content.subtitleText.visibility = View.VISIBLE
                bindings.content.subtitleText.text = item.subtitle
            } else {
                bindings.content.subtitleText.visibility = View.GONE
            }

            bindings.content.valueText.text = item.shoutOut

            // The month and year are formatting arguments to a single string resource, and the
            // result replaces nameText rather than a dedicated date view.
            val receivedText = bindings.root.resources.getString(R.string.profile_gold_star_received, item.receivedMonth, item.receivedYear)
            bindings.content.nameText.text = receivedText

            bindings.content.avatarImage.setOnClickListener { onAvatarClick() }
        }
    }

    class GoldStarSummaryViewHolder constructor(private val bindings: ActionPanelBinding) :
        ProfileViewHolder(bindings.root as ViewGroup) {
        fun bind(item: ProfileViewItem.GoldStarBalanceViewItem, onGetMoreClick: () -> Unit) {
            val resources = bindings.root.context.resources
            val starBalanceString: String?
            val titleDescriptionResId: Int
            val actionButtonResId: Int
            val starBalanceVisibility: Int
            // A zero balance hides the footer and shows the description and label for adding
            // stars. Any other balance shows a plural count: a balance of 3 selects the quantity
            // form for 3 and formats the full Long.
            if (item.goldStarBalance == 0L) {
                starBalanceString = null
                titleDescriptionResId = R.string.add_gold_star_description
                actionButtonResId = R.string.add
                starBalanceVisibility = View.GONE
            } else {
                // The quantity is narrowed to Int only to choose the plural form, while the
                // original Long is used as the format argument.
                starBalanceString = resources.getQuantityString(R.plurals.you_have_x_gold_stars, item.goldStarBalance.toInt(), item.goldStarBalance)
                titleDescriptionResId = R.string.award_gold_stars_to_recognize_your_team_members
                actionButtonResId = R.string.get_more
                starBalanceVisibility = View.VISIBLE
            }

            bindings.footerText.visibility = starBalanceVisibility
            bindings.footerText.text = starBalanceString
            bindings.titleText.setText(titleDescriptionResId)

            // The button is hidden when purchasing is not allowed. Its label and listener are set
            // only when purchasing is allowed.
            if (item.canPurchaseGoldStars) {
                bindings.actionButton.setText(actionButtonResId)
                bindings.actionButton.setOnClickListener { onGetMoreClick() }
            } else {
                bindings.actionButton.visibility = View.GONE
            }
        }
    }

    /**
     * Binding does nothing, so the row's content comes entirely from its layout.
     */
    class BlankViewHolder constructor(private val bindings: IconLabelBinding) :
        ProfileViewHolder(bindings.root as ViewGroup) {
        // NO-OP
        fun bind(item: ProfileViewItem.JobExperiencesHeaderViewItem) {}
    }

    class ClickableViewHolder constructor(private val bindings: TextPairBinding) :
        ProfileViewHolder(bindings.root as ViewGroup) {
        /**
         * The whole root view is the tap target, so the item's fields are not read.
         */
        fun bind(item: ProfileViewItem.AddJobExperienceViewItem, onClick: () -> Unit) {
            bindings.run {
                root.setOnClickListener { onClick() }
            }
        }
    }

    class ButtonViewHolder constructor(private val bindings: ThreeTextBinding) :
        ProfileViewHolder(bindings.root as ViewGroup) {
        /**
         * Takes no item, and only the title view responds to taps.
         */
        fun bind(onClick: () -> Unit) {
            bindings.run {
                title.setOnClickListener { onClick() }
            }
        }
    }

    class OrganizationViewHolder constructor(private val bindings: ItemSummaryBinding) :
        ProfileViewHolder(bindings.root as ViewGroup) {
        fun bind(item: ProfileViewItem.JobExperienceViewItem, onEditClick: () -> Unit) {
            // The avatar starts hidden. It becomes visible with a center-cropped image when
            // publicId is present, or with a colored placeholder when only a color code exists.
            // With neither value it stays hidden.
            bindings.avatarImage.visibility = View.GONE
            item.publicId?.let {
                bindings.avatarImage.visibility = View.VISIBLE
                bindings.avatarImage.bindCenterCropImage(it)
            } ?: run {
                item.missingLogoColorCode?.let {
                    bindings.avatarImage.visibility = View.VISIBLE
                    bindings.avatarImage.bindOrgLogoPlaceholder(it)
                }
            }

            bindings.noteText.text = item.companyName
            bindings.nameText.bindTextOrHide(item.title)
            bindings.dateText.bindTextOrHide(item.dateText)
            bindings.timeText.bindTextOrHide(item.description)

            // statusText is the edit control, and it shows only when hasEditOption is true.
            bindings.statusText.visibility = if (item.hasEditOption) View.VISIBLE else View.GONE
            bindings.statusText.setOnClickListener { onEditClick() }
        }
    }

    class BlockViewHolder constructor(private val bindings: ViewTitleBinding) :
        ProfileViewHolder(bindings.root as ViewGroup) {
        /**
         * The label reflects the current state: a blocked user shows "unblock". The callback
         * receives the current isBlocked value, so isBlocked true calls onBlockClick(true) and the
         * caller decides which action to take.
         */
        fun bind(item: ProfileViewItem.BlockUserViewItem, onBlockClick: (Boolean) -> Unit) {
            val titleTextResId = if (item.isBlocked) {
                R.string.profile_unblock
            } else {
                R.string.profile_block
            }
            bindings.title.setText(titleTextResId)
            bindings.title.setOnClickListener { onBlockClick(item.isBlocked) }
        }
    }

    /**
     * A placeholder row for loading items, and its bind intentionally does nothing.
     */
    class SpacerViewHolder constructor(root: ViewGroup) : ProfileViewHolder(root) {
        // NO-OP
        fun bind(item: ProfileViewItem.LoadingViewItem) {}
    }

    /**
     * Base holder for items whose views come from a data binding.
     */
    abstract class BindingViewHolder<T : ViewDataBinding, U : ProfileViewItem>(
        val bindings: T
    ) : ProfileViewHolder(bindings.root as ViewGroup)
}
