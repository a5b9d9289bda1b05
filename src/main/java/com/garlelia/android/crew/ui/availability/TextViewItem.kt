/*
 * Text rows for a sorted list, where identity and contents both mean equal text, compared
 * null-safely through TextUtils.equals, so two null texts match. Every item ranks equal to every
 * other. The expanded and hidden flags play no part in either check.
 */
package com.garlelia.android.crew.ui.availability

import android.text.TextUtils
import app.addons.Orderable

/**
 * Represents a generic text view item
 */
class TextViewItem(
    private var text: String? = null,
    var isExpanded: Boolean = false,
    var isHidden: Boolean = false
) : Orderable<TextViewItem> {

    override fun hasSameContents(another: TextViewItem): Boolean {
        return TextUtils.equals(text, (another.text))
    }

    override fun isSameItem(another: TextViewItem): Boolean {
        return TextUtils.equals(text, (another.text))
    }

    override fun compareTo(other: TextViewItem): Int {
        return 0
    }
}
