package com.garlelia.android.crew.push

import com.google.firebase.iid.FirebaseInstanceId
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * STAND-IN (GUIDE §6) for Firebase's instance id on a device without Google's services (no Firebase
 * project is configured here, so no default FirebaseApp exists): the instance holds no token of its
 * own, as before Google has issued one, so the app uses the token its push service handed it.
 */
@Implements(FirebaseInstanceId::class)
class FirebaseInstanceIdStandIn {
    @Implementation
    fun getToken(): String? = null

    companion object {
        /** The one instance, made as Robolectric makes a shadowed object, without the constructor (which needs a FirebaseApp). */
        private val one: FirebaseInstanceId by lazy {
            val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
            (unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, FirebaseInstanceId::class.java) as FirebaseInstanceId)
                .also { FirebaseInstanceId::class.java.getDeclaredMethod("\$\$robo\$init").apply { isAccessible = true }.invoke(it) }
        }

        @JvmStatic @Implementation
        fun getInstance(): FirebaseInstanceId = one
    }
}
