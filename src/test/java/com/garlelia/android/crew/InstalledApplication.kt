package com.garlelia.android.crew

import android.Manifest
import android.content.Context
import androidx.startup.InitializationProvider
import com.garlelia.android.crew.geofence.PlacesStandIn
import com.garlelia.android.crew.push.PushServiceStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.CrewStubServer

/**
 * The manifest's Application as a device starts it, for tests run with
 * `@Config(application = InstalledApplication::class)`: a device grants the normal INTERNET
 * permission at install, Robolectric grants nothing, and Application.onCreate ends the process
 * without it. The grant comes first, then the device's key store (AndroidKeyStoreStandIn), the
 * certificate its owner installed (the stand-in's) and the backend: the stand-in server from stubs/ on a free port of this machine, which the network
 * preferences point at before the real onCreate reads them; after it, the device's push service starts. One server serves every test of the
 * run, as the app's network singletons outlive a test; its threads end with the run.
 */
class InstalledApplication : Application() {
    override fun onCreate() {
        shadowOf(this as android.app.Application).grantPermissions(Manifest.permission.INTERNET)
        AndroidKeyStoreStandIn.install()
        // A device's runtime has a default handler that the app's own handler hands on to.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}"); e.printStackTrace() }
        trustInstalled(server.certificate())
        getSharedPreferences("network_preferences", Context.MODE_PRIVATE).edit()
            .putString("networkEnvironment", "CUSTOM")
            .putString("custom_api", server.url())
            .putString("custom_web", server.url())
            .putString("custom_socket", server.url().replace("http", "ws") + "/ws")
            .commit()
        // A device creates the manifest's content providers before the Application; Robolectric
        // leaves them to the test. The startup provider starts ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
        // the device's push service (PushServiceStandIn), handing the app its token and the pushes the stand-in keeps for it
        PushServiceStandIn.start { token -> server.nextPush(token, 200) }
        // the places service the device's Play services reach (PlacesStandIn): the stand-in server's map of places
        PlacesStandIn.service = server.url()
    }

    /**
     * A device trusts the CA certificates its owner installed beside the system's: here the stand-in's
     * (its status page is https), added to the JVM's trusted certificates for the run.
     */
    private fun trustInstalled(certificate: java.security.cert.X509Certificate) {
        val store = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType())
        java.io.File(System.getProperty("java.home"), "lib/security/cacerts").inputStream().use { store.load(it, null) }
        store.setCertificateEntry("crew-stand-in", certificate)
        val file = java.io.File.createTempFile("trusted", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "changeit".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        System.setProperty("javax.net.ssl.trustStoreType", store.type)
    }

    companion object {
        /** The stand-in server of this run. */
        val server: CrewStubServer by lazy { CrewStubServer().also { it.start(0) } }
    }
}
