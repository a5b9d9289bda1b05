/*
 * Serializable Gson model holding a single form token. Two contexts are equal exactly when their
 * tokens are equal, which includes both tokens being null.
 */
package addon

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FormContext : Serializable {
    @SerializedName("token")
    private var token: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormContext) return false

        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int = token!!.hashCode()

    override fun toString(): String = "FormContext(token=$token)"
}
