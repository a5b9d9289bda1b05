package actions

/**
 * What the skeleton add-on screens ask for. ApiAction values go to the skeleton stores through
 * [ApiActionHandler]; the list and detail screens post them from their option sheets and dialogs.
 */
sealed class ApiActions {

    sealed class ApiAction : ApiActions() {

        /** Changes to one add-on of the catalogue. */
        sealed class AddOnApiAction : ApiAction() {
            data class RenameAddOn(val addOnId: String, val name: String) : AddOnApiAction()
        }

        /** Changes to the add-ons installed in one organization. */
        sealed class OrganizationApiAction : ApiAction() {
            data class Install(val organizationId: String, val addOnId: String) : OrganizationApiAction()
            data class Uninstall(val organizationId: String, val addOnId: String) : OrganizationApiAction()
        }
    }
}
