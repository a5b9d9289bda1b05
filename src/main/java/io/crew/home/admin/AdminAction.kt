/*
 * Defines the commands an admin screen can raise: open a URL, go to a route, or change one
 * organization setting. Because the hierarchy is sealed, a `when` over it can be checked for every
 * case. The scoped subclasses are the only ones AdminViewModel.performApiAction sends to the
 * repository.
 */
package io.crew.home.admin

import io.crew.android.models.organization.StartOfWorkWeek

sealed interface AdminAction {

    class OpenUrl(val url: String) : AdminAction

    class NavigateRoute(val route: String) : AdminAction

    sealed class OrganizationAction : AdminAction {
        /**
         * Every scoped action carries the organization id in this shared base, so a handler can
         * read it without knowing which setting changes; each subclass adds only the new value.
         */
        sealed class OrganizationScopedAction(
            val organizationId: String
        ) : OrganizationAction() {

            class ToggleSetting(
                organizationId: String, val visible: Boolean
            ) : OrganizationScopedAction(organizationId)

            class ToggleFeature(
                organizationId: String, val active: Boolean
            ) : OrganizationScopedAction(organizationId)

            class ToggleAccess(
                organizationId: String, val required: Boolean
            ) : OrganizationScopedAction(organizationId)

            class SetStartOfWorkWeek(
                organizationId: String,
                val newValue: StartOfWorkWeek
            ) : OrganizationScopedAction(organizationId)

            class ToggleOption(
                organizationId: String,
                val enabled: Boolean
            ) : OrganizationScopedAction(organizationId)

            class SetIntValue(
                organizationId: String,
                val count: Int
            ) : OrganizationScopedAction(organizationId)

            class SetStringValue(
                organizationId: String,
                val newValue: String
            ) :
                OrganizationScopedAction(organizationId)
        }
    }
}
