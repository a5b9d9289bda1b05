package app.reactions

import app.config3.AppConfigRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import app.rx3.unwrapOptional
import com.garlelia.android.crew.ui.common.popupoptions.ReactionOption
import io.crew.android.models.appconfig.AppConfig
import io.crew.android.models.message.Message

/**
 * Returns the reaction option list based on the [Message.ReactionType] values provided
 * via the AppConfig.
 */

fun AppConfigRepository.observeReactionOptions(): Observable<List<ReactionOption>> {
    // take(1) ends the stream after the first config that reaches it, so later config changes do
    // not rebuild the list for this subscriber.
    // The config relay is on RxJava 2; it is read here as an RxJava 3 stream.
    return Observable.fromPublisher(appConfigRelayObservable.toFlowable(BackpressureStrategy.LATEST))
            .unwrapOptional()
            .take(1)
            .map(::buildReactionOptionSet)
            .map(::toOrderedList)
}

private fun buildReactionOptionSet(appConfig: AppConfig): LinkedHashSet<ReactionOption> {

    // A LinkedHashSet keeps insertion order and drops repeats. The five reactions below always
    // lead the list. A configured type that maps to one of them keeps that earlier slot and is not
    // added twice.
    val orderedSet =  LinkedHashSet<ReactionOption>()
    orderedSet.add(ReactionOption.THANKS)
    orderedSet.add(ReactionOption.LIKE)
    orderedSet.add(ReactionOption.GOLD_STAR)
    orderedSet.add(ReactionOption.LOL)
    orderedSet.add(ReactionOption.JOY)

    val supportedReactions = appConfig.resolveReactionTypes()
    // Without configured reactions, the full built-in set is offered.
    if (supportedReactions.isEmpty()) {
        orderedSet.add(ReactionOption.OK)
        orderedSet.add(ReactionOption.HIGH_FIVE)
        orderedSet.add(ReactionOption.GO_TEAM)
        orderedSet.add(ReactionOption.WOW)
        orderedSet.add(ReactionOption.DOH)
        orderedSet.add(ReactionOption.ONE)
        orderedSet.add(ReactionOption.TWO)
        orderedSet.add(ReactionOption.THREE)
        orderedSet.add(ReactionOption.FOUR)
        orderedSet.add(ReactionOption.FIVE)
        orderedSet.add(ReactionOption.HUGS)
        orderedSet.add(ReactionOption.MAKE_IT_RAIN)
        orderedSet.add(ReactionOption.CONGRATS)
        orderedSet.add(ReactionOption.GREAT_IDEA)
        orderedSet.add(ReactionOption.MIC_DROP)
        orderedSet.add(ReactionOption.GOOD_LUCK)
        orderedSet.add(ReactionOption.FEEL_BETTER)
        orderedSet.add(ReactionOption.NERVOUS)
        orderedSet.add(ReactionOption.SAD)
        orderedSet.add(ReactionOption.WELL_DONE)
        orderedSet.add(ReactionOption.FIRE)
        orderedSet.add(ReactionOption.ONE_HUNDRED)
        orderedSet.add(ReactionOption.SUCCESS)
        orderedSet.add(ReactionOption.EXCLAIM)
        orderedSet.add(ReactionOption.THINKING)
    } else {
        // Configured types follow the five base reactions in config order. Types that
        // fromReactionType maps to null are skipped.
        appConfig.resolveReactionTypes().forEach {
            val reactionOption = ReactionOption.fromReactionType(it)
            if (reactionOption != null) {
                orderedSet.add(reactionOption)
            }
        }
    }
    return orderedSet
}

private fun toOrderedList(it: LinkedHashSet<ReactionOption>): List<ReactionOption> {
    return it.toList()
}

// Prefers the V2 reaction set and falls back to the older one.
private fun AppConfig.resolveReactionTypes(): List<Message.ReactionType> {
    // A non-null V2 set wins even when it is empty. An empty result then falls through to the full
    // built-in set.
    return (extendedSupportedReactionsV2
            ?: extendedSupportedReactions
            ?: emptySet()).toList()
}
