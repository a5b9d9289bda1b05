package experiments

import app.experiment.Experiments
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlin.reflect.KClass

/**
 * What a variant lookup needs: the experiment id as key, whether the experiment is cached (not
 * requested, no exposure logged) and how a variation is parsed.
 */
interface ExperimentMetadata<T : Experiments> {
    val key: String
    val isCached: Boolean
    val callback: KClass<T>
    fun execute(gson: Gson, json: JsonObject): T?
}
