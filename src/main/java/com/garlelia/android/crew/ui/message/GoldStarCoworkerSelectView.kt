/*
 * Lets the user pick a coworker for a gold star and confirm the award through a dialog. After
 * inflation the view binds its child views and gets its presenter and lifecycle owner injected
 * from a component that its context supplies. It registers itself with the presenter while
 * attached to a window and unregisters on detach. The presenter drives it by calling the list
 * setup, data and layout-state methods, and search text flows back to the presenter on every edit.
 * The invite button opens the phone-number invite screen directly, without going through the
 * presenter.
 */
package com.garlelia.android.crew.ui.message

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlelia.android.crew.R
import com.garlelia.android.crew.dagger.GoldStarComposerComponent
import com.garlelia.android.crew.ui.onboard.InviteByPhoneNumberActivity
import app.model.User
import app.model.fullNameOrEmpty

import javax.inject.Inject

class GoldStarCoworkerSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), LifecycleObserver {

    /**
     * Injected in onFinishInflate, so it is set before onAttachedToWindow hands this view to it.
     */
    @Inject
    lateinit var presenter: GoldStarPresenter

    @Inject
    lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Assigned only by setupCoworkerList, so setCoworkers and updateEmptyState throw if they run
     * before that call.
     */
    lateinit var coworkerAdapter: GoldStarCoworkerAdapter

    /**
     * These five child views are bound by id in onFinishInflate, and every layout-state method
     * depends on them.
     */
    lateinit var goldStarInviteCoworkers: View
    lateinit var goldStarCoworkerSearch: EditText
    lateinit var goldStarCoworkerList: RecyclerView
    lateinit var goldStarCoworkerSearchIcon: View
    lateinit var goldStarCoworkerEducation: TextView

    fun showAllCoworkers() {
        goldStarCoworkerEducation.visibility = View.GONE
        goldStarInviteCoworkers.visibility = View.GONE
        // The list's height is reset to MATCH_PARENT because updateEmptyState shrinks it to
        // WRAP_CONTENT, so it can fill the layout again once search is shown.
        goldStarCoworkerList.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        goldStarCoworkerSearch.visibility = View.VISIBLE
        goldStarCoworkerSearchIcon.visibility = View.VISIBLE
    }

    fun setupCoworkerList() {
        val linearLayoutManager = LinearLayoutManager(rootView.context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        coworkerAdapter = GoldStarCoworkerAdapter(presenter)
        goldStarCoworkerList.layoutManager = linearLayoutManager
        goldStarCoworkerList.adapter = coworkerAdapter
    }

    fun setCoworkers(coworkers: List<GoldStarCoworkerItem>) {
        coworkerAdapter.submitList(coworkers)
        // The adapter is also told to rebind every row, not only to take the new list.
        coworkerAdapter.notifyDataSetChanged()
    }

    fun updateEmptyState() {
        // The state is chosen by the adapter's current row count. With 0 rows the education text
        // is also shown, and with 1 or 2 rows only the invite button is shown; both cases hide
        // search. With 3 or more rows no branch matches, so the current layout stays as it is.
        when (coworkerAdapter.itemCount) {
            1, 2 -> {
                goldStarCoworkerEducation.visibility = View.GONE
                goldStarInviteCoworkers.visibility = View.VISIBLE
                goldStarCoworkerList.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                goldStarCoworkerSearch.visibility = View.GONE
                goldStarCoworkerSearchIcon.visibility = View.GONE
            }
            0 -> {
                goldStarCoworkerEducation.visibility = View.VISIBLE
                goldStarCoworkerEducation.gravity = Gravity.CENTER_HORIZONTAL
                goldStarInviteCoworkers.visibility = View.VISIBLE
                goldStarCoworkerList.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                goldStarCoworkerSearch.visibility = View.GONE
                goldStarCoworkerSearchIcon.visibility = View.GONE
            }
        }
    }

    /**
     * The dialog's title and message both take the recipient's full name, and the message also
     * takes averageDuration. goldStarAwardCallback runs only when the positive button is pressed.
     */
    fun showGoldStarAwardDialog(recipient: User, averageDuration: Long, goldStarAwardCallback: () -> Unit) {
        // The layout is inflated with no parent because the dialog, not this view, becomes its
        // host.
        val dialogLayout = LayoutInflater.from(rootView.context)
            .inflate(R.layout.award_gold_star_alert, null, false)

        val context = dialogLayout.rootView.context
        val resources = context.resources

        val recipientName = recipient.fullNameOrEmpty

        val title = dialogLayout.findViewById<TextView>(R.id.title)
        title.text = resources.getString(R.string.award_gold_star_to_user, recipientName)

        val message = dialogLayout.findViewById<TextView>(R.id.message)
        message.text = resources.getString(R.string.award_gold_star_to_recognize, recipientName, averageDuration)


        // The dialog is built on a themed wrapper so it takes RedDialogTheme instead of the host
        // context's theme.
        val wrapper = ContextThemeWrapper(rootView.context, R.style.RedDialogTheme)

        // The negative button has no listener, so pressing it only closes the dialog.
        AlertDialog.Builder(wrapper)
            .setView(dialogLayout)
            .setNegativeButton(R.string.back, null)
            .setPositiveButton(R.string.confirm, ConfirmClickListener(goldStarAwardCallback))
            .show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachCoworkerView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachCoworkerView()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        goldStarInviteCoworkers = findViewById(R.id.gold_star_invite_coworkers)
        goldStarCoworkerSearch = findViewById(R.id.gold_star_coworker_search)
        goldStarCoworkerList = findViewById(R.id.gold_star_coworker_list)
        goldStarCoworkerSearchIcon = findViewById(R.id.gold_star_coworker_search_icon)
        goldStarCoworkerEducation = findViewById(R.id.gold_star_coworker_education)

        // The context must return a GoldStarComposerComponent for this service name; if it returns
        // null or another type, the cast throws and inflation fails.
        val goldStarComposerComponent = context.getSystemService("DAGGER_SERVICE") as GoldStarComposerComponent
        goldStarComposerComponent.inject(this)

        goldStarCoworkerSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // A null Editable is passed on as a null query.
                presenter.onSearchQueryChanged(editable?.toString())
            }
        })

        goldStarInviteCoworkers.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The invite screen is given arguments built from false.
                val inviteExtras = InviteByPhoneNumberActivity.createArgumentsFor(false)
                val addEmployeeIntent = Intent(context, InviteByPhoneNumberActivity::class.java)
                    .apply {
                        putExtras(inviteExtras)
                    }

                context.startActivity(addEmployeeIntent)
            }
        })
    }

    /**
     * Adapts the award callback to the dialog button interface; the button index in which is
     * ignored.
     */
    private class ConfirmClickListener(private var goldStarAwardCallback: () -> Unit) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            goldStarAwardCallback()
        }
    }
}
