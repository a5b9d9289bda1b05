/*
 * Feeds a RecyclerView of profile rows from a ProfileAdapterViewModel, which supplies the count,
 * the row type and the item for each position. onCreateViewHolder turns a type ordinal back into a
 * ProfileViewItemType and inflates that type's layout into the matching holder. onBindViewHolder
 * then casts the position's item to the class that holder expects and wires the holder's callbacks
 * to view-model handlers. The view model is fetched once, on first use, and the edit-profile row
 * also pulls collaborators from a ProfileComponent found as a system service of the adapter's
 * context.
 */
package app.profile.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AvatarPickerBinding3
import app.databinding.EmptyBinding
import app.profile.adapter.ProfileViewItem.AddJobExperienceViewItem
import app.profile.adapter.ProfileViewItem.BioViewItem
import app.profile.adapter.ProfileViewItem.BlockUserViewItem
import app.profile.adapter.ProfileViewItem.DetailBirthdayViewItem
import app.profile.adapter.ProfileViewItem.DetailHeaderViewItem
import app.profile.adapter.ProfileViewItem.DetailLocationViewItem
import app.profile.adapter.ProfileViewItem.EditProfileViewItem
import app.profile.adapter.ProfileViewItem.ExternalProfileInfoViewItem
import app.profile.adapter.ProfileViewItem.GoldStarBalanceViewItem
import app.profile.adapter.ProfileViewItem.GoldStarShoutOutHeaderViewItem
import app.profile.adapter.ProfileViewItem.GoldStarShoutOutViewItem
import app.profile.adapter.ProfileViewItem.HeaderViewItem
import app.profile.adapter.ProfileViewItem.JobExperienceViewItem
import app.profile.adapter.ProfileViewItem.JobExperiencesHeaderViewItem
import app.profile.adapter.ProfileViewItem.LoadingViewItem
import app.profile.di.ProfileComponent
import com.garlelia.android.crew.profile.adapter.ProfileAdapterViewModel
import com.garlelia.android.crew.profile.adapter.ProfileHeaderCallToAction
import com.garlelia.android.crew.profile.adapter.ProfileViewItemType
import javax.inject.Provider

/**
 * magicContext, not the parent view's context, is used both for inflation and for finding the
 * ProfileComponent, so it must carry the DAGGER_SERVICE entry whenever an EDIT_PROFILE row is
 * created.
 */
class ProfileAdapter(
    val viewModelProvider: Provider<ProfileAdapterViewModel>,
    val magicContext: Context
) : RecyclerView.Adapter<ProfileViewHolder>() {

    /**
     * lazy calls viewModelProvider.get() only on first access and caches the result, so the count,
     * the types, the items and every click handler below share one instance.
     */
    private val viewModel: ProfileAdapterViewModel by lazy { viewModelProvider.get() }

    /**
     * The item's class is decided by the holder's class, so getItem and getItemViewType must agree
     * for each position, or the cast throws ClassCastException. Each lambda runs later, on user
     * action, and uses the item captured at bind time.
     */
    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item = viewModel.getItem(position)

        when (holder) {
            is ProfileViewHolder.ProfileHeaderViewHolder ->
                holder.bind(item as HeaderViewItem) {
                    // The header reports which call to action was hit, and each listed action
                    // forwards to exactly one view-model handler.
                    when(it) {
                        ProfileHeaderCallToAction.MESSAGE -> viewModel.onMessageClicked()
                        ProfileHeaderCallToAction.REMIND -> viewModel.onProfileTapped()
                        ProfileHeaderCallToAction.PROFILE_PIC -> viewModel.onAvatarEditRequested()
                        // other header actions are ignored here
                        else -> Unit
                    }

                }
            is ProfileViewHolder.ProfilePositionViewHolder -> holder.bind(item as ExternalProfileInfoViewItem)
            is ProfileViewHolder.ProfileBioViewHolder -> holder.bind(item as BioViewItem) {
                viewModel.onEditClicked()
            }
            is ProfileViewHolder.ProfileToggleEditViewHolder -> holder.bind(item as DetailHeaderViewItem) {
                viewModel.onEditIconClicked()
            }
            is ProfileViewHolder.BirthdayViewHolder -> holder.bind(item as DetailBirthdayViewItem)
            is ProfileViewHolder.LocationViewHolder -> holder.bind(item as DetailLocationViewItem)
            is ProfileViewHolder.EditProfileViewHolder -> holder.bind(item as EditProfileViewItem, { viewModel.onAvatarClicked(item.avatarProfile) }, { viewModel.onDismissClicked() }, { viewModel.onSaveClicked() })
            is ProfileViewHolder.ProfileSectionEditViewHolder -> holder.bind(item as GoldStarShoutOutHeaderViewItem) {
                viewModel.onRemoveClicked()
            }
            is ProfileViewHolder.GoldStarViewHolder -> holder.bind(item as GoldStarShoutOutViewItem) {
                // After the cast, item is smart-cast, so the lambda sends this shout-out's
                // awarding user id and profile id when it is invoked.
                viewModel.onContactInfoChanged(item.awardedByUserId, item.awardedByProfileId)
            }
            is ProfileViewHolder.ClickableViewHolder -> holder.bind(item as AddJobExperienceViewItem) {
                viewModel.onDetailActionClicked()
            }
            is ProfileViewHolder.BlankViewHolder -> holder.bind(item as JobExperiencesHeaderViewItem)
            is ProfileViewHolder.OrganizationViewHolder -> holder.bind(item as JobExperienceViewItem) {
                // Forwards the bound job-experience item itself, so the handler knows which entry
                // was tapped.
                viewModel.onItemSelected(item as JobExperienceViewItem)
            }
            is ProfileViewHolder.BlockViewHolder -> holder.bind(item as BlockUserViewItem) {
                // Passes on whatever value the block holder hands to its callback.
                viewModel.onFollowToggled(it)
            }
            is ProfileViewHolder.SpacerViewHolder -> holder.bind(item as LoadingViewItem)
            is ProfileViewHolder.GoldStarSummaryViewHolder -> holder.bind(item as GoldStarBalanceViewItem) {
                viewModel.onCancelClicked()
            }
            is ProfileViewHolder.ButtonViewHolder -> holder.bind {
                // This is the same handler as the bio row's callback, so the empty-state button
                // and a filled bio lead to one edit action.
                viewModel.onEditClicked()
            }
            // remaining holders need no binding
            else -> Unit
        }
    }

    /**
     * Builds the holder for a type ordinal that getItemViewType returned; any type without a
     * branch throws IllegalStateException naming that type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        // cloneInContext gives an inflater bound to magicContext, so the inflated views get that
        // context rather than the parent's.
        val inflater = LayoutInflater.from(magicContext).cloneInContext(magicContext)
        // viewType indexes values(), so it must be a constant's ordinal: 0 picks the first
        // declared type, and a value outside 0 until values().size throws
        // ArrayIndexOutOfBoundsException before any branch runs.
        return when (val contactType = ProfileViewItemType.values()[viewType]) {

            // attachToParent is false because RecyclerView attaches the holder's view itself;
            // parent still supplies the layout params.
            ProfileViewItemType.HEADER -> ProfileViewHolder.ProfileHeaderViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    contactType.layoutId,
                    parent,
                    false
                )
            )
            ProfileViewItemType.EXTERNAL_PROFILE_INFO -> ProfileViewHolder.ProfilePositionViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    contactType.layoutId,
                    parent,
                    false
                )
            )
            ProfileViewItemType.BIO -> ProfileViewHolder.ProfileBioViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    contactType.layoutId,
                    parent,
                    false
                )
            )
            ProfileViewItemType.DETAIL_HEADER -> ProfileViewHolder.ProfileToggleEditViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    contactType.layoutId,
                    parent,
                    false
                )
            )
            ProfileViewItemType.DETAIL_ITEM_BIRTHDAY -> ProfileViewHolder.BirthdayViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    contactType.layoutId,
                    parent,
                    false
                )
            )
            ProfileViewItemType.DETAIL_ITEM_LOCATION -> ProfileViewHolder.LocationViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    contactType.layoutId,
                    parent,
                    false
                )
            )
            // The binding's variables are filled before the holder exists, so the layout's
            // expressions already see them on first bind.
            ProfileViewItemType.EDIT_PROFILE->
                ProfileViewHolder.EditProfileViewHolder(
                    DataBindingUtil.inflate<AvatarPickerBinding3>(
                        inflater,
                        contactType.layoutId,
                        parent,
                        false
                    ).apply {
                        // Each of these three lines resolves the component again through
                        // entryPoint, and a context without one throws IllegalStateException here.
                        profile = entryPoint(magicContext).profileCoordinator
                        viewModel = entryPoint(magicContext).avatarPickerViewModel
                        // A lifecycle owner lets the binding observe LiveData variables and
                        // refresh itself when they change.
                        lifecycleOwner = entryPoint(magicContext).lifecycleOwner
                    }
                )
            ProfileViewItemType.GOLD_STAR_SHOUT_OUT_HEADER ->
                ProfileViewHolder.ProfileSectionEditViewHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        contactType.layoutId,
                        parent,
                        false
                    )
                )
            ProfileViewItemType.GOLD_STAR_SHOUT_OUT -> {
                ProfileViewHolder.GoldStarViewHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        contactType.layoutId,
                        parent,
                        false
                    )
                )
            }
            // Only the root view is kept, and it must be a ViewGroup or the cast fails; the holder
            // holds no EmptyBinding.
            ProfileViewItemType.GOLD_STAR_SHOUT_OUT_EMPTY_STATE ->
                ProfileViewHolder.EmptyViewHolder(
                    DataBindingUtil.inflate<EmptyBinding>(
                        inflater,
                        contactType.layoutId,
                        parent,
                        false
                    ).root as ViewGroup
                )
            ProfileViewItemType.JOB_EXPERIENCES_HEADER ->
                ProfileViewHolder.BlankViewHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        contactType.layoutId,
                        parent,
                        false
                    )
                )

            ProfileViewItemType.ADD_JOB_EXPERIENCE_ITEM -> ProfileViewHolder.ClickableViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    contactType.layoutId,
                    parent,
                    false
                )
            )
            ProfileViewItemType.JOB_EXPERIENCE_ITEM -> ProfileViewHolder.OrganizationViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    contactType.layoutId,
                    parent,
                    false
                )
            )
            // Inflated without data binding, so the holder gets a plain view whose root must be a
            // ViewGroup.
            ProfileViewItemType.LOADING_ITEM -> ProfileViewHolder.SpacerViewHolder(
                inflater.inflate(contactType.layoutId, parent, false) as ViewGroup
            )

            ProfileViewItemType.BLOCK_USER -> ProfileViewHolder.BlockViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    contactType.layoutId,
                    parent,
                    false
                )
            )

            ProfileViewItemType.GOLD_STAR_BALANCE -> {
                ProfileViewHolder.GoldStarSummaryViewHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        contactType.layoutId,
                        parent,
                        false
                    )
                )
            }
            ProfileViewItemType.BIO_EMPTY_STATE -> {
                ProfileViewHolder.ButtonViewHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        contactType.layoutId,
                        parent,
                        false
                    )
                )
            }
            else -> throw IllegalStateException("Unhandled item type: $contactType")
        }
    }

    /**
     * Count and types come straight from the view model and must describe the same list that
     * getItem indexes.
     */
    override fun getItemCount(): Int = viewModel.getItemCount()

    /**
     * The value returned here is what onCreateViewHolder later receives as viewType, so it must be
     * a ProfileViewItemType ordinal.
     */
    override fun getItemViewType(position: Int): Int = viewModel.getItemViewType(position)

    /**
     * The profile component that the screen's context hands out as its "DAGGER_SERVICE" system
     * service, as AvatarPickerView resolves it. A context without one fails here.
     */
    @SuppressLint("WrongConstant")
    private fun entryPoint(context: Context): ProfileComponent =
        context.getSystemService("DAGGER_SERVICE") as? ProfileComponent
            ?: throw IllegalStateException("The context supplies no ProfileComponent")
}
