package io.crew.android.goldstar

import android.content.Intent
import androidx.navigation.findNavController
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J26: giving a gold star in a conversation starts at the recipient selector for that conversation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class GoldStarTest {

    @Test
    fun givingAGoldStarStartsAtTheRecipientSelector() {
        SignedIn.signIn()
        val conversation = SignedIn.call("POST", "/conversations", JSONObject().put("organizationId", SignedIn.organizationId).put("name", "Floor")).getString("id")
        val home = SignedIn.openHome()
        val screen = Robolectric.buildActivity(GoldStarActivity::class.java,
            Intent(home, GoldStarActivity::class.java).putExtra("conversationId", conversation)).setup().get()
        SignedIn.waitFor { screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.any { it is GoldStarRecipientFragment } }
        val navigation = screen.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.recipientSelectorFragment, navigation.currentDestination!!.id)
        assertEquals(conversation, navigation.currentBackStackEntry!!.arguments!!.getString("conversationId"))
    }
}
