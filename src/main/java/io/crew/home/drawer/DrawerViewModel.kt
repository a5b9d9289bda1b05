/*
 * Builds the drawer header for the current user from the user's live record. Each user emission is
 * turned into one DrawerViewItem holding the avatar, the name, gold-star and thanks text, and a
 * notification label, and the result is exposed as LiveData. When the view model is cleared, it
 * stops both repositories from listening.
 */
package io.crew.home.drawer

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import app.avatar.userAvatar

import app.drawer.DrawerViewItem

import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservableOn

import app.model.fullNameOrEmpty

import com.garlelia.android.crew.R

import app.rx3.toLiveData

import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.kotlin.Observables

import app.data.CompositeMembershipRepository
import app.data.UserRepository

class DrawerViewModel(
    private val savedStateHandle: SavedStateHandle,
    val currentUserId: String,
    private val organizationMembershipRepository: CompositeMembershipRepository,
    private val userRepository: UserRepository,
    application: Application
) : AndroidViewModel(application) {

    private val resources = application.applicationContext.resources

    fun loadDrawerState(): LiveData<DrawerViewItem> {
        // Null emissions are dropped, so the mapper only runs once a user record exists.
        val source = userRepository.getUserLive(this.currentUserId).filterNonNull()

        // The second source emits a single constant that the combiner ignores, so one item is
        // produced for each user emission.
        return Observables.combineLatest(
            source.toObservableOn(),
            Observable.just(false), { user, _ ->
                val isMuted = user.settings?.notificationSettings?.muteAllEndTime != null
                DrawerViewItem(
                    avatar = user.userAvatar(),
                    name = user.fullNameOrEmpty,
                    goldStarText = (user.profile?.awardedGoldStarCount ?: 0).let { count ->
                        resources.getQuantityString(R.plurals.drawer_gold_stars, count, count)
                    },
                    thankText = user.profile?.totalThanksReceived
                        ?.takeIf { it > 0 }
                        ?.let { count ->
                            resources.getQuantityString(R.plurals.drawer_thanks, count, count)
                        },
                    notificationIconTextResId = if (isMuted) {
                        R.string.crew_notifications_off
                    } else {
                        R.string.crew_notifications_on
                    }
                )
            }
        ).toLiveData()
    }

    override fun onCleared() {
        organizationMembershipRepository.stopListening()
        userRepository.stopListening()

        super.onCleared()
    }
}
