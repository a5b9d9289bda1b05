package com.garlelia.android.crew

import android.Manifest
import android.content.Context
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.CrewStubServer

/**
 * The manifest's Application as a device starts it, for tests run with
 * `@Config(application = InstalledApplication::class)`: a device grants the normal INTERNET
 * permission at install, Robolectric grants nothing, and Application.onCreate ends the process
 * without it. The grant comes first, then the device's key store (AndroidKeyStoreStandIn) and the
 * backend: the stand-in server from stubs/ on a free port of this machine, which the network
 * preferences point at before the real onCreate reads them. One server serves every test of the
 * run, as the app's network singletons outlive a test; its threads end with the run.
 */
class InstalledApplication : Application() {
    override fun onCreate() {
        shadowOf(this as android.app.Application).grantPermissions(Manifest.permission.INTERNET)
        AndroidKeyStoreStandIn.install()
        // A device's runtime has a default handler that the app's own handler hands on to.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}"); e.printStackTrace() }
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
    }

    companion object {
        /** The stand-in server of this run. */
        val server: CrewStubServer by lazy { CrewStubServer().also { it.start(0) } }
    }
}
