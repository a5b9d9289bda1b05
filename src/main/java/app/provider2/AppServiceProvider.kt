/*
 * Reads the application's dependency container through the application context and returns its
 * crew scope or account id.
 */
package app.provider2

import app.resources4.getAppDependencies
import app.scope.CrewScope
import android.app.Application

class AppServiceProvider {

    fun provideRepository(app: Application): CrewScope =
        app.applicationContext.getAppDependencies().crewScope()

    fun provideAccountId(app: Application): String =
        app.applicationContext.getAppDependencies().accountId()
}
