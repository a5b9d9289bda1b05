/*
 * Decides whether a user must acknowledge a privacy policy update by comparing the user's last
 * acknowledgement time with the config's update time. fetchPrivacyPolicy combines the user's live,
 * non-null record with the first present app config. PrivacyPolicyCombiner builds a PrivacyPolicy
 * from each pair, and equal results in a row are dropped.
 */
package app.update

import app.config3.AppConfigRepository
import app.data.UserRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.model.User
import app.rx3.unwrapOptional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.BackpressureStrategy
import io.crew.android.models.appconfig.AppConfig
import io.reactivex.rxjava3.functions.BiFunction

class PrivacyPolicyFetcher(
    private val userId: String,
    private val userRepository: UserRepository,
    private val appConfigRepository: AppConfigRepository,
) {

    fun fetchPrivacyPolicy(): Observable<PrivacyPolicy> {
        // combineLatest emits nothing until both streams have emitted; because the config stream
        // takes one value, later user changes are compared against that first config.
        return Observable.combineLatest(
            userRepository
                .getUserLive(userId)
                .filterNonNull()
                .toFlowable()
                .toObservable(),
            // The repository is on RxJava 2; its relay reaches this chain as a Publisher.
            Observable.fromPublisher(appConfigRepository.appConfigRelayObservable.toFlowable(BackpressureStrategy.LATEST))
                .unwrapOptional()
                .map { it!! }
                .take(1),
            PrivacyPolicyCombiner()
        ).distinctUntilChanged()
    }

    class PrivacyPolicyCombiner : BiFunction<User, AppConfig, PrivacyPolicy> {
        override fun apply(user: User, appConfig: AppConfig): PrivacyPolicy {
            val limit = appConfig.privacyPolicyUpdate?.updatedAt
            val value = user.lastPrivacyPolicyAcknowledgedAt ?: 0L

            // A user who never acknowledged counts as time 0. With no update in the config,
            // acknowledgement is never required. Example: acknowledged at 100 with the update at
            // 200 gives true; acknowledged at 200 or later gives false.
            return if (limit != null && value < limit) {
                PrivacyPolicy(
                    requiresAcknowledgement = true,
                    title = appConfig.privacyPolicyUpdate?.title,
                    body = appConfig.privacyPolicyUpdate?.body,
                )
            } else {
                PrivacyPolicy(
                    requiresAcknowledgement = false,
                )
            }
        }
    }
}
