/*
 * Shows the group details screen once a signed-in user, a group id and a readable mode are all
 * present. createArgs writes the "groupId" and "mode" extras that onCreate checks. These keys
 * differ from the conversation screen's keys, so the two sets of arguments are not
 * interchangeable. A valid bundle leads to the layout, the toolbar setup and the lookup of the
 * details fragment. An invalid one is logged, reported and finished, and activity results go to
 * the fragment before the base class.
 */
package com.garlelia.android.crew.membershipdetails.groupdetails

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import com.garlelia.android.crew.R
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsMode
import app.base.UserActivity
import org.slf4j.LoggerFactory

class GroupDetailsActivity : UserActivity() {

    private var detailFragment : GroupDetailsFragment? = null

    private val logger = LoggerFactory.getLogger("GrpDtlsActvty")


    companion object {

        fun createArgs(groupId: String) : Bundle {

            val args = Bundle()

            args.putString("groupId", groupId)
            // The mode must be a constant name, or the valueOf call in onCreate fails and the
            // screen closes.
            args.putString("mode", MembershipDetailsMode.GROUP.name)

            return args

        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intentInst = intent

        val noGroupId = TextUtils.isEmpty(intentInst.getStringExtra("groupId"))

        val userId = getSignedInUserId()

        val noUserId = TextUtils.isEmpty(userId)

        val modeInput = intentInst.getStringExtra("mode") ?: ""

        // Any name that is not a constant, including the "" used for a missing extra, makes mode
        // null.
        val mode = try {
            MembershipDetailsMode.valueOf(modeInput)
        }
        catch (ex: Exception) {
            null
        }

        val noMode = (mode == null)

        if ( !noUserId && !noGroupId && !noMode ) {

            setContentView(R.layout.group_detail_activity_layout)

            // this sets the toolbar from xml
            setUpToolbar()

        } else {

            logger.warn("#onCreate: noUserId || noGroupId || noMode")

            reportInvalidBundle()
            finishActivity()

        }

    }


    private fun setUpToolbar() {

        val toolbar = findViewById(R.id.home_activity_toolbar) as Toolbar

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Unlike the conversation screen, this title is a literal rather than a string resource.
        supportActionBar?.title = "Group Details"

        // Stays null if the layout has no GroupDetailsFragment, and then onActivityResult forwards
        // nothing.
        detailFragment = supportFragmentManager.findFragmentById(R.id.group_detail_fragment) as? GroupDetailsFragment
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        detailFragment?.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }

}
