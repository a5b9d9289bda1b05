/*
 * Defines the closed set of events a form can receive, and each subclass carries only its own
 * payload. Because the class is sealed, a when over FormEvent can be exhaustive. Every subclass
 * writes its own equals, hashCode and toString over all of its constructor fields, private ones
 * included. So events with equal payloads compare equal, and instances of two different subclasses
 * never do. Hash codes use the multiply-by-31 pattern, and a null field adds 0.
 */
package app.addons3

import addon.AddOnProperty
import addon.FormContext
import addon.PromptsConfig
import app.notifications2.RestHttpResultEvent
import io.crew.android.models.addon.ReconciliationExceptionType
import java.io.Serializable

sealed class FormEvent
{
    // description is private, so callers can read only title. description still counts for
    // equality and appears in toString.
    class TitleDescriptionEvent(val title: String?, private val description: String?) : FormEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is TitleDescriptionEvent) return false

            if (title != other.title) return false
            if (description != other.description) return false

            return true
        }

        override fun hashCode() : Int
        {
            // Example: title "a" with a null description gives 97 * 31 + 0 = 3007, and two nulls
            // give 0.
            var result = title?.hashCode() ?: 0
            result = 31 * result + (description?.hashCode() ?: 0)
            return result
        }

        override fun toString() : String
        {
            return "TitleDescriptionEvent(title=$title, description=$description)"
        }
    }

    // Identifies an item by its id together with its ReconciliationExceptionType, and both must
    // match for two events to be equal.
    class ShowIgnoreUpdateEvent(val id: String, val exceptionType: ReconciliationExceptionType) : FormEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is ShowIgnoreUpdateEvent) return false

            if (id != other.id) return false
            if (exceptionType != other.exceptionType) return false

            return true
        }

        override fun hashCode() : Int
        {
            var result = id.hashCode()
            result = 31 * result + exceptionType.hashCode()
            return result
        }

        override fun toString() : String
        {
            return "ShowIgnoreUpdateEvent(id=$id, exceptionType=$exceptionType)"
        }
    }

    class PromptTitleEvent(val prompts: PromptsConfig) : FormEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is PromptTitleEvent) return false

            if (prompts != other.prompts) return false

            return true
        }

        override fun hashCode() : Int
        {
            return prompts.hashCode()
        }

        override fun toString() : String
        {
            return "PromptTitleEvent(prompts=$prompts)"
        }
    }

    // showAsLargeButton defaults to false, so a caller that passes only prompts gets the event
    // with the flag off. The flag counts for equality, so the same prompts with different flags
    // make distinct events.
    class PromptButtonEvent(val prompts: PromptsConfig, val showAsLargeButton: Boolean = false) : FormEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is PromptButtonEvent) return false

            if (prompts != other.prompts) return false
            if (showAsLargeButton != other.showAsLargeButton) return false

            return true
        }

        override fun hashCode() : Int
        {
            var result = prompts.hashCode()
            // The flag adds 1 when true and 0 when false, so the hashes of the two variants differ
            // by exactly one.
            result = 31 * result + if (showAsLargeButton) 1 else 0
            return result
        }

        override fun toString() : String
        {
            return "PromptButtonEvent(prompts=$prompts, showAsLargeButton=$showAsLargeButton)"
        }
    }

    // fields is compared as a List, element by element and in order, so the same properties in
    // another order make a different event.
    class ShowFormFieldsEvent(val fields: List<AddOnProperty>, val countryCode: String) : FormEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is ShowFormFieldsEvent) return false

            if (fields != other.fields) return false
            if (countryCode != other.countryCode) return false

            return true
        }

        override fun hashCode() : Int
        {
            var result = fields.hashCode()
            result = 31 * result + countryCode.hashCode()
            return result
        }

        override fun toString() : String
        {
            return "ShowFormFieldsEvent(fields=$fields, countryCode=$countryCode)"
        }
    }

    // Exposes its RestHttpResultEvent publicly, unlike ShowErrorEvent and ShowNoPermissionsEvent,
    // whose response is private.
    class ApiResponseEvent(val response: RestHttpResultEvent) : FormEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is ApiResponseEvent) return false

            if (response != other.response) return false

            return true
        }

        override fun hashCode() : Int
        {
            return response.hashCode()
        }

        override fun toString() : String
        {
            return "ApiResponseEvent(response=$response)"
        }
    }

    // The response is private, so a handler can only see that this event happened. The response
    // shows up only through equality and toString.
    class ShowErrorEvent(private val response: RestHttpResultEvent) : FormEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is ShowErrorEvent) return false

            if (response != other.response) return false

            return true
        }

        override fun hashCode() : Int
        {
            return response.hashCode()
        }

        override fun toString() : String
        {
            return "ShowErrorEvent(response=$response)"
        }
    }

    // Has the same shape as ShowErrorEvent, and the two are told apart only by their class.
    class ShowNoPermissionsEvent(private val response: RestHttpResultEvent) : FormEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is ShowNoPermissionsEvent) return false

            if (response != other.response) return false

            return true
        }

        override fun hashCode() : Int
        {
            return response.hashCode()
        }

        override fun toString() : String
        {
            return "ShowNoPermissionsEvent(response=$response)"
        }
    }

    // number is a String, so equality compares it as text: "01" and "1" make different events.
    class ShowLabelEvent(val label: String, val number: String) : FormEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is ShowLabelEvent) return false

            if (label != other.label) return false
            if (number != other.number) return false

            return true
        }

        override fun hashCode() : Int
        {
            var result = label.hashCode()
            result = 31 * result + number.hashCode()
            return result
        }

        override fun toString() : String
        {
            return "ShowLabelEvent(label=$label, number=$number)"
        }
    }

    // Carries only a key, while ShowGeneratedPropertyEvent pairs a key with a nullable value.
    class AddGeneratedPropertyEvent(val key: String) : FormEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is AddGeneratedPropertyEvent) return false

            if (key != other.key) return false

            return true
        }

        override fun hashCode() : Int
        {
            return key.hashCode()
        }

        override fun toString() : String
        {
            return "AddGeneratedPropertyEvent(key=$key)"
        }
    }

    // value may be null, and a null value hashes as 0. Two events with the same key and null
    // values are equal.
    class ShowGeneratedPropertyEvent(val key: String, val value: String?) : FormEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is ShowGeneratedPropertyEvent) return false

            if (key != other.key) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode() : Int
        {
            var result = key.hashCode()
            result = 31 * result + (value?.hashCode() ?: 0)
            return result
        }

        override fun toString() : String
        {
            return "ShowGeneratedPropertyEvent(key=$key, value=$value)"
        }
    }

    // label is nullable and counts for equality, so a null label and an empty one make different
    // events.
    class ShowShareButtonEvent(val key: String, val label: String?) : FormEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is ShowShareButtonEvent) return false

            if (key != other.key) return false
            if (label != other.label) return false

            return true
        }

        override fun hashCode() : Int
        {
            var result = key.hashCode()
            result = 31 * result + (label?.hashCode() ?: 0)
            return result
        }

        override fun toString() : String
        {
            return "ShowShareButtonEvent(key=$key, label=$label)"
        }
    }

    // Carries only a key, so its equality and hashing depend on that string alone.
    class HidePromptButtonEvent(val key: String) : FormEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is HidePromptButtonEvent) return false

            if (key != other.key) return false

            return true
        }

        override fun hashCode() : Int
        {
            return key.hashCode()
        }

        override fun toString() : String
        {
            return "HidePromptButtonEvent(key=$key)"
        }
    }

    // The only FormEvent that implements Serializable. Java serialization of it succeeds only if
    // FormContext, the AddOnProperty list and PromptsConfig can be serialized too. configs and
    // prompts may be null.
    class ShowNewFormEvent(val formContext: FormContext,
                           val configs: List<AddOnProperty>?,
                           val prompts: PromptsConfig?) : FormEvent(), Serializable
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is ShowNewFormEvent) return false

            if (formContext != other.formContext) return false
            if (configs != other.configs) return false
            if (prompts != other.prompts) return false

            return true
        }

        override fun hashCode() : Int
        {
            var result = formContext.hashCode()
            // A null configs or prompts adds 0 at its step, so only formContext and the non-null
            // fields shape the hash.
            result = 31 * result + (configs?.hashCode() ?: 0)
            result = 31 * result + (prompts?.hashCode() ?: 0)
            return result
        }

        override fun toString() : String
        {
            return "ShowNewFormEvent(formContext=$formContext, configs=$configs, prompts=$prompts)"
        }
    }
}
