/*
 * Defines the closed set of profile actions: boolean toggles for loading, enabled and visible,
 * signals with no data, and wrappers around a loaded user, errors, REST results, file paths and a
 * chosen organization. Because the class is sealed, a when over ProfileAction can cover every case
 * without an else branch.
 */
package app.notifsettings

import api.CrewError
import app.model.User
import app.notifications2.RestHttpResultEvent
import app.org.Organization

sealed class ProfileAction {

    internal class SetLoading(val loading: Boolean) : ProfileAction()

    internal class SetEnabled(val enabled: Boolean) : ProfileAction()

    internal class SetVisible(val visible: Boolean) : ProfileAction()

    internal class Dismissed : ProfileAction()

    internal class Refreshed : ProfileAction()

    internal class Cleared : ProfileAction()

    internal class UserLoaded protected constructor() : ProfileAction() {
        /**
         * Starts null and can be assigned only inside this class, so other code can read it but
         * never set it.
         */
        var user : User? = null
            private set
    }

    internal class CrewErrorReceived(val crewError : CrewError) : ProfileAction()

    internal class UserRepoEventReceived(val repoEvent: RestHttpResultEvent,val publicId : String) :
        ProfileAction()

    internal class FileFailed(private val filePath : String, val crewError : CrewError) : ProfileAction()

    internal class FilePicked(val filePath: String) : ProfileAction()

    internal class PictureDeleted(val pictureDeletedEvent: RestHttpResultEvent) : ProfileAction()

    internal class UserSaved(val savedUserRepoEvent: RestHttpResultEvent) : ProfileAction()

    internal class OrganizationSelected(val organization: Organization) : ProfileAction()
}
