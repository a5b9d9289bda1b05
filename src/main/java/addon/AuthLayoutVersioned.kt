/*
 * Wraps the single layout found under the JSON key "v2", and delegates equality, hashing and the
 * string form to it.
 */
package addon

import com.google.gson.annotations.SerializedName

class AuthLayoutVersioned {

    /**
     * This lateinit field stays unset if "v2" is absent, so every method here would throw.
     */
    @SerializedName("v2")
    private lateinit var authLayoutV2: AuthLayout

    fun getAuthLayoutV2(): AuthLayout {
        return authLayoutV2
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthLayoutVersioned) return false
        if (authLayoutV2 != other.authLayoutV2) return false
        return true
    }

    override fun hashCode(): Int {
        return authLayoutV2.hashCode()
    }

    override fun toString(): String {
        return "AuthLayoutVersioned(authLayoutV2=$authLayoutV2)"
    }
}
