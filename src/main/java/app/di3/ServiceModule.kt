package app.di3

import app.api.AddOnInstallApi
import app.api.AddOnWebservice
import app.api.AppConfigWebservice
import app.api.AppVersionWebservice
import app.api.AvailabilityWebservice
import app.api.BatchWebService
import app.api.CalendarItemWebservice
import app.api.CardWebService
import app.api.ConversationWebservice
import app.api.DecisionWebservice
import app.api.DocumentWebservice
import app.api.EntityWebservice
import app.api.ExperimentsWebservice
import app.api.GroupsWebservice
import app.api.HelpContentWebservice
import app.api.InboxEntryWebservice
import app.api.IsServiceDownWebservice
import app.api.LocationWebservice
import app.api.MessagesWebservice
import app.api.OptInPolicyWebservice
import app.api.OrganizationGroupsWebservice
import app.api.OrganizationWebservice
import app.api.ProfileWebservice
import app.api.RecurrenceScheduleWebservice
import app.api.ScheduleWebservice
import app.api.TaskWebService
import app.api.ZaldaNixWebservice
import app.api.UserProfileApi
import app.api.UserRelationshipsWebservice
import app.api.UserWebservice
import app.api.WeekDefinitionWebservice
import app.event.EventSubject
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
import dagger.hilt.android.components.ApplicationComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Bindings live in the application component. Providers without a scope annotation run again for
 * every injection.
 */
@InstallIn(ApplicationComponent::class)
@Module
class ServiceModule {

    @Provides
    fun provideAddOnWebservice(retrofit: Retrofit): AddOnWebservice {
        // retrofit.create builds an implementation of the interface from its annotations. These
        // providers are unscoped, so each injection gets a new instance from the shared Retrofit.
        return retrofit.create(AddOnWebservice::class.java)
    }
    @Provides
    fun provideAppConfigWebservice(retrofit: Retrofit): AppConfigWebservice {
        return retrofit.create(AppConfigWebservice::class.java)
    }

    @Provides
    fun provideAppVersionWebservice(retrofit: Retrofit): AppVersionWebservice {
        return retrofit.create(AppVersionWebservice::class.java)
    }

    @Provides
    fun provideAvailabilityWebservice(retrofit: Retrofit): AvailabilityWebservice {
        return retrofit.create(AvailabilityWebservice::class.java)
    }

    @Provides
    fun provideBatchWebservice(retrofit: Retrofit): BatchWebService {
        return retrofit.create(BatchWebService::class.java)
    }

    @Provides
    fun provideCalendarItemWebservice(retrofit: Retrofit): CalendarItemWebservice {
        return retrofit.create(CalendarItemWebservice::class.java)
    }

    @Provides
    fun provideCardWebservice(retrofit: Retrofit): CardWebService {
        return retrofit.create(CardWebService::class.java)
    }

    @Provides
    fun provideConversationWebservice(retrofit: Retrofit): ConversationWebservice {
        return retrofit.create(ConversationWebservice::class.java)
    }

    /**
     * This binds OkHttpSocketClient as SocketEmitter. Whether callers share one emitter depends
     * only on OkHttpSocketClient's own scope.
     */
    @Provides
    fun provideSocketConnection(socket: OkHttpSocketClient): SocketEmitter {
        return socket
    }

    @Provides
    fun provideDocumentWebservice(retrofit: Retrofit): DocumentWebservice {
        return retrofit.create(DocumentWebservice::class.java)
    }

    /**
     * Dagger binds by return type, not method name, so this provides UserProfileApi.
     */
    @Provides
    fun provideEnterpriseWebservice(retrofit: Retrofit): UserProfileApi {
        return retrofit.create(UserProfileApi::class.java)
    }

    @Provides
    fun provideEntityWebservice(retrofit: Retrofit): EntityWebservice {
        return retrofit.create(EntityWebservice::class.java)
    }

    @Provides
    fun provideExperimentsWebservice(retrofit: Retrofit): ExperimentsWebservice {
        return retrofit.create(ExperimentsWebservice::class.java)
    }

    @Provides
    fun provideGroupsWebservice(retrofit: Retrofit): GroupsWebservice {
        return retrofit.create(GroupsWebservice::class.java)
    }

    @Provides
    fun provideHelpContentWebservice(retrofit: Retrofit): HelpContentWebservice {
        return retrofit.create(HelpContentWebservice::class.java)
    }

    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    @Provides
    fun provideInboxEntryWebservice(retrofit: Retrofit): InboxEntryWebservice {
        return retrofit.create(InboxEntryWebservice::class.java)
    }

    @Provides
    fun provideIsServiceDownWebservice(retrofit: Retrofit): IsServiceDownWebservice {
        return retrofit.create(IsServiceDownWebservice::class.java)
    }

    @Provides
    fun provideLocationWebservice(retrofit: Retrofit): LocationWebservice {
        return retrofit.create(LocationWebservice::class.java)
    }

    @Provides
    fun provideMessagesWebservice(retrofit: Retrofit): MessagesWebservice {
        return retrofit.create(MessagesWebservice::class.java)
    }

    @Provides
    fun provideDecisionWebservice(retrofit: Retrofit): DecisionWebservice {
        return retrofit.create(DecisionWebservice::class.java)
    }

    @Provides
    fun provideOptInPolicyWebservice(retrofit: Retrofit): OptInPolicyWebservice {
        return retrofit.create(OptInPolicyWebservice::class.java)
    }

    /**
     * Dagger binds by return type, not method name, so this provides AddOnInstallApi.
     */
    @Provides
    fun provideOrganizationPolicyWebservice(retrofit: Retrofit): AddOnInstallApi {
        return retrofit.create(AddOnInstallApi::class.java)
    }

    @Provides
    fun provideOrganizationGroupsWebservice(retrofit: Retrofit): OrganizationGroupsWebservice {
        return retrofit.create(OrganizationGroupsWebservice::class.java)
    }

    @Provides
    fun provideOrganizationSettingsWebservice(retrofit: Retrofit): OrganizationWebservice {
        return retrofit.create(OrganizationWebservice::class.java)
    }

    @Provides
    fun provideProfileWebservice(retrofit: Retrofit): ProfileWebservice {
        return retrofit.create(ProfileWebservice::class.java)
    }

    @Provides
    fun provideRecurrenceScheduleWebservice(retrofit: Retrofit): RecurrenceScheduleWebservice {
        return retrofit.create(RecurrenceScheduleWebservice::class.java)
    }

    @Provides
    fun provideScheduleWebservice(retrofit: Retrofit): ScheduleWebservice {
        return retrofit.create(ScheduleWebservice::class.java)
    }

    @Provides
    fun provideTaskWebservice(retrofit: Retrofit): TaskWebService {
        return retrofit.create(TaskWebService::class.java)
    }

    @Provides
    fun provideZaldaNixWebservice(retrofit: Retrofit): ZaldaNixWebservice {
        return retrofit.create(ZaldaNixWebservice::class.java)
    }

    @Provides
    fun provideUserRelationshipsWebservice(retrofit: Retrofit): UserRelationshipsWebservice {
        return retrofit.create(UserRelationshipsWebservice::class.java)
    }

    @Provides
    fun provideUserWebservice(retrofit: Retrofit): UserWebservice {
        return retrofit.create(UserWebservice::class.java)
    }

    @Provides
    @Singleton
    fun provideSocketEventSubject(): EventSubject<SocketEvent> {
        return EventSubject.create()
    }

    /**
     * This is shared for the same reason as the socket event subject. Publishers and subscribers
     * must receive one instance.
     */
    @Provides
    @Singleton
    fun provideMainSubscribeStreamSubject(): EventSubject<MainSubscribeStreamPayload> {
        return EventSubject.create()
    }

    @Provides
    fun provideWeekDefinitionWebservice(retrofit: Retrofit): WeekDefinitionWebservice {
        return retrofit.create(WeekDefinitionWebservice::class.java)
    }


    @Provides
    @Reusable
    fun createGson(adapter: StreamEventDeserializer): Gson {

        // registerTypeAdapter applies the deserializer to the exact type SocketEvent, not to its
        // subtypes.
        return GsonBuilder()
                .registerTypeAdapter(SocketEvent::class.java, adapter)
                .create()
    }
}
