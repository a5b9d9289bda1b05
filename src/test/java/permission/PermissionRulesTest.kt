/*
 * Checks the permission rules the app derives from stored memberships, plus the fallbacks for
 * conversation creation restrictions. The first test signs in as an organization admin and creates
 * a second organization and a conversation through the backend. It then waits until the sync path
 * has stored the memberships and reads each rule, which emits a stream of answers, until it
 * settles. It also deletes a membership to watch a rule change, and starts one permission monitor
 * for each organization. The second test parses settings with Gson and needs no backend.
 */
package permission

import app.di4.RepositoryContainer
import app.org.ConversationSettings
import app.org.getConversationCreationRestrictions
import app.permissions.OrganizationPermissions
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.monitor.core.CrewPermission
import com.google.gson.Gson
import io.crew.android.models.entity.EntityType.ORGANIZATION
import io.crew.android.models.entity.EntityType.USER
import io.crew.android.models.organization.ConversationCreationRestrictions
import io.reactivex.rxjava3.core.Observable
import monitor.PermissionMonitorManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * The permission rules the app derives from memberships as the sync path stores them: admin of the
 * organization or the conversation, presence, removal from a conversation, a location parent, and the
 * organization permissions (coworkers, Pro, settings) that follow the admin flag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class PermissionRulesTest {

    /**
     * Posts a membership from the given entity to the signed-in user with the given admin flag,
     * and returns the new membership's id so a test can delete it later.
     */
    private fun member(from: String, type: String, admin: Boolean) = SignedIn.call("POST", "/memberships",
            JSONObject().put("fromId", JSONObject().put("id", from).put("entityType", type))
                    .put("toId", JSONObject().put("id", SignedIn.userId).put("entityType", "user")).put("isAdmin", admin)).getString("id")

    /** Waits until the rule's latest answer is [expected]. */
    private fun Observable<Boolean>.settlesOn(expected: Boolean) {
        var last: Boolean? = null
        // Only the latest emission is kept, so an early differing value does not fail the wait; it
        // only delays the match.
        val subscription = subscribe { last = it }
        SignedIn.waitFor { last == expected }
        subscription.dispose()
    }

    @Test
    fun membershipsDecideTheRules() {
        SignedIn.signIn(admin = true)
        SignedIn.openHome()
        val me = SignedIn.userId
        val org = SignedIn.organizationId
        val annex = SignedIn.call("POST", "/organizations", JSONObject().put("name", "Annex")).getString("id")
        member(annex, "organization", admin = false)
        val conversation = SignedIn.call("POST", "/conversations", JSONObject().put("organizationId", org).put("name", "Bar")).getString("id")
        val conversationMembership = member(conversation, "conversation", admin = false)
        val memberships = EntityEventsFetcher.getInstance().database.membershipDao()
        // Waits until the DAO holds exactly two organization memberships for the user, the home
        // one and the annex. The query runs on a separate executor thread, not the test thread.
        SignedIn.waitFor { Executors.newSingleThreadExecutor().submit<Int> { memberships.getMembershipsByToId(ORGANIZATION, USER, me).size }.get() == 2 }

        // the DI's RepositoryContainer (the component hands it to screens only)
        val component = Application.getInstance().component
        // Obtains the container through reflection on the component's provider method, so renaming
        // that method breaks this test at runtime rather than at compile time.
        val rules = component.javaClass.getDeclaredMethod("provideRepositoryContainer").apply { isAccessible = true }
                .invoke(component) as RepositoryContainer
        // The home organization grants admin because the test signed in with admin = true, while
        // the annex membership was posted with admin = false.
        rules.isOrganizationAdmin(me, org).settlesOn(true)
        rules.isOrganizationAdmin(me, annex).settlesOn(false)
        rules.isAdminOfOrganizationOrConversation(me, conversation, org).settlesOn(true)
        rules.isAdminOfOrganizationOrConversation(me, conversation, annex).settlesOn(false)
        // With no conversation and no organization there is nothing to be admin of, so the answer
        // is false.
        rules.isAdminOfOrganizationOrConversation(me, null, null).settlesOn(false)
        rules.isUserPresent(me, ORGANIZATION, annex).settlesOn(true)
        rules.isUserPresent("stranger", ORGANIZATION, annex).settlesOn(false)
        rules.isTransitiveMember(me, ORGANIZATION, annex).settlesOn(false)
        observeParentPermission(rules, me, conversation, null).settlesOn(true)
        observeParentPermission(rules, me, conversation, "elsewhere").settlesOn(false)

        // removed from the conversation: may no longer message there
        var mayMessage: Boolean? = null
        // Subscribes before the delete so the change to false is seen.
        val messaging = observeMessagingPermission(rules, me, conversation).subscribe { mayMessage = it }
        SignedIn.call("DELETE", "/memberships/$conversationMembership")
        SignedIn.waitFor { mayMessage == false }
        messaging.dispose()

        // organization permissions follow the admin flag; without a membership none is decided
        val granted = listOf(org, annex, "nowhere").map { organizationId ->
            val manager = PermissionMonitorManager()
            OrganizationPermissions(manager, me, organizationId)
            manager.start()
            // For the organization without a membership nothing is expected to arrive, so the map
            // is read without waiting for entries.
            if (organizationId != "nowhere") SignedIn.waitFor { manager.permissions.size == 3 } else SignedIn.waitFor { true }
            // Takes a copy of the map so later updates from the monitor cannot change what is
            // asserted.
            manager.permissions.toMap()
        }
        val all = listOf(CrewPermission.CAN_MANAGE_COWORKERS, CrewPermission.CAN_MANAGE_CREW_PRO, CrewPermission.CAN_MANAGE_ORGANIZATION_SETTINGS)
        assertEquals(all.associateWith { true }, granted[0])
        assertEquals(all.associateWith { false }, granted[1])
        // No membership, so no permission is decided, not even false.
        assertEquals(emptyMap<CrewPermission, Boolean>(), granted[2])
    }

    @Test
    fun conversationCreationRestrictionsFallBackByOrganization() {
        val unset = Gson().fromJson("{}", ConversationSettings::class.java)
        val set = Gson().fromJson("""{"conversationCreationRestrictions":"ADMINS_OR_TO_ADMINS_ONLY"}""", ConversationSettings::class.java)
        // Null settings give NONE. Unset settings give ENTERPRISE_USERS_ONLY with an organization
        // id and ADMINS_ONLY without one. A value that is set wins regardless.
        assertEquals(ConversationCreationRestrictions.NONE, (null as ConversationSettings?).getConversationCreationRestrictions("o1"))
        assertEquals(ConversationCreationRestrictions.ENTERPRISE_USERS_ONLY, unset.getConversationCreationRestrictions("o1"))
        assertEquals(ConversationCreationRestrictions.ADMINS_ONLY, unset.getConversationCreationRestrictions(null))
        assertEquals(ConversationCreationRestrictions.ADMINS_OR_TO_ADMINS_ONLY, set.getConversationCreationRestrictions(null))
    }
}
