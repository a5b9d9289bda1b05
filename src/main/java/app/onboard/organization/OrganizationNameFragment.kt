/*
 * Collects an organization name from a text field and passes it to a listener, or opens the invite
 * screen instead. A text watcher shows the next view only while the field holds text. Both an
 * Enter key-down and a tap on the next view go through submitOrganizationName, which shows a toast
 * instead of submitting when the field is empty. The listener has to be set through
 * setOrganizationCreationListener before any submit can happen. In onCreateView a name given to
 * make() is filled in, and the dashed line under the invite button is sized to that button's
 * measured width once layout allows.
 */
package app.onboard.organization

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.onboard.InviteYouActivity

class OrganizationNameFragment : Fragment(), View.OnClickListener {

    private lateinit var orgNameEditText: EditText
    private lateinit var dashedLineView: ImageView
    private lateinit var inviteYouButton: Button
    private lateinit var nextView: View
    /**
     * Being lateinit, this throws UninitializedPropertyAccessException if a submit happens before
     * setOrganizationCreationListener is called; it is not kept in arguments, so a recreated
     * fragment needs it set again.
     */
    private lateinit var organizationCreationListener: OrganizationCreationListener

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            //nothing do to
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            //nothing do to
        }

        // Length alone decides visibility: typing "A" gives 1 and shows the next view, and
        // deleting it gives 0 and hides it again; setText from the arguments also passes through
        // here.
        override fun afterTextChanged(editable: Editable) {
            val length = editable.length
            nextView.visibility = if (length > 0) View.VISIBLE else View.GONE
        }
    }

    private val keyListener = View.OnKeyListener { view, i, keyEvent ->
        handleEnterKey(view, i, keyEvent)
    }

    /**
     * Only ACTION_DOWN of Enter submits and returns true to consume it, so the matching ACTION_UP
     * returns false and cannot submit a second time.
     */
    private fun handleEnterKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        //Perform action on key press
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (keyEvent.action == KeyEvent.ACTION_DOWN)) {
            submitOrganizationName()
            return true
        }
        return false
    }

    private fun submitOrganizationName() {
        val text = orgNameEditText.text?.toString() ?: ""
        // Only a zero-length string counts as empty here, so a name of just spaces such as "  " is
        // passed to the listener unchanged.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(activity, R.string.org_name_empty_msg, Toast.LENGTH_LONG).show()
        } else {
            organizationCreationListener.onOrganizationNameSubmitted(text)
        }
    }

    override fun onClick(view: View) {
        // Clicks from any other view id are ignored.
        when (view.id) {
            R.id.ask_invite_you -> {
                val intent = Intent(activity, InviteYouActivity::class.java)
                startActivity(intent)
            }
            R.id.next_view -> submitOrganizationName()
        }

    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_new_org, viewGroup, false)

        orgNameEditText = view.findViewById(R.id.edit_text)
        orgNameEditText.addTextChangedListener(textWatcher)
        orgNameEditText.setOnKeyListener(keyListener)

        nextView = view.findViewById(R.id.next_view)
        // Hidden until the text watcher sees at least one character.
        nextView.visibility = View.GONE
        nextView.setOnClickListener(this)
        // A name passed to make() is filled in, which also shows the next view.
        arguments?.getString(ARG_ORG_NAME)?.let { orgNameEditText.setText(it) }

        inviteYouButton = view.findViewById(R.id.ask_invite_you)
        inviteYouButton.setOnClickListener(this)

        dashedLineView = view.findViewById(R.id.dashed_line)
        dashedLineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // The measured width can be trusted only after a layout pass with nothing pending;
        // otherwise the copy waits for the button's next layout.
        if (ViewCompat.isLaidOut(inviteYouButton) && !inviteYouButton.isLayoutRequested) {
            dashedLineView.layoutParams.width = inviteYouButton.measuredWidth
            dashedLineView.visibility = View.VISIBLE
        } else {
            inviteYouButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first means the width is copied once, so later size
                    // changes of the button do not resize the line.
                    view.removeOnLayoutChangeListener(this)
                    dashedLineView.layoutParams.width = inviteYouButton.measuredWidth
                    dashedLineView.visibility = View.VISIBLE
                }
            })
        }

        return view
    }

    fun setOrganizationCreationListener(listener: OrganizationCreationListener) {
        organizationCreationListener = listener
    }

    interface OrganizationCreationListener {

        fun onOrganizationNameSubmitted(organizationName: String)
    }

    companion object {
        private const val ARG_ORG_NAME = "orgName"

        /**
         * The name travels in the fragment arguments and is only read back in onCreateView.
         */
        fun make(orgName: String): OrganizationNameFragment {
            val fragment = OrganizationNameFragment()
            fragment.arguments = Bundle().apply { putString(ARG_ORG_NAME, orgName) }
            return fragment
        }
    }
}
