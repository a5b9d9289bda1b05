/*
 * A callback whose defaults report every response as PropertyValueAdded.SUCCESS and ignore errors,
 * so implementers override only what they need.
 */
package app.addons3

import com.garlelia.android.crew.ui.addon.authentication.PropertyValueAdded
import com.google.gson.JsonObject

interface PropertyValueCallback
{
    fun handleResponse(jsonObject: JsonObject): PropertyValueAdded = PropertyValueAdded.SUCCESS

    fun onError(error: String) 
    {
       // no-op
    }
}
