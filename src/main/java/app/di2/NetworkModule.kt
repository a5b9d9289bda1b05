/*
 * The HTTP stack is built as a chain: a disk cache feeds the OkHttpClient, the client and a Gson
 * feed the unqualified Retrofit, and each webservice interface is created from that Retrofit. The
 * @Named("plain") Retrofit skips that client and its interceptors, using Retrofit's own default
 * client and converter. Both Retrofits take their base address from AppConfig2 through apiBaseUrl,
 * and as singletons they keep the address read when first built.
 */
package app.di2

import api2.CrewSession
import api2.OrganizationRequest
import api2.UserAgentProvider
import app.api.VoipApi
import app.config2.AppConfig2
import app.conversation.api.ConversationApi
import app.conversation.api.GroupApi
import app.conversation.api.LoginApi
import app.message.reactions.MessageReportApi
import app.network.CacheErrorInterceptor
import app.network2.CacheEventListener
import app.network2.CrewHeaderInterceptor
import app.socket.SocketConfig
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.EntityEventsFetcher
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.WebSocketListener
import app.reconciliation.ProcessingExceptionsWebservice
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.Locale
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * Network bindings: the HTTP cache and client (which signs each request with the session's
 * headers), the Retrofit instances on the configured API
 * address and the webservices created from them.
 */
@Module
class NetworkModule {

    /**
     * Kept in the http-cache folder of the app's cache directory; a singleton, so every client
     * shares one cache there.
     */
    @Provides
    @Singleton
    fun provideHttpCache(application: Application): Cache =
        Cache(File(application.cacheDir, HTTP_CACHE_DIR), HTTP_CACHE_SIZE)

    /**
     * Both are application interceptors, so they run in the order added, cacheErrorInterceptor
     * first, and outside the cache, so the headers CrewHeaderInterceptor adds are on the request
     * the cache sees.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(cache: Cache, cacheErrorInterceptor: CacheErrorInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(cacheErrorInterceptor)
            .addInterceptor(CrewHeaderInterceptor())
            .build()

    /**
     * Any WebSocketListener injected from this graph is the CacheEventListener.
     */
    @Provides
    fun provideCacheListener(listener: CacheEventListener): WebSocketListener = listener

    /**
     * Obtained through getInstance rather than built by Dagger; unscoped, so the call is made on
     * each injection.
     */
    @Provides
    fun provideCrewConfigInstance(): EntityEventsFetcher = EntityEventsFetcher.getInstance()

    /**
     * serializeNulls writes null fields as JSON null instead of dropping them.
     */
    @Provides
    @Singleton
    fun provideConfiguredGson(): Gson = GsonBuilder().serializeNulls().create()

    /**
     * Retrofit on the API address with the given client and Gson.
     */
    @Provides
    @Singleton
    fun provideAuthenticatedRetrofit(okHttpClient: OkHttpClient, appConfig: AppConfig2, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(apiBaseUrl(appConfig))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()

    /**
     * Retrofit on the API address with Retrofit's own client and a plain Gson.
     */
    @Provides
    @Singleton
    @Named("plain")
    fun provideRetrofit(appConfig: AppConfig2): Retrofit =
        Retrofit.Builder()
            .baseUrl(apiBaseUrl(appConfig))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()

    /**
     * Each webservice comes from the unqualified Retrofit, so its calls go through the client's
     * cache and interceptors; unscoped, so every injection creates a new proxy.
     */
    @Provides
    fun provideAuthWebservice(client: Retrofit): ConversationApi = client.create(ConversationApi::class.java)

    @Provides
    fun provideGroupCreateWebservice(client: Retrofit): GroupApi = client.create(GroupApi::class.java)

    @Provides
    fun provideIncidentsWebservice(client: Retrofit): MessageReportApi = client.create(MessageReportApi::class.java)

    @Provides
    fun provideLoginWebservice(client: Retrofit): LoginApi = client.create(LoginApi::class.java)

    @Provides
    fun provideProcessingWebservice(client: Retrofit): ProcessingExceptionsWebservice = client.create(ProcessingExceptionsWebservice::class.java)

    @Provides
    fun provideTwilioVoipWebservice(client: Retrofit): VoipApi = client.create(VoipApi::class.java)

    @Provides
    fun provideSessionHeaders(): OrganizationRequest = OrganizationRequest()

    @Provides
    fun provideUserAgent(userAgentProvider: UserAgentProvider): String = userAgentProvider.getUserAgent()

    /**
     * BCP 47 tag of the default locale at injection time, such as en-US for English in the United
     * States.
     */
    @Provides
    fun provideLocaleBcp47(): String = Locale.getDefault().toLanguageTag()

    /**
     * The session is the socket's configuration.
     */
    @Provides
    fun provideAnalyticsConfig(crewSession: CrewSession): SocketConfig = crewSession

    /**
     * Used by both Retrofit providers, so they share one base address.
     */
    private fun apiBaseUrl(appConfig: AppConfig2): String {
        val address = appConfig.networkPreferences.getNetworkAddresses().getApiAddress()
        // Retrofit resolves relative paths only against a base URL that ends in a slash.
        return if (address.endsWith("/")) address else "$address/"
    }

    private companion object {
        const val HTTP_CACHE_DIR = "http-cache"
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes; the L keeps the product a Long.
         */
        const val HTTP_CACHE_SIZE = 10L * 1024 * 1024
    }
}
