/*
 * Supplies app-wide objects to a dependency graph: each provide method re-exposes an instance it
 * is handed under an interface it implements, reads an existing singleton or Application field, or
 * builds a new object. provideApplication casts the Context, and the logger, handler, resources,
 * application context and connectivity stream are then read from that Application. The three
 * String providers compute the API address, current user id and access token on each call rather
 * than storing them.
 */
package app.di2

import app.analytics.ClientEventTracker
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import calendar2.AllCalendarLoader
import com.garlelia.android.crew.Application
import app.config2.AppConfig2
import app.events4.EventBus
import app.events3.EventBusHolder
import app.config2.getAccessToken
import app.image.GlideImageCache
import app.image.ImageLoader
import app.image.ImageLoaderImpl
import app.image.ImageRequestBuilder
import app.image.ImageUrlBuilder
import app.image.UrlBuilder
import io.crew.home.calendar.CalendarViewModelActions
import logging.Logger
import permissions.PermissionStatus
import api.RequestSender
import app.addons.ConnectedUserCache
import chat.typing.MediaUploader
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.rxjava3.core.Observable
import hu.akarnokd.rxjava3.bridge.RxJavaBridge

class CoreAppModule {

    /**
     * Hands the loader on unchanged under the CalendarViewModelActions type; the image cache,
     * image loader and URL builder below are bound the same way, with no wrapper or copy.
     */
    fun provideCalendarDataLoader(
        allCalendarDataRestfulLoader: AllCalendarLoader
    ): CalendarViewModelActions = allCalendarDataRestfulLoader

    fun provideLogger(application: Application): Logger = application.logger

    /**
     * The Context given here must be the Application object itself; any other Context makes the
     * cast throw ClassCastException.
     */
    fun provideApplication(context: Context): Application = context as Application

    fun provideCache(cache: GlideImageCache): ImageLoader = cache

    fun provideDataProvider(provider: ImageLoaderImpl): ImageRequestBuilder = provider

    fun provideRepository(repository: ImageUrlBuilder): UrlBuilder = repository

    /**
     * Each call builds a new MediaUploader and returns it as the RequestSender.
     */
    fun provideThreadScheduler(): RequestSender = MediaUploader()

    /**
     * Walks the config's network preferences down to the API address; nothing here caches it, so a
     * changed address is picked up on the next call.
     */
    fun provideServerUrl(config: AppConfig2): String = config.networkPreferences.getNetworkAddresses().getApiAddress()

    /**
     * The signed-in person's id; empty once they signed out (screens still open until onboarding restarts).
     */
    fun provideCurrentUserId(config: AppConfig2): String = config.scopeTracker.getUser()?.id.orEmpty()

    /**
     * Reads the token from the Application singleton; a null token becomes an empty string, so
     * callers never receive null.
     */
    fun provideAuthToken(config: AppConfig2): String = Application.getInstance().getAccessToken().orEmpty()

    fun provideConfig(): AppConfig2 = AppConfig2.getInstance()

    fun provideSessionStore(): ConnectedUserCache = ConnectedUserCache.getInstance()

    fun provideApplicationContext(application: Application): Context = application.applicationContext

    fun provideClock(): ClientEventTracker = ClientEventTracker.Holder.getInstance()

    fun provideHandler(application: Application): Handler = application.handler

    fun provideEventBus(): EventBus = EventBusHolder.getBus()

    /**
     * ReactiveNetwork's rx2 stream is converted by RxJavaBridge so that consumers get an RxJava 3
     * Observable.
     */
    fun provideNetworkConnectivity(application: Application): Observable<Connectivity> = RxJavaBridge.toV3Observable(ReactiveNetwork.observeNetworkConnectivity(application))

    fun provideStringResolver(): PermissionStatus = PermissionStatus()

    fun provideResources(application: Application): Resources = application.resources

}
