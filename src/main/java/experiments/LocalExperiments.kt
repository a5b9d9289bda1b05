/*
 * Supplies a fixed, in-code list of experiments that is built once when the companion object loads
 * and is exposed to Java callers as a static getter through @JvmStatic. It holds one
 * organization-scoped experiment with two segments, indexed by id through associateBy. The
 * organization map points one organization id at segment "123". That segment's variation sets
 * "enabled" to true, while segment "124" sets it to false.
 */
package experiments

import com.google.gson.JsonObject
import app.experiment.Experiment
import app.experiment.Segment
import io.crew.android.models.experiment.SegmentType

internal class LocalExperiments  {

   companion object {

      @JvmStatic
      val experiments = listOf(
          Experiment(
              id = "local01",
              createdAt = 0,
              updatedAt = 0,
              description = "Local experiment example",
              name = "Local experiment example",
              segmentType = SegmentType.ORGANIZATION,
              currentActiveOrganizationSegments = mapOf(
                  Pair("610d668fb462bb7dddbb29fd", Segment("123", 0, 0, variation = JsonObject().also{it.addProperty("enabled", true)})),
              ),
              currentActiveEnterpriseSegments = mapOf(),
              currentActiveSegment = null,
              segments = listOf(
                  Segment("123", 0, 0, variation = JsonObject().also{it.addProperty("enabled", true)}),
                  Segment("124", 0, 0, variation = JsonObject().also{it.addProperty("enabled", false)}),
              ).associateBy { it.id },
          )
      )
   }

}
