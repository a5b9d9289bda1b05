/*
 * Shows a message's original text beside its translation, with a language picker in the same
 * panel. Child views are looked up only in onFinishInflate, so the view must come from XML
 * inflation before showOriginal or showTranslation touch them. The select-language button swaps
 * the translation container for the language list. The save button, wired in showTranslation,
 * reads the adapter's selected language, stores its code in shared preferences and then calls
 * onCloseFunction. The done button only calls onCloseFunction.
 */
package com.garlelia.android.crew.ui.messagetranslation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.persistence.SimpleStorageSource
import io.crew.android.models.appconfig.AppConfig
import app.messages.language.LanguageAdapter
import app.cache.SharedPrefsStore

class MessageTranslationContentView : LinearLayout {

    /** Lazy initialize references to UI elements */
    private lateinit var title: TextView
    private lateinit var translationContainer: LinearLayout
    private lateinit var noTranslationFound: TextView
    private lateinit var translationTitle: TextView
    private lateinit var translationContent: TextView
    private lateinit var originalTitle: TextView
    private lateinit var originalContent: TextView
    private lateinit var selectLanguageButton: TextView
    private lateinit var languageContainer: LinearLayout
    private lateinit var doneButton: TextView
    private lateinit var languageList: ListView

    /**
     * Gets its click listener only in showTranslation, so it does nothing before that is called.
     */
    private lateinit var saveLanguageButton: TextView

    /**
     * A clone bound to this view's context, handed to each LanguageAdapter built in
     * showTranslation.
     */
    val inflater: LayoutInflater

    /**
     * Writes to the MAIN storage source; saveSelectedLanguage is its only user here.
     */
    private val storage: SharedPrefsStore
    private val doneClickListener: OnClickListener
    private val selectLanguageClickListener: OnClickListener

    /**
     * Called both by the done button and after a language is saved; when null, both paths just
     * skip closing.
     */
    var onCloseFunction: (() -> Unit)? = null
    var languages: Map<String, AppConfig.Language>? = null

    /**
     * Runs after the super call of either secondary constructor, so the listeners exist before
     * onFinishInflate attaches them.
     */
    init {
        inflater = LayoutInflater.from(context).cloneInContext(context)
        storage = SharedPrefsStore(context, SimpleStorageSource.MAIN)
        doneClickListener = OnClickListener { onDoneClick(it) }
        selectLanguageClickListener = OnClickListener { showLanguageSelector(it) }
    }

    /**
     * @see [android.widget.LinearLayout]
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * @see [android.widget.LinearLayout]
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr)

    /**
     * @see [android.widget.LinearLayout]
     */
    override fun onFinishInflate() {
        // Until this runs, every lateinit view is unset, and touching one throws
        // UninitializedPropertyAccessException.
        super.onFinishInflate()
        title = findViewById(R.id.title)
        translationContainer = findViewById(R.id.translation_container)
        noTranslationFound = findViewById(R.id.no_translation_found)

        translationTitle = findViewById(R.id.translation_title)
        translationContent = findViewById(R.id.translation_content)

        originalTitle = findViewById(R.id.original_title)
        originalContent = findViewById(R.id.original_content)

        languageContainer = findViewById(R.id.language_container)
        selectLanguageButton = findViewById(R.id.select_language_button)
        selectLanguageButton.setOnClickListener(selectLanguageClickListener)

        doneButton = findViewById(R.id.done_button)
        doneButton.setOnClickListener(doneClickListener)
        saveLanguageButton = findViewById(R.id.save_language_button)
        languageList = findViewById(R.id.language_list)
    }

    private fun showLanguageSelector(view: View) {
        // Only swaps panels and retitles; the original and translation texts are kept.
        translationContainer.visibility = GONE
        languageContainer.visibility = VISIBLE
        title.text = context.getText(R.string.message_translation_select_title)
    }

    private fun onDoneClick(view: View) {
        onCloseFunction?.invoke()
    }

    private fun confirmLanguageSelection(adapter: LanguageAdapter, view: View) {
        // Uses the adapter's selectedIndex; a null item returns early, without saving or closing.
        val language = adapter.getItem(adapter.selectedIndex) as AppConfig.Language? ?: return
        // The code is saved before onCloseFunction runs, so whatever reacts to closing can already
        // read it.
        saveSelectedLanguage(language.code)
        onCloseFunction?.invoke()
    }

    fun showOriginal(
        originalMessage: String?,
        originalLanguageCode: String?,
        languages: Map<String, AppConfig.Language>
    ) {
        // A null message shows as empty text.
        originalContent.text = originalMessage ?: ""
        // Example: if the code maps to a language named "Spanish", the title gets "(Spanish)"; an
        // unknown or null code formats the title with an empty string.
        val originalLanguage = languages[originalLanguageCode]?.name?.let { "($it)" } ?: ""
        originalTitle.text =
            context.getString(R.string.message_translation_original, originalLanguage)
    }

    fun showTranslation(
        translationMessage: String?,
        translationLanguageCode: String?,
        languages: Map<String, AppConfig.Language>
    ) {
        // Both the message and the code must be present; otherwise the no-translation notice
        // replaces the title and content.
        if (translationMessage != null && translationLanguageCode != null) {
            translationTitle.visibility = VISIBLE
            translationContent.visibility = VISIBLE
            noTranslationFound.visibility = GONE
            val translationLanguage = languages[translationLanguageCode]?.name?.let { "($it)" }
                ?: ""
            translationTitle.text =
                context.getString(R.string.message_translation_title, translationLanguage)
            translationContent.text = translationMessage
        } else {
            translationTitle.visibility = GONE
            translationContent.visibility = GONE
            noTranslationFound.visibility = VISIBLE
        }

        // A new adapter is built on every call, in the map's value order.
        val adapter = LanguageAdapter(
            context,
            inflater,
            languages.values.toList()
        )
        languageList.adapter = adapter
        // Re-registering here makes the save button read its selection from this newest adapter.
        saveLanguageButton.setOnClickListener { confirmLanguageSelection(adapter, it) }
    }

    private fun saveSelectedLanguage(languageCode: String) {
        // Stored under the "selectedLanguage" key, replacing any earlier value.
        storage.putString("selectedLanguage", languageCode)
    }

    companion object
}
