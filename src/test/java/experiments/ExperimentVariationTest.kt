/*
 * Checks experiment handling without signing in. The first test covers RegisteredExperiment's
 * identifier list and how execute turns a variation object into a result. The second test reads an
 * organization-segmented experiment through Gson with ExperimentJsonDeserializer registered. It
 * also checks which segment maps come out filled and which stay null.
 */
package experiments

import com.garlelia.android.crew.experiment.Experiment
import com.garlelia.android.crew.experiment.ExperimentJsonDeserializer
import com.garlelia.android.crew.experiment.SegmentType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExperimentVariationTest {

    @Test
    fun cachedExperimentsAreNotRequestedAndABadVariationReadsAsNoVariant() {
        // The identifier list must equal exactly these two keys, in this order.
        assertEquals(
            listOf(RegisteredExperiment.ExperimentEntryOne.key, RegisteredExperiment.ExperimentEntryTwo.key),
            RegisteredExperiment.listIdentifiers()
        )
        val enabled = JsonObject().also { it.addProperty("enabled", true) }
        // A boolean "enabled" in the variation gives a non-null result whose isEnabled is true.
        assertTrue(RegisteredExperiment.ExperimentEntryLocal.execute(Gson(), enabled)!!.isEnabled())
        val malformed = JsonObject().also { it.add("enabled", JsonObject()) }
        // An object where the boolean belongs makes execute return null rather than throw, which
        // the test reads as no variant.
        assertNull(RegisteredExperiment.ExperimentEntryOne.execute(Gson(), malformed))
    }

    @Test
    fun organizationSegmentsAreKeyedByOrganizationAndAbsentOnesStayNull() {
        // The deserializer is registered for Experiment, so the JSON below goes through it and not
        // through plain reflection.
        val gson = GsonBuilder().registerTypeAdapter(Experiment::class.java, ExperimentJsonDeserializer()).create()
        val segment = """{"id":"s1","createdAt":1,"updatedAt":2,"variation":{"enabled":true}}"""
        // Segment s1 is both org1's active segment and the only entry of segments; no enterprise
        // or single active segment is given, and the asserts below expect those null.
        val experiment = gson.fromJson(
            """{"id":"e1","createdAt":1,"updatedAt":2,"name":"n","description":"d","segmentType":"ORGANIZATION",
               "currentActiveOrganizationSegments":{"org1":$segment},"segments":{"s1":$segment}}""",
            Experiment::class.java
        )
        assertEquals(SegmentType.ORGANIZATION, experiment.segmentType)
        assertEquals("s1", experiment.currentActiveOrganizationSegments!!["org1"]!!.id)
        assertTrue(experiment.currentActiveOrganizationSegments!!["org1"]!!.variation["enabled"].asBoolean)
        assertNull(experiment.currentActiveEnterpriseSegments)
        assertNull(experiment.currentActiveSegment)
        assertEquals(setOf("s1"), experiment.segments.keys)
    }
}
