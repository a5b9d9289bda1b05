/*
 * Checks that CompositeCheck is enabled only when both parts agree: the NullableFlag must hold
 * true, with null and false both counting as off, and the AvailabilityCheck's organization must
 * list AVAILABILITY among its domains. Organizations are parsed from JSON, so only id and domains
 * are set.
 */
package app.check

import app.flag.NullableFlag
import app.org.Organization
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class CompositeCheckTest {

    private fun organization(domains: String) =
        Gson().fromJson("""{"id":"o1","domains":$domains}""", Organization::class.java)

    @Test
    fun availabilityNeedsTheFlagAndTheOrganizationsDomain() {
        val withDomain = AvailabilityCheck(organization("""["SHIFTS","AVAILABILITY"]"""))
        val withoutDomain = AvailabilityCheck(organization("""["SHIFTS"]"""))

        assertEquals(true, CompositeCheck(NullableFlag(true), withDomain).isEnabled)
        assertEquals(false, CompositeCheck(NullableFlag(true), withoutDomain).isEnabled)
        assertEquals(false, CompositeCheck(NullableFlag(null), withDomain).isEnabled)
        assertEquals(false, CompositeCheck(NullableFlag(false), withDomain).isEnabled)
    }
}
