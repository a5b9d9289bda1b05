package experiments

import com.google.gson.JsonObject
import app.experiment.Experiment
import experiment.Segment
import io.crew.android.models.experiment.SegmentType

internal class LocalExperiments  {

   companion object {

      /**
       * JvmStatic lets Java read the list as a static getter on LocalExperiments. Segments are
       * keyed by segmentId through associateBy, so a repeated id would keep only the last segment.
       */
      @JvmStatic
      val experiments = listOf(
          Experiment(
              id = "local01",
              description = "Local experiment example",
              name = "Local experiment example",
              type = SegmentType.ORGANIZATION,
              defaultVariant = mapOf(
                  Pair("610d668fb462bb7dddbb29fd", Segment("123", metadata = JsonObject().also{it.addProperty("enabled", true)})),
              ),
              variants = mapOf(),
              segments = listOf(
                  Segment("123", metadata = JsonObject().also{it.addProperty("enabled", true)}),
                  Segment("124", metadata = JsonObject().also{it.addProperty("enabled", false)}),
              ).associateBy { it.segmentId },
          )
      )
   }

}
