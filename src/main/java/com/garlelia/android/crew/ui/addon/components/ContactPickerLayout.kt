/*
 * A form input that records one contact as a property: either an existing user picked by id, or a
 * name and phone that are typed or filled from the contact picker. configure must run after
 * inflation. It sets the property config, the hints and the button that asks for contacts
 * permission and opens the picker activity, with this view's index in its parent as the request
 * code. When the result arrives, handleContactResult uses that index to find the matching sibling
 * and switch it into one of two modes. mode and userId are shared by these paths and read by
 * handleResponse, which validates per mode and adds the contact as JSON under the property name.
 */
package com.garlelia.android.crew.ui.addon.components

import addon.UserTypeSetting
import addon.ContactPickerPropertyResponse
import app.addons3.ExistingUserSelected
import app.addons3.PhoneContactSelected
import app.addons3.PropertyValueCallback
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.ui.addon.authentication.PropertyValueAdded
import com.garlelia.android.crew.ui.onboard.InviteByContactsActivity
import com.garlelia.android.crew.ui.onboard.SelectionMode
import com.garlelia.android.crew.ui.onboard.ShowContactTypes
import app.databinding.EditFormBinding
import app.di2.AddOnInstallComponent
import javax.inject.Inject
import chat.typing.JsonSerializers
import permissions.PermissionRequester
import com.google.gson.JsonObject
import android.telephony.PhoneNumberFormattingTextWatcher
import app.util3.PhoneNumbers
import app.util3.formatPhoneNumber

class ContactPickerLayout
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet), PropertyValueCallback {

        // Set by the injection in onFinishInflate, so launching the picker before inflation
        // finishes would reach an uninitialised field.
        @Inject
        lateinit var permissionsPrompter: PermissionRequester
        private val jsonConverter = JsonSerializers.get()
        lateinit var bindings: EditFormBinding
        // Set only by configure; handleResponse reads its propertyName, so configure must run
        // before any response is built.
        private lateinit var config: UserTypeSetting

        // IS_CREW_USER means an existing user was picked and only userId is checked; NOT_CREW_USER
        // means a name and a valid phone must be entered.
        enum class Mode {
            IS_CREW_USER,
            NOT_CREW_USER
        }

        // Non-null only in IS_CREW_USER, because applyMode clears it when switching to
        // NOT_CREW_USER.
        private var userId: String? = null
        private var mode = Mode.NOT_CREW_USER

        private fun launchContactPicker(
            config: UserTypeSetting,
            fragment: Fragment?
        ) {
            // The picker opens only when the callback's action runs, which PermissionCallback does
            // on grant or when the request is unavailable, not on denial.
            permissionsPrompter.requestPermissions(PermissionType.CONTACTS, PermissionCallback {
                val inviteConfig = buildInviteConfig(config = config)
                // The picker's index in its parent is used as the request code
                val index = (this.parent as ViewGroup).indexOfChild(this)

                val args = InviteByContactsActivity.createArgumentsFull(
                    false,
                    null,
                    emptySet(),
                    inviteConfig,
                    SelectionMode.SINGLE_SELECT_MODE,
                    false)

                // With a null fragment the intent is built but nothing is started.
                val intent = Intent(context, InviteByContactsActivity::class.java)
                intent.putExtras(args)
                // handleContactResult later receives this same index as viewHandle, so the child
                // order in the parent must not change while the picker is open.
                fragment?.startActivityForResult(intent, index)
            })
        }

        private fun focusNameField() {
            // Places the cursor after any existing text before focusing; a null text counts as
            // length 0.
            bindings.firstField.setSelection(bindings.firstField.text?.length ?: 0)
            bindings.firstField.requestFocus()
        }

        private fun focusPhoneField() {
            bindings.secondField.setSelection(bindings.secondField.text?.length ?: 0)
            bindings.secondField.requestFocus()
        }

        // Starts with every flag off and turns one on per recognised type string; unknown strings
        // are ignored and a null list leaves all flags off. For example ["USERS", "ADDRESS_BOOK"]
        // gives showCrewUsers and showPhoneContacts true and showOrgMembers false.
        private fun buildInviteConfig(config: UserTypeSetting): ShowContactTypes {
            var base = ShowContactTypes(
                showPhoneContacts = false,
                showCrewUsers = false,
                showOrgMembers = false
            )
            config.supportedUserTypes?.map {
                base = when (it) {
                    "USERS" -> base.copy(showCrewUsers = true)
                    "ADDRESS_BOOK" -> base.copy(showPhoneContacts = true)
                    "ORGANIZATION_MEMBERS" -> base.copy(showOrgMembers = true)
                    else -> base
                }
            }

            return base
        }

        // setCrewUserVisibility sets mode itself; this method only stores userId alongside it, and
        // the userId argument is ignored for NOT_CREW_USER.
        private fun applyMode(next: Mode, userId: String? = null) {
            when (next) {
                Mode.NOT_CREW_USER -> {
                    this.setCrewUserVisibility(false)
                    this.userId = null
                }
                Mode.IS_CREW_USER -> {
                    this.setCrewUserVisibility(true)
                    this.userId = userId
                }
            }
        }

        // Once attached to thirdField, any edit the user makes there drops the picked user and
        // returns to NOT_CREW_USER with an empty phone field.
        private val textWatcher = object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                applyMode(Mode.NOT_CREW_USER)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }

        private fun setCrewUserVisibility(visible: Boolean) {
            when (visible) {
                true -> {
                    mode = Mode.IS_CREW_USER
                    // The watcher is removed before setText and re-added after it, so the
                    // programmatic text does not fire afterTextChanged and undo the switch to
                    // IS_CREW_USER.
                    bindings.thirdField.removeTextChangedListener(textWatcher)
                    bindings.thirdField.setText("(415) 555-1212")
                    bindings.thirdField.visibility = View.VISIBLE
                    bindings.secondField.visibility = View.GONE
                    bindings.thirdField.addTextChangedListener(textWatcher)
                }
                false -> {
                    mode = Mode.NOT_CREW_USER
                    // The watcher stays detached until the next switch to crew mode, so edits to
                    // the hidden field no longer change the mode.
                    bindings.thirdField.removeTextChangedListener(textWatcher)
                    bindings.thirdField.visibility = View.GONE
                    bindings.secondField.visibility = View.VISIBLE
                    // Because the phone is cleared here, a caller that wants a number shown must
                    // set it after applyMode, as handleContactResult does.
                    bindings.secondField.setText("")
                    focusPhoneField()
                }
            }
        }

        override fun handleResponse(jsonObject: JsonObject): PropertyValueAdded {
            val name = bindings.firstField.text?.toString()
            val phone = bindings.secondField.text?.toString()

            // Validation
            when (mode) {
                Mode.IS_CREW_USER -> {
                    // A crew user only needs a user id; name and phone are not checked
                    if (userId.isNullOrEmpty()) {
                        return PropertyValueAdded.IS_REQUIRED
                    }
                }
                Mode.NOT_CREW_USER -> {
                    // The phone is trimmed and pretty-printed only for the validity check; the
                    // stored value is the field text as typed.
                    if (name.isNullOrBlank() || phone.isNullOrBlank()) {
                        return PropertyValueAdded.IS_REQUIRED
                    } else {
                        if (!PhoneNumbers.isValidNumber(PhoneNumbers.prettyPrintNumber(phone.trim()))) {
                            return PropertyValueAdded.INVALID_FORMAT
                        }
                    }
                }
            }

            // userId is null in NOT_CREW_USER mode; in IS_CREW_USER mode the name and phone field
            // texts are stored too, even though they are not checked.
            val value = ContactPickerPropertyResponse(
                userId,
                phone,
                name)

            jsonObject.add(config.propertyName, jsonConverter.toJsonTree(value))

            return PropertyValueAdded.SUCCESS
        }

        fun configure(config: UserTypeSetting, countryCode: String, fragment: Fragment?) {
            this.config = config
            // Hints come from the config's default value; a missing default leaves both hints
            // null.
            bindings.secondField.hint = config.defaultValue?.getPhone()
            bindings.firstField.hint = config.defaultValue?.getFullname()
            // Formats the phone text as the user types, using the conventions of the given country
            // code.
            bindings.secondField.addTextChangedListener(PhoneNumberFormattingTextWatcher(countryCode))

            bindings.saveButton.setOnClickListener {
                launchContactPicker(config, fragment)
            }
        }

        // Can be called on any picker in the same parent; viewHandle selects the target sibling,
        // and an index with no ContactPickerLayout there makes it return with no change.
        fun handleContactResult(viewHandle: Int, data: Intent) {
            val userJson = data.getStringExtra("user")
            // Only the "type" key is read here; the matching class below parses the whole user.
            val type = JsonSerializers.get().fromJson(userJson, JsonObject::class.java).get("type")?.asString
            val userView = (this.parent as ViewGroup).getChildAt(viewHandle).let { it as? ContactPickerLayout } ?: return
            // Any other type value, including a missing "type" key, leaves the target view
            // unchanged.
            if (type == "ExistingInvitableUser") {
                val user = JsonSerializers.get().fromJson(userJson, ExistingUserSelected::class.java)
                userView.applyMode(Mode.IS_CREW_USER, user.user.userId)
                userView.setName(user.user.fullName)
                userView.focusNameField()

            } else if (type == "NewInvitableUser") {
                val user = JsonSerializers.get().fromJson(userJson, PhoneContactSelected::class.java)
                // applyMode clears the phone field, so the number is set after it.
                userView.applyMode(Mode.NOT_CREW_USER)
                userView.setName(user.user.fullName)
                userView.setPhoneNumber(user.user.formatPhoneNumber())
                userView.focusPhoneField()
            }
        }

        override fun onFinishInflate() {
            super.onFinishInflate()
            // Binding comes before injection, and both must finish before configure touches
            // bindings.
            bindings = DataBindingUtil.bind(this)!!

            // Dependencies come from the component the hosting activity exposes as a system service
            ((context?.getSystemService("DAGGER_SERVICE")) as AddOnInstallComponent).inject(this)
        }

        private fun setName(name: String?) {
            bindings.firstField.setText(name)
        }

        private fun setPhoneNumber(phone: String?) {
            bindings.secondField.setText(phone)
        }
    }
