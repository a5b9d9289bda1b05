/*
 * Shows the languages as rows of radio buttons and tracks which row is chosen. A row's button is
 * checked only when its position equals selectedIndex. A click reads the position from the
 * button's tag, stores it, and redraws every row, which unchecks the row chosen before.
 */
package app.messages.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RadioButton
import com.garlelia.android.crew.R
import io.crew.android.models.appconfig.AppConfig

class LanguageAdapter(
  context: Context,
  private val inflater: LayoutInflater,
  private val languages: List<AppConfig.Language>
) : ArrayAdapter<AppConfig.Language>(context, R.layout.message_language_radiobutton,
  languages) {

  var selectedIndex = 0
    private set

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val view = convertView ?: inflater.inflate(R.layout.message_language_radiobutton,
      parent, false)

    val languageText = view.findViewById<RadioButton>(R.id.languange_name_radio_button_item)

    languageText.text = languages[position].name
    languageText.isChecked = position == selectedIndex
    // The tag is reset on every bind because a recycled convertView still holds the position of an
    // earlier row.
    languageText.tag = position
    languageText.setOnClickListener { clicked ->
      selectedIndex = clicked.tag as Int
      notifyDataSetChanged()
    }

    return view
  }
}
