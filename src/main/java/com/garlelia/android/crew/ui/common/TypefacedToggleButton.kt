/*
 * A ToggleButton whose constructors default the style to the platform toggle button style
 * attribute.
 */
package com.garlelia.android.crew.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.ToggleButton

class TypefacedToggleButton @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.buttonStyleToggle) : ToggleButton(context, attrs, defStyle)
