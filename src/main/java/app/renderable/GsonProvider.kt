/*
 * Holds one shared Gson instance that sends RenderableTemplate parsing through the
 * type-dispatching deserializer.
 */
package app.renderable

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonProvider {
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(RenderableTemplate::class.java, RenderableTemplateContentDeserializer)
        .create()
}
