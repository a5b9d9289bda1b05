/*
 * A bottom row of buttons whose setAlertText labels the updateAlert view according to the
 * exception type of an ignore-update event.
 */
package com.garlelia.android.crew.ui.addon.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.addons3.FormEvent
import app.addons3.PropertyValueCallback
import com.garlelia.android.crew.R
import io.crew.android.models.addon.ReconciliationExceptionType
import java.util.Locale

class BottomButtonsLayout
constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs),
    PropertyValueCallback {


    fun setAlertText(event: FormEvent.ShowIgnoreUpdateEvent) {
        val alertText = findViewById<TextView>(R.id.updateAlert)



        // Reported content gets the delete question and every other exception type gets the verify
        // text. Both are upper-cased in the device's default locale.
        alertText.text = if (event.exceptionType == ReconciliationExceptionType.REPORTED_CONTENT) {
            resources.getString(R.string.delete_message_question).uppercase(Locale.getDefault())
        } else {
            resources.getString(R.string.verify).uppercase(Locale.getDefault())
        }


    }

}
