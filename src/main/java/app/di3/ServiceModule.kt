/*
 * Wires the app's network layer for Hilt. Most providers take the injected Retrofit and turn one
 * API interface into a working client with retrofit.create. The module also builds an OkHttpClient
 * and exposes OkHttpSocketClient as a SocketEmitter. It provides two app-wide PublishRelays, one
 * for socket events and one for stream payloads. Its Gson parses SocketEvent with
 * StreamEventDeserializer. Retrofit itself is injected into these methods and is not built here.
 */
package app.di3

import app.api.AddOnInstallApi
import app.api.OrgAddOnApi
import app.api.AppConfigApi
import app.api.AppVersionApi
import app.api.EmployeeAvailabilityApi
import app.api.BatchApi
import app.api.CalendarItemApi
import app.api.CardApi
import app.api.ConversationApi
import app.api.DecisionApi
import app.api.DocumentApi
import app.api.UrlApi
import app.api.ExperimentApi
import app.api.GroupApi
import app.api.HelpContentApi
import app.api.InboxApi
import app.api.ResourceFetchApi
import app.api.LocationApi
import app.api.MessageApi
import app.api.PolicyApi
import app.api.MembershipApi
import app.api.OrganizationApi
import app.api.ProfileApi
import app.api.RecurrenceScheduleApi
import app.api.ScheduleApi
import app.api.TaskApi
import app.api.TeamResourceApi
import app.api.UserProfileApi
import app.api.RelationshipApi
import app.api.UserApi
import app.api.WeekDefinitionApi
import com.jakewharton.rxrelay3.PublishRelay
import app.socket.MainSubscribeStreamPayload
import app.socket.OkHttpSocketClient
import app.socket.SocketEmitter
import app.socket.SocketEvent
import app.socket.StreamEventDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
class ServiceModule {

    /**
     * retrofit.create returns a dynamic proxy for the interface, and each annotated method call on
     * it becomes an HTTP request built by that Retrofit instance.
     */
    @Provides
    fun provideAddOnWebservice(retrofit: Retrofit): OrgAddOnApi {
        return retrofit.create(OrgAddOnApi::class.java)
    }
    @Provides
    fun provideAppConfigWebservice(retrofit: Retrofit): AppConfigApi {
        return retrofit.create(AppConfigApi::class.java)
    }

    @Provides
    fun provideAppVersionWebservice(retrofit: Retrofit): AppVersionApi {
        return retrofit.create(AppVersionApi::class.java)
    }

    @Provides
    fun provideAvailabilityWebservice(retrofit: Retrofit): EmployeeAvailabilityApi {
        return retrofit.create(EmployeeAvailabilityApi::class.java)
    }

    @Provides
    fun provideBatchWebservice(retrofit: Retrofit): BatchApi {
        return retrofit.create(BatchApi::class.java)
    }

    @Provides
    fun provideCalendarItemWebservice(retrofit: Retrofit): CalendarItemApi {
        return retrofit.create(CalendarItemApi::class.java)
    }

    @Provides
    fun provideCardWebservice(retrofit: Retrofit): CardApi {
        return retrofit.create(CardApi::class.java)
    }

    @Provides
    fun provideConversationWebservice(retrofit: Retrofit): ConversationApi {
        return retrofit.create(ConversationApi::class.java)
    }

    @Provides
    @JvmName("provideSocketConnection")
    internal fun provideSocketConnection(socket: OkHttpSocketClient): SocketEmitter {
        return socket
    }

    @Provides
    fun provideDocumentWebservice(retrofit: Retrofit): DocumentApi {
        return retrofit.create(DocumentApi::class.java)
    }

    /**
     * Dagger binds by return type, so the method name does not matter for injection. Here
     * UserProfileApi is provided by a method whose name mentions enterprise. Several other
     * providers below have names that also differ from their types.
     */
    @Provides
    fun provideEnterpriseWebservice(retrofit: Retrofit): UserProfileApi {
        return retrofit.create(UserProfileApi::class.java)
    }

    @Provides
    fun provideEntityWebservice(retrofit: Retrofit): UrlApi {
        return retrofit.create(UrlApi::class.java)
    }

    @Provides
    fun provideExperimentsWebservice(retrofit: Retrofit): ExperimentApi {
        return retrofit.create(ExperimentApi::class.java)
    }

    @Provides
    fun provideGroupsWebservice(retrofit: Retrofit): GroupApi {
        return retrofit.create(GroupApi::class.java)
    }

    @Provides
    fun provideHelpContentWebservice(retrofit: Retrofit): HelpContentApi {
        return retrofit.create(HelpContentApi::class.java)
    }

    /**
     * This provider is unscoped and builds with default settings. Each injection therefore gets
     * its own client, with a separate connection pool and dispatcher.
     */
    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    @Provides
    fun provideInboxEntryWebservice(retrofit: Retrofit): InboxApi {
        return retrofit.create(InboxApi::class.java)
    }

    @Provides
    fun provideIsServiceDownWebservice(retrofit: Retrofit): ResourceFetchApi {
        return retrofit.create(ResourceFetchApi::class.java)
    }

    @Provides
    fun provideLocationWebservice(retrofit: Retrofit): LocationApi {
        return retrofit.create(LocationApi::class.java)
    }

    @Provides
    fun provideMessagesWebservice(retrofit: Retrofit): MessageApi {
        return retrofit.create(MessageApi::class.java)
    }

    @Provides
    fun provideDecisionWebservice(retrofit: Retrofit): DecisionApi {
        return retrofit.create(DecisionApi::class.java)
    }

    @Provides
    fun provideOptInPolicyWebservice(retrofit: Retrofit): PolicyApi {
        return retrofit.create(PolicyApi::class.java)
    }

    @Provides
    fun provideOrganizationPolicyWebservice(retrofit: Retrofit): AddOnInstallApi {
        return retrofit.create(AddOnInstallApi::class.java)
    }

    @Provides
    fun provideOrganizationGroupsWebservice(retrofit: Retrofit): MembershipApi {
        return retrofit.create(MembershipApi::class.java)
    }

    @Provides
    fun provideOrganizationSettingsWebservice(retrofit: Retrofit): OrganizationApi {
        return retrofit.create(OrganizationApi::class.java)
    }

    @Provides
    fun provideProfileWebservice(retrofit: Retrofit): ProfileApi {
        return retrofit.create(ProfileApi::class.java)
    }

    @Provides
    fun provideRecurrenceScheduleWebservice(retrofit: Retrofit): RecurrenceScheduleApi {
        return retrofit.create(RecurrenceScheduleApi::class.java)
    }

    @Provides
    fun provideScheduleWebservice(retrofit: Retrofit): ScheduleApi {
        return retrofit.create(ScheduleApi::class.java)
    }

    @Provides
    fun provideTaskWebservice(retrofit: Retrofit): TaskApi {
        return retrofit.create(TaskApi::class.java)
    }

    @Provides
    fun provideZaldaNixWebservice(retrofit: Retrofit): TeamResourceApi {
        return retrofit.create(TeamResourceApi::class.java)
    }

    @Provides
    fun provideUserRelationshipsWebservice(retrofit: Retrofit): RelationshipApi {
        return retrofit.create(RelationshipApi::class.java)
    }

    @Provides
    fun provideUserWebservice(retrofit: Retrofit): UserApi {
        return retrofit.create(UserApi::class.java)
    }

    @Provides
    @Singleton
    fun provideSocketEventSubject(): PublishRelay<SocketEvent> {
        return PublishRelay.create()
    }

    /**
     * Scoped as a singleton for the same reason as the socket event relay: every injection must
     * reach the same instance.
     */
    @Provides
    @Singleton
    fun provideMainSubscribeStreamSubject(): PublishRelay<MainSubscribeStreamPayload> {
        return PublishRelay.create()
    }

    @Provides
    fun provideWeekDefinitionWebservice(retrofit: Retrofit): WeekDefinitionApi {
        return retrofit.create(WeekDefinitionApi::class.java)
    }


    @Provides
    @Reusable
    fun createGson(adapter: StreamEventDeserializer): Gson {

        return GsonBuilder()
                .registerTypeAdapter(SocketEvent::class.java, adapter)
                .create()
    }
}
