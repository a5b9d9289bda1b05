package app.data

import chat.typing.NetworkTracker
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The REST side of the sync path: an entity a repository's call answers with goes through the app's
 * EntitySyncHandler into the database and on to the repository's LiveData (no screen open, so no socket).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class OrganizationRepositorySyncTest {

    @Test
    fun aRenameAnsweredByTheServerReachesTheOrganizationLiveData() {
        SignedIn.signIn()
        val component = Application.getInstance().component
        val repository = component.javaClass.getDeclaredMethod("provideOrganizationRepository").apply { isAccessible = true }
                .invoke(component) as OrganizationRepository
        val organization = repository.getOrganization(SignedIn.organizationId).also { it.observeForever {} }
        SignedIn.waitFor { organization.isInitialized } // the first read, before the rename: nothing stored yet

        assertTrue(repository.renameOrganization(SignedIn.organizationId, "Corner Bistro").blockingGet().isSuccess())
        SignedIn.waitFor { organization.value?.name == "Corner Bistro" }
        assertFalse(NetworkTracker.getInstance().getSocketClient().isConnected)
    }
}
