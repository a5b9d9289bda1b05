/*
 * Checks DeepLinkMatcher.matches against a route with an {organizationId} placeholder. Any
 * non-empty segment fills the placeholder and literal segments compare without regard to case. A
 * path with an extra segment, or with an empty segment where the id belongs, does not match.
 */
package app.consent

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DeepLinkMatcherTest {

    private val migrationRoute = "/organizations/{organizationId}/sq-migrate/"

    @Test
    fun aPlaceholderSegmentMatchesAnyIdAndOtherSegmentsIgnoreCase() {
        assertTrue(DeepLinkMatcher.matches("/organizations/o1/sq-migrate/", migrationRoute))
        assertTrue(DeepLinkMatcher.matches("/Organizations/o2/SQ-MIGRATE/", migrationRoute))
        assertFalse(DeepLinkMatcher.matches("/organizations/o1/conversations/c1", migrationRoute))
    }

    @Test
    fun aLinkWithMoreSegmentsOrWithoutTheIdIsNoMatch() {
        assertFalse(DeepLinkMatcher.matches("/organizations/o1/sq-migrate//c1", migrationRoute))
        assertFalse(DeepLinkMatcher.matches("/organizations//sq-migrate/", migrationRoute))
    }
}
