package app.renderable

/**
 * The content of a renderable template: text, an image, or an image beside stacked text. Its
 * "type" field tells which; RenderableTemplateContentDeserializer reads it as that kind.
 */
sealed class RenderableTemplate
