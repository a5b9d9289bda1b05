package io.crew.android.goldstar

import com.garlelia.android.crew.R
import android.app.Application
import android.content.res.Resources
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.kotlin.Observables
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.data.ConversationRepository
import app.data.MembershipDataSource
import app.data.OrganizationRepository
import app.data.UserRepository
import app.rx3.mapNonNull
import app.rx3.toLiveData
import com.jakewharton.rxrelay3.BehaviorRelay

class GoldStarDialogViewModel @ViewModelInject constructor(
  private val currentUserId: String,
  private val conversationToUserMembershipRepository: MembershipDataSource,
  private val userRepository: UserRepository,
  private val organizationRepository: OrganizationRepository,
  private val conversationRepository: ConversationRepository,
  application: Application
) : AndroidViewModel(application) {

  val resources: Resources = application.resources

  /**
   * Title and subtitle are built from the screens passed to navigateTo.
   */
  private val destinationRelay: BehaviorRelay<GoldStarScreen> = BehaviorRelay.create()

  fun getGoldStars(): LiveData<Long> {
    return userRepository.getUserLive(currentUserId)
      .filterNonNull()
      .toObservable()
      .distinctUntilChanged { user ->
        user.consumableBalances?.goldStars
      }
      .map { user ->
        user.consumableBalances?.goldStars ?: 0
      }.toLiveData()
  }

  fun getSubtitle(): LiveData<String> {
    // Emits only once a screen and a balance have both been seen, then again on either change. The
    // Long balance is narrowed to Int for the plural lookup. For example, a balance of 1 picks the
    // singular form with 1 filled in.
    return Observables.combineLatest(
      destinationRelay
        .mapNonNull { it },
      userRepository.getUserLive(currentUserId)
        .filterNonNull()
        .toObservable()
        .map {
          (it.consumableBalances?.goldStars ?: 0).toInt()
        }
        .distinctUntilChanged()
    ) { dest, remaining ->
      when (dest) {
        GoldStarScreen.SELECT_COWORKER, GoldStarScreen.SELECT_REASON -> {
          resources.getQuantityString(
            R.plurals.award_gold_star_remaining,
            remaining,
            remaining
          )
        }
        // The custom reason screen shows no subtitle.
        GoldStarScreen.CUSTOM_REASON -> ""
      }
    }.toLiveData()
  }

  fun getTitle(): LiveData<String> {
    return destinationRelay.map {
      when (it) {
        GoldStarScreen.SELECT_COWORKER -> resources.getString(R.string.award_gold_star)
        GoldStarScreen.SELECT_REASON -> resources.getString(R.string.select_a_reason)
        GoldStarScreen.CUSTOM_REASON -> resources.getString(R.string.write_your_own_reason)
      }
    }.toLiveData()
  }

  override fun onCleared() {
    super.onCleared()
    // The repository cache is cleared once this view model is discarded.
    userRepository.clearCache()
  }

  fun navigateTo(screen: GoldStarScreen) {
    this.destinationRelay.accept(screen)
  }

}
