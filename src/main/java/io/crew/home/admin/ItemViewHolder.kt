package io.crew.home.admin

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding2.AdminCalendarBase
import app.databinding2.AdminHeaderBinding
import app.databinding2.ButtonItemBinding
import app.databinding2.CheckboxRowBase
import app.databinding2.ContentSettingsBindingBase
import app.databinding2.SydaToUpsellBinding
import app.databinding2.IconTitleBinding
import app.databinding2.ImageTextRowBinding
import app.databinding2.OrganizationLayoutBinding
import app.databinding2.SettingsStatusBase
import app.image.cancelLoad
import app.image.loadImage
import app.navigation.scope.StringIds
import app.resources4.toVisible
import ui.context
import app.resources4.setGone
import app.resources4.setVisible
import io.crew.android.models.organization.StartOfWorkWeek

/**
 * Each subclass binds one AdminViewItem type. Holders are reused across positions, so bind sets
 * every listener and visibility it owns on each call rather than only on first use.
 */
sealed class ItemViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context

    class SectionHeaderHolder(
        private val bindings: AdminHeaderBinding,
    ) : ItemViewHolder(bindings) {
        fun bind(item: AdminViewItem.AdminHeaderItem) {
            bindings.titleText.setText(item.titleResId)
        }
    }

    class SimpleClickHolder(
        private val bindings: ImageTextRowBinding,
    ) : ItemViewHolder(bindings) {
        fun bind(
            item: AdminViewItem.CommandCenterBanner,
            onClick: () -> Unit,
        ) {
            bindings.primaryText.setOnClickListener {
                onClick()
            }
        }
    }

    class ButtonHolder(
        private val bindings: IconTitleBinding,
    ) : ItemViewHolder(bindings) {
        fun bind(
            item: AdminViewItem.ViewAllAddOns,
            onClick: () -> Unit,
        ) {
            bindings.title.setOnClickListener {
                onClick()
            }
        }
    }

    class ProfanityFilterHolder(
        private val bindings: ContentSettingsBindingBase,
    ) : ItemViewHolder(bindings) {
        fun bind(
            item: AdminViewItem.InlineProfanity,
            onPreventInappropiateWordsClick: (Boolean) -> Unit,
            onReportClick: (Boolean) -> Unit,
        ) {
            val resources = bindings.root.context.resources
            with(bindings) {
                adminLayoutEnableProfanityFilterLayout.iconView.setGone()
                adminLayoutEnableProfanityFilterLayout.setProTitle(resources.getString(StringIds.profanity_filter_description), "PRO_FEATURE_ID")
                adminLayoutEnableProfanityFilterLayout.switchView.isChecked = item.preventInappropriateWords
                adminLayoutEnableProfanityFilterLayout.switchView.setOnClickListener {
                    (it as CompoundButton).let { switchView ->
                        onPreventInappropiateWordsClick(switchView.isChecked)
                        // A CompoundButton toggles itself before its click listener runs, so the
                        // callback gets the new state. The switch is then put back, so it keeps
                        // showing the stored value until the item is bound again with whatever the
                        // callback settles on.
                        switchView.isChecked = !switchView.isChecked
                    }
                }

                adminLayoutEnableMessageReportingLayout.iconView.setGone()
                adminLayoutEnableMessageReportingLayout.setProTitle(resources.getString(StringIds.allow_msg_reporting), "PRO_FEATURE_ID")

                adminLayoutEnableMessageReportingLayout.switchView.isChecked = item.allowReports
                adminLayoutEnableMessageReportingLayout.switchView.setOnClickListener {
                    (it as CompoundButton).let { switchView ->
                        onReportClick(switchView.isChecked)
                        // Same revert as the profanity switch: the callback gets the toggled state
                        // and the switch goes back to the stored value until rebind.
                        switchView.isChecked = !switchView.isChecked
                    }
                }
            }
        }
    }

    class AdminSettingsHolder(
        private val bindings: SettingsStatusBase,
    ) : ItemViewHolder(bindings) {
        fun bind(
            item: AdminViewItem.InlineMembership,
            onEnableJoinLinkClick: (Boolean) -> Unit,
            onManageCoworkersClick: () -> Unit,
            onManageGroupsClick: () -> Unit,
            onOnlyAdminsClick: (Boolean) -> Unit,
        ) {
            val resources = bindings.root.context.resources

            with(bindings) {
                adminLayoutEnableJoinLinkLayout.iconView.setGone()
                adminLayoutEnableJoinLinkLayout.setTitle(resources.getString(StringIds.add_coworkers_using_join_link))
                adminLayoutEnableJoinLinkLayout.switchView.isChecked = item.joinLinkEnabled
                adminLayoutEnableJoinLinkLayout.switchView.setOnClickListener {
                    (it as CompoundButton).let { switchView ->
                        onEnableJoinLinkClick(switchView.isChecked)
                        // Reverted after the callback for the same reason as the other switches;
                        // only a rebind with a new joinLinkEnabled changes what is shown.
                        switchView.isChecked = !switchView.isChecked
                    }
                }

                adminLayoutManageCoworkersLayout.iconView.setGone()
                adminLayoutManageCoworkersLayout.setTitle(resources.getString(StringIds.label_manage_coworkers))
                adminLayoutManageCoworkersLayout.setOnClickListener {
                    onManageCoworkersClick()
                }

                adminLayoutManageAllGroupsLayout.iconView.setGone()
                adminLayoutManageAllGroupsLayout.setTitle(resources.getString(StringIds.manage_all_groups))
                adminLayoutManageAllGroupsLayout.setOnClickListener {
                    onManageGroupsClick()
                }

                adminLayoutOnlyAdminsCanAddCoworkersLayout.iconView.setGone()
                adminLayoutOnlyAdminsCanAddCoworkersLayout.setProTitle(resources.getString(StringIds.only_admins_can_add_coworkers_to_this_organization), "PRO_FEATURE_ID")
                adminLayoutOnlyAdminsCanAddCoworkersLayout.switchView.isChecked = item.onlyAdminsCanAddEnabled
                adminLayoutOnlyAdminsCanAddCoworkersLayout.switchView.setOnClickListener {
                    (it as CompoundButton).let { switchView ->
                        onOnlyAdminsClick(switchView.isChecked)
                        // Reverted after the callback; the shown state follows
                        // onlyAdminsCanAddEnabled on the next bind.
                        switchView.isChecked = !switchView.isChecked
                    }
                }
                // This row needs both pro entitlements and invites enabled; without entitlements
                // it is hidden even when invites are on.
                if (item.hasProEntitlements) {
                    adminLayoutOnlyAdminsCanAddCoworkersLayout.visibility = item.inviteEnabled.toVisible()
                } else {
                    adminLayoutOnlyAdminsCanAddCoworkersLayout.visibility = View.GONE
                }
                // The join link row depends only on inviteEnabled, not on pro entitlements.
                adminLayoutEnableJoinLinkLayout.visibility = item.inviteEnabled.toVisible()
            }
        }
    }

    class CalendarSettingsHolder(
        private val bindings: AdminCalendarBase,
    ) : ItemViewHolder(bindings) {
        fun bind(
            item: AdminViewItem.InlineCalendar,
            onTzClick: (String) -> Unit,
            onHistoryClick: (Int) -> Unit,
            onStartOfTheWeekClick: (StartOfWorkWeek) -> Unit,
        ) {
            val resources = bindings.root.context.resources

            with(bindings) {
                adminLayoutTimeZoneLayout.iconView.setGone()
                adminLayoutTimeZoneLayout.setTitle(resources.getString(StringIds.organization_time_zone))
                adminLayoutTimeZoneLayout.setSubtitle(item.timeZoneLabel)
                adminLayoutTimeZoneLayout.setOnClickListener {
                    // A null timeZoneId is passed to the callback as an empty string, never as
                    // null.
                    onTzClick(item.timeZoneId ?: "")
                }

                // Without pro entitlements the history row is hidden whatever timeZoneVisible
                // says. The title, subtitle and click listener below are still set in both cases,
                // so a holder rebound with entitlements has them.
                if (item.hasProEntitlements) {
                    adminLayoutCalendarHistoryLayout.visibility = item.timeZoneVisible.toVisible()
                    adminLayoutCalendarHistoryLayout.iconView.setGone()
                } else {
                    adminLayoutCalendarHistoryLayout.visibility = View.GONE
                }
                adminLayoutCalendarHistoryLayout.setProTitle(resources.getString(StringIds.organization_calendar_history), "PRO_FEATURE_ID")
                adminLayoutCalendarHistoryLayout.setSubtitle(item.historyLabel)
                adminLayoutCalendarHistoryLayout.setOnClickListener {
                    onHistoryClick(item.historyValue)
                }

                adminLayoutCalendarStartOfWeekLayout.iconView.setGone()
                adminLayoutCalendarStartOfWeekLayout.setTitle(resources.getString(StringIds.organization_calendar_start_of_week))
                adminLayoutCalendarStartOfWeekLayout.setSubtitle(item.startOfTheWeekLabel)
                adminLayoutCalendarStartOfWeekLayout.setOnClickListener {
                    onStartOfTheWeekClick(item.startOfTheWeekValue)
                }
                // Visibility is applied after title, subtitle and listener, so a hidden row is
                // still fully set up if a later bind shows it.
                adminLayoutCalendarStartOfWeekLayout.visibility = item.startOfTheWeekVisible.toVisible()
                adminLayoutTimeZoneLayout.visibility = item.timeZoneVisible.toVisible()
            }
        }
    }

    class OrganizationHolder(
        private val bindings: OrganizationLayoutBinding,
    ) : ItemViewHolder(bindings) {
        fun bind(
            item: AdminViewItem.OrganizationHeader,
            onEditClick: () -> Unit,
        ) {
            bindings.organizationName.text = item.title
            // Null and empty publicId both count as no logo and show the placeholder, so loadImage
            // is only called with a non-empty id.
            if (item.publicId.isNullOrEmpty().not()) {
                bindings.logoImageView.setVisible()
                bindings.noLogo.setGone()
                bindings.logoImageView.loadImage(item.publicId)
            } else {
                bindings.logoImageView.setGone()
                bindings.noLogo.setVisible()
            }
            bindings.organizationNameEdit.setOnClickListener {
                onEditClick.invoke()
            }
        }
    }

    class ResetActionHolder(
        private val bindings: SydaToUpsellBinding,
    ) : ItemViewHolder(bindings) {
        fun bind(
            item: AdminViewItem.SydaToUpsell,
            onClick: () -> Unit,
        ) {
            bindings.checkBox.setOnClickListener {
                // The checkbox acts as a button here. Clicking toggles it, so it is forced back to
                // unchecked before the callback, and every click reaches onClick.
                bindings.checkBox.isChecked = false
                onClick()
            }
        }
    }

    class TextActionHolder(
        private val bindings: CheckboxRowBase,
    ) : ItemViewHolder(bindings) {
        fun bind(
            item: AdminViewItem.InlineSydaTo,
            onClick: () -> Unit,
        ) {
            bindings.buttonText.text = item.statusText
            bindings.checkBox.setOnClickListener {
                // Forced to checked on every click, so a second click cannot leave it unchecked.
                bindings.checkBox.isChecked = true
                onClick()
            }
        }
    }

    class ManageAddHolder(
        private val bindings: ButtonItemBinding,
    ) : ItemViewHolder(bindings) {
        fun bind(
            item: AdminViewItem.AddOn,
            onManageClick: (String) -> Unit,
            onAddClick: (String) -> Unit,
        ) {
            // Holders are recycled, so with no iconId the previous item's load is cancelled
            // instead of a new one being started.
            if (item.iconId != null) {
                bindings.icon.loadImage(item.iconId)
            } else {
                bindings.icon.cancelLoad()
            }
            bindings.title.text = item.title
            bindings.description.text = item.description
            if (item.isInstalled) {
                bindings.button.text = bindings.context.getString(StringIds.manage)
                // The button's checked state mirrors isInstalled: checked for manage, unchecked
                // for add.
                bindings.button.isChecked = true

                bindings.button.setOnClickListener {
                    // A click toggles the checkable button, so the installed state is restored
                    // before the callback.
                    bindings.button.isChecked = true
                    onManageClick(item.addOnId)
                }
            } else {
                bindings.button.isChecked = false
                bindings.button.text = bindings.context.getString(StringIds.add)
                bindings.button.setOnClickListener {
                    // Restores the not-installed state that the click just toggled away.
                    bindings.button.isChecked = false
                    onAddClick(item.addOnId)
                }
            }
        }
    }
}
