/*
 * Drives the home screen toolbar. bind finds its views in an activity, sends their clicks through
 * one onClick to per-button listeners, and shows title and user states pushed into a replay relay.
 * Search mode swaps the title, avatar and primary action for an edit text, and publishes its text
 * to searchQuery. resetActionButtons turns the secondary and tertiary buttons into close and
 * search buttons, which call closeSearch and openSearch. Each view field starts null and every
 * view call skips a null view, so these calls do nothing until bind has run; release undoes bind.
 */
package com.garlelia.android.crew.ui.home.v2

import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import com.garlelia.android.crew.R
import app.util3.KeyboardUtils
import com.google.common.base.Optional
import com.jakewharton.rxrelay2.ReplayRelay
import io.crew.extendedui.avatar.AvatarImageView
import app.avatar.DisplayableUser
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ToolbarController : View.OnClickListener {

    /**
     * Replays every state pushed so far to each new subscriber, so a title or user set before bind
     * is still shown once bind subscribes. Each state carries only one of title or user, and the
     * subscriber skips the null field.
     */
    private val viewRelay = ReplayRelay.create<ToolbarView>()

    /**
     * Holds the relay subscription. It is cleared in bind before subscribing again and in release,
     * so at most one subscription stays active.
     */
    private val disposables = CompositeDisposable()

    // Toolbar components
    var toolbar: Toolbar? = null
        private set
    var appBarLayout: ViewGroup? = null
        private set
    var primaryActionButton: TextView? = null
        private set
    var secondaryActionButton: TextView? = null
        private set
    var tertiaryActionButton: TextView? = null
        private set
    var avatarContainer: FrameLayout? = null
        private set
    var avatarImageView: AvatarImageView? = null
        private set
    var titleView: TextView? = null
        private set
    var titleLayout: View? = null
        private set

    private var badgeView: ImageView? = null

    var searchEditText: EditText? = null
        private set

    // Listeners
    private var primaryClickListener: View.OnClickListener? = null
    private var secondaryClickListener: View.OnClickListener? = null
    private var tertiaryClickListener: View.OnClickListener? = null

    private var avatarClickListener: View.OnClickListener? = null

    /**
     * Keeps attachSearchListeners from adding the watcher a second time. detachSearchListeners
     * resets it only while searchEditText is non-null.
     */
    private var textWatcherAttached = false

    /**
     * True while the search field is shown. If it is still true, setupActionButtons reopens
     * search.
     */
    private var searchActive = false

    /**
     * Holds an empty string when the editable is null, and null after closeSearch clears it.
     */
    val searchQuery = MutableLiveData<String>()

    // Text watcher is registered and unregistered as search is attached and detached.
    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

        override fun afterTextChanged(editable: Editable) {
            // Optional.or maps a null editable to "", so observers see null only from closeSearch.
            searchQuery.value = Optional.fromNullable(editable)
                .transform(TextToStringFunction)
                .or("")
        }
    }

    private val editorActionListener: TextView.OnEditorActionListener = EditorActionConsumer

    // Toolbar view settable state.
    private data class ToolbarView(
        val title: String? = null,
        val displayableUser: DisplayableUser? = null
    )

    // Tab selection context for the toolbar.
    enum class ToolbarContext { ON_TAB_SELECT, ON_TAB_UNSELECT }

    /**
     * Pushes a state with only the title, so the user already shown is left as it is.
     */
    fun setTitle(title: String) {
        viewRelay.accept(
            ToolbarView(
                title = title
            )
        )
    }

    /**
     * Once the subscriber handles this state, the avatar container is made visible as well.
     */
    fun setUser(displayableUser: DisplayableUser) {
        viewRelay.accept(
            ToolbarView(
                displayableUser = displayableUser
            )
        )
    }

    fun setPrimaryActionVisible(visible: Boolean) {
        primaryActionButton?.visibility = if (visible) VISIBLE else GONE
    }

    fun setPrimaryClickListener(listener: View.OnClickListener?) {
        primaryClickListener = listener
    }

    fun setAvatarClickListener(listener: View.OnClickListener?) {
        avatarClickListener = listener
    }

    fun isSearchActive(): Boolean {
        return searchActive
    }

    fun resetActionButtons() {
        // Does nothing unless bind found both buttons. The secondary button becomes the close
        // button and the tertiary button becomes the search button.
        val closeButton = secondaryActionButton ?: return
        val searchButton = tertiaryActionButton ?: return

        setupActionButtons(
            tertiary = closeButton,
            quaternary = searchButton
        )
    }

    fun showSecondaryAction() {
        secondaryActionButton?.visibility = VISIBLE
    }

    fun showTertiaryAction() {
        tertiaryActionButton?.visibility = VISIBLE
    }

    fun hideAvatarContainer() {
        avatarContainer?.visibility = GONE
    }

    fun hideBadge() {
        badgeView?.visibility = GONE
    }

    fun hideTitleLayout() {
        titleLayout?.visibility = GONE
    }

    fun hidePrimaryAction() {
        primaryActionButton?.visibility = GONE
    }

    fun showTitleLayout() {
        titleLayout?.visibility = VISIBLE
    }

    fun hideSearchEditText() {
        searchEditText?.visibility = GONE
    }

    fun isSearchAvailable(): Boolean {
        // Search needs both views, because opening it hides the title layout and shows the edit
        // text in its place.
        return searchEditText != null && titleLayout != null
    }

    fun attachSearch() {
        attachSearchListeners(watcher = searchTextWatcher, listener = editorActionListener)
    }

    fun detachSearch() {
        detachSearchListeners(watcher = searchTextWatcher)
    }

    fun showAvatarContainer() {
        avatarContainer?.visibility = VISIBLE
    }

    fun bind(activity: Activity) {
        // The toolbar cast is to a non-null type, so a missing toolbar view throws here. The other
        // casts allow null. The search field is looked up inside the toolbar only.
        toolbar = activity.findViewById(R.id.home_activity_toolbar) as Toolbar
        appBarLayout = activity.findViewById(R.id.home_activity_appbar_layout) as ViewGroup?
        primaryActionButton = activity.findViewById(R.id.home_toolbar_primary_action_button) as TextView?
        secondaryActionButton = activity.findViewById(R.id.home_toolbar_secondary_action_button) as TextView?
        tertiaryActionButton = activity.findViewById(R.id.home_toolbar_tertiary_action_button) as TextView?
        avatarContainer = activity.findViewById(R.id.home_toolbar_avatar_container) as FrameLayout?
        avatarImageView = activity.findViewById(R.id.home_toolbar_avatar_img_view) as AvatarImageView?
        titleView = activity.findViewById(R.id.home_toolbar_title_view) as TextView?
        titleLayout = activity.findViewById(R.id.home_toolbar_title_layout) as LinearLayout?
        activity.findViewById(R.id.home_toolbar_switch_icon) as TextView?
        badgeView = activity.findViewById(R.id.home_toolbar_title_badge_view) as ImageView?
        searchEditText = toolbar?.findViewById(R.id.home_toolbar_search_edit_text) as EditText?

        primaryActionButton?.setOnClickListener(this)
        // The buttons and the avatar image all share this controller as click listener, and
        // onClick picks the right listener by comparing view identity.
        secondaryActionButton?.setOnClickListener(this)
        tertiaryActionButton?.setOnClickListener(this)
        avatarImageView?.setOnClickListener(this)

        // Attaches the search listeners whether or not search is open. textWatcherAttached stops a
        // second watcher from being added when bind runs again.
        attachSearchListeners(watcher = searchTextWatcher, listener = editorActionListener)

        // Drops any earlier subscription, so a repeated bind does not show each state twice.
        disposables.clear()

        // Subscribing replays every state pushed so far, including the ones from before this bind.
        viewRelay
            .subscribe {
                it.title?.let { title ->
                    titleView?.also { tView ->
                        tView.text = title
                    }
                    toolbar?.requestLayout()
                }

                it.displayableUser?.let { user ->
                    avatarImageView?.setDisplayableUser(user)
                    avatarContainer?.visibility = VISIBLE
                }
            }
            .addTo(disposables)
    }

    fun release() {
        // Must come before searchEditText is nulled, because detachSearchListeners needs the view
        // to remove the watcher. The relay keeps its states, so a later bind replays them.
        detachSearch()

        primaryActionButton?.setOnClickListener(null)
        secondaryActionButton?.setOnClickListener(null)
        tertiaryActionButton?.setOnClickListener(null)
        avatarImageView?.setOnClickListener(null)
        avatarImageView?.setOnClickListener(null)

        toolbar = null
        appBarLayout = null
        primaryActionButton = null
        secondaryActionButton = null
        tertiaryActionButton = null
        avatarContainer = null
        avatarImageView = null
        titleView = null
        titleLayout = null
        badgeView = null
        searchEditText = null

        primaryClickListener = null
        secondaryClickListener = null
        tertiaryClickListener = null
        avatarClickListener = null

        disposables.clear()
    }

    // Called programmatically or from the close action button.
    fun closeSearch() {
        // Does nothing when search is unavailable. Otherwise it sets the query to null and removes
        // the watcher before clearing the text, so setText(null) does not publish "" over that
        // null.
        searchEditText?.also {
            if (!isSearchAvailable()) {
                return
            }

            searchQuery.value = null
            searchActive = false

            detachSearch()

            it.setText(null)
            KeyboardUtils.hideKeyboard(it)

            // Hides the close button and the edit text, and shows the search button and the title
            // layout. searchActive is already false at this point, so setupActionButtons does not
            // reopen search.
            resetActionButtons()
            // Brings back what openSearch hid besides the title: the avatar, and the primary action
            // where the tab gave it a click listener.
            showAvatarContainer()
            setPrimaryActionVisible(primaryClickListener != null)
        }
    }

    // Called from the search action button or when restoring an active search.
    private fun openSearch() {
        // If the edit text is missing or search is unavailable, searchActive ends false, so
        // setupActionButtons will not try to restore search.
        searchEditText?.also {
            if (!isSearchAvailable()) {
                searchActive = false
                return
            }

            it.setHint(R.string.search_recipients)
            it.visibility = VISIBLE
            it.requestFocus()
            KeyboardUtils.showKeyboard(it)

            // Swaps the title, avatar and primary action for the search field. After
            // resetActionButtons, the secondary button shown here is the close button and the
            // tertiary one is the search button.
            hideTitleLayout()
            hideAvatarContainer()
            hidePrimaryAction()
            showSecondaryAction()
            showTertiaryAction()

            // Does nothing if bind already attached the watcher, because textWatcherAttached is
            // still true.
            attachSearch()

            searchActive = true
            return
        }

        searchActive = false
    }

    private fun attachSearchListeners(
        watcher: TextWatcher,
        listener: TextView.OnEditorActionListener) {
        searchEditText?.also {
            // Stops the same watcher from being added twice, which would make it run twice for
            // each text change.
            if (textWatcherAttached) {
                return
            }

            it.addTextChangedListener(watcher)
            it.setOnEditorActionListener(listener)

            textWatcherAttached = true
        }
    }

    private fun detachSearchListeners(watcher: TextWatcher) {
        searchEditText?.also {
            it.removeTextChangedListener(watcher)
            // Clears the flag even if the watcher was never attached. Removing a watcher that is
            // not registered leaves the TextView unchanged.
            it.setOnEditorActionListener(null)

            textWatcherAttached = false
        }
    }

    override fun onClick(view: View?) {
        // Sends the click to the listener stored for that exact view. setupActionButtons replaces
        // this controller on the secondary and tertiary buttons with its own click lambdas, so
        // those buttons stop reaching this method once it has run.
        view?.also {
            if (it == primaryActionButton) {
                primaryClickListener?.onClick(it)
            } else if (it == secondaryActionButton) {
                secondaryClickListener?.onClick(it)
            } else if (it == tertiaryActionButton) {
                tertiaryClickListener?.onClick(it)
            } else if (it == avatarImageView) {
                avatarClickListener?.onClick(it)
            }
        }
    }

    /**
     * resetActionButtons passes the secondary button as tertiary and the tertiary button as
     * quaternary.
     */
    private fun setupActionButtons(tertiary: TextView, quaternary: TextView) {
        // Tertiary action = Close action for search.
        tertiary.setText(R.string.crew_close)
        tertiary.setTextColor(Color.WHITE)
        tertiary.visibility = GONE
        tertiary.setOnClickListener {
            closeSearch()
        }

        // Quaternary action = Search action.
        quaternary.setText(R.string.crew_search)
        quaternary.setTextColor(Color.WHITE)
        quaternary.visibility = VISIBLE
        quaternary.setOnClickListener {
            openSearch()
        }

        // Force layout recomputation of the search button's parent.
        tertiary.post(ParentLayoutRequester(quaternary))

        // Configure UI layout.
        showTitleLayout()
        hideSearchEditText()

        // Restore an active search.
        if (searchActive) {
            // openSearch reverses the showTitleLayout and hideSearchEditText calls just above.
            openSearch()
        }
    }
}
