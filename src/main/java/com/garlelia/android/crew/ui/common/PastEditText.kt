/*
 * An edit text that refuses to paste clipboard text containing FileUtils.tempDirectory. Every
 * other context menu action, and any paste without that text, goes to KeyFilterEditText.
 */
package com.garlelia.android.crew.ui.common

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import app.base.KeyFilterEditText
import app.util3.FileUtils
import com.garlelia.android.crew.Application

open class PastEditText(context: Context?, attrs: AttributeSet?) : KeyFilterEditText(context, attrs) {

    override fun onTextContextMenuItem(id: Int): Boolean {

        if (id == android.R.id.paste) {
            val clipboard = Application.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val item = clipboard?.primaryClip?.getItemAt(0)
            val text = item?.text
            val filteredText = text?.toString()?.contains(FileUtils.tempDirectory, false) ?: false
            // Returning true reports the paste as handled, so nothing is inserted. The match is
            // case-sensitive, and only the first clip item is checked.
            if (filteredText) {
                return true
            }
        }
        return super.onTextContextMenuItem(id)
    }
}
