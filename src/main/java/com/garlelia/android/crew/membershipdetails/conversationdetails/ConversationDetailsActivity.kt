/*
 * Shows the conversation details screen once a signed-in user, a conversation id and a readable
 * mode are all present. createArgs builds the extras that onCreate checks. When all three are
 * present, onCreate inflates the layout, configures the toolbar and keeps the details fragment
 * declared in that layout. Otherwise it logs a warning and calls reportInvalidBundle and then
 * finishActivity. Activity results are passed to that fragment before the base class sees them.
 */
package com.garlelia.android.crew.membershipdetails.conversationdetails

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import com.garlelia.android.crew.R
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsMode
import app.base.Navigator
import app.coworkers2.DeliveryExceptionScreen
import app.base.UserActivity
import org.slf4j.LoggerFactory

class ConversationDetailsActivity : UserActivity(), Navigator, DeliveryExceptionScreen {

    private var detailFragment : ConversationDetailsFragment? = null

    private val logTag = "CnvrstnDtlActvty"

    private val logger = LoggerFactory.getLogger(logTag)


    companion object {

        // The keys written here must match the ones onCreate reads. Storing CONVERSATION by name
        // lets the later valueOf call succeed.
        fun createArgs(
            conversationId: String
        ) : Bundle {

            val args = Bundle()

            args.putString("conversationId", conversationId)
            args.putString("ConversationDetailMode", MembershipDetailsMode.CONVERSATION.name)

            return args

        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val noUserId = TextUtils.isEmpty(getSignedInUserId())

        val noConversationId = TextUtils.isEmpty(intent.getStringExtra("conversationId"))

        val modeStr = intent.getStringExtra("ConversationDetailMode") ?: ""

        // valueOf throws for any name that is not a constant. A missing extra becomes "" and is
        // caught here, so detailMode ends up null.
        val detailMode = try {

            MembershipDetailsMode.valueOf(modeStr)

        } catch (ex : Exception) {

            null

        }

        val noMode = (detailMode == null)


        if ( !noUserId && !noConversationId && !noMode ) {

            setContentView(R.layout.conversation_detail_activity_layout)

            // this sets the toolbar from xml
            setUpToolbar()

        }
        else {

            logger.warn("#onCreate: noUserId || noConversationId || noMode")

            reportInvalidBundle()
            finishActivity()

        }

    }


    private fun setUpToolbar() {

        val toolbar = findViewById(R.id.home_activity_toolbar) as Toolbar

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setDisplayShowHomeEnabled(true)

        val title = applicationContext.resources.getString(R.string.conversation_details)

        supportActionBar?.title = title

        // Because of the safe cast, this stays null when the layout holds no fragment of this
        // type. It also stays null on the invalid-bundle path, where this method never runs.
        detailFragment = supportFragmentManager.findFragmentById(R.id.conversation_detail_fragment) as? ConversationDetailsFragment
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // The fragment gets the result first. This is a no-op when detailFragment is null.
        detailFragment?.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }

}
