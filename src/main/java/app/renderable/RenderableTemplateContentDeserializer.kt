/*
 * Picks the concrete template class from a JSON object's "type" field and delegates the rest of
 * the parsing to it.
 */
package app.renderable

import com.garlelia.android.crew.objects.TemplateType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Deserializes a RenderableTemplate into the class matching its template type
 */
object RenderableTemplateContentDeserializer : JsonDeserializer<RenderableTemplate> {

    /**
     * Template class map
     */
    private val templateClasses = hashMapOf<TemplateType, Class<out RenderableTemplate>>(
        TemplateType.TEXT to TextRenderableTemplate::class.java,
        TemplateType.IMAGE to ImageRenderableTemplate::class.java,
        TemplateType.IMAGE_AND_TEXT_ROW to ImageStackedTextRowTemplate::class.java
    )

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RenderableTemplate {

        // If the type field is absent or unmapped, the map lookup below yields null.
        val templateType = context.deserialize<TemplateType>(json.asJsonObject.get("type"), TemplateType::class.java)
        val contentClass: Class<out RenderableTemplate>? = templateClasses[templateType]

        if (contentClass == null) {
            throw RuntimeException("[RenderableTemplateContentDeserializer] Unexpected template type")
        }

        // Gson registered this deserializer for RenderableTemplate itself, so asking for the
        // concrete subclass uses reflection rather than recursing here.
        return context.deserialize(json, contentClass)
    }
}
