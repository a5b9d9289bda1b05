package app.retrofit.enums

import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class EnumConverterFactory : Converter.Factory() {
    private fun enumToString(o: Any?): String {
        return serializedName(o as Enum<*>)
    }

    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        // only plain enum classes get a converter; a ParameterizedType is never an enum
        if (type is Class<*> && (type as Class<*>).isEnum) {
            // Each enum value becomes its SerializedName value, or an empty string when the
            // constant has no annotation.
            return Converter<Any?, String> { value ->
                enumToString(value)
            }
        }
        // Returning null lets Retrofit try the next converter factory.
        return null
    }
}
