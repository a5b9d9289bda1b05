/*
 * A sealed set of screen-level events: one opens a form page from a ShowNewFormEvent, and the
 * other ends the screen with an Intent. Each event compares by its single field. Android's Intent
 * does not override equals, so two FinishedEvent instances are equal only when they hold the same
 * Intent object.
 */
package app.addons3

import android.content.Intent

sealed class ScreenEvent
{
    class ShowFormPageEvent(val showFormEvent: FormEvent.ShowNewFormEvent) : ScreenEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is ShowFormPageEvent) return false

            if (showFormEvent != other.showFormEvent) return false

            return true
        }

        override fun hashCode() : Int
        {
            return showFormEvent.hashCode()
        }

        override fun toString() : String
        {
            return "ShowFormPageEvent(showFormEvent=$showFormEvent)"
        }
    }

    class FinishedEvent(val data: Intent) : ScreenEvent()
    {
        override fun equals(other : Any?) : Boolean
        {
            if (this === other) return true
            if (other !is FinishedEvent) return false

            if (data != other.data) return false

            return true
        }

        override fun hashCode() : Int
        {
            return data.hashCode()
        }

        override fun toString() : String
        {
            return "FinishedEvent(data=$data)"
        }
    }
}
