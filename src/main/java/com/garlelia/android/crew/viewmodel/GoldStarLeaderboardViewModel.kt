/*
 * Combines a contact and an award into one leaderboard row, which is either a header or a user
 * row, and supplies the identity, content and ordering checks that the SortableItem base relies
 * on.
 */
package com.garlelia.android.crew.viewmodel

import app.awards2.AwardItem
import app.awards2.ContactItem
import app.awards2.SortableItem

class GoldStarLeaderboardViewModel(
    val userViewModel: ContactItem,
    val awardViewModel: AwardItem,
    val viewModelType: ViewModelType
) : SortableItem<GoldStarLeaderboardViewModel>() {

    enum class ViewModelType {
        HEADER,
        USER
    }

    /**
     * Only the contact name is compared, so two rows with the same name are equal even when their
     * awards or types differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is GoldStarLeaderboardViewModel && userViewModel.name == other.userViewModel.name
    }

    // Both comparisons are always evaluated
    override fun hasSameContent(other: GoldStarLeaderboardViewModel): Boolean = areContentsEqual(userViewModel, other.userViewModel) and
        areContentsEqual(awardViewModel, other.awardViewModel)

    override fun isSameItem(other: GoldStarLeaderboardViewModel): Boolean {
        return when(viewModelType) {
            ViewModelType.HEADER -> other.viewModelType == ViewModelType.HEADER
            else -> areItemsEqual(userViewModel, other.userViewModel)
        }
    }

    override fun compareItems(other: GoldStarLeaderboardViewModel): Int {
        return when(viewModelType) {
            // A header sorts before every user row, so comparing a user against a header gives 1
            // and the header comes first.
            ViewModelType.HEADER -> if (other.viewModelType == ViewModelType.HEADER) 0 else -1
            ViewModelType.USER -> if (other.viewModelType == ViewModelType.HEADER) 1
                                    else {
                // The award decides the order, and the contact only breaks a tie when the awards
                // compare as 0.
                var itemComparison = compareNullable(awardViewModel, other.awardViewModel)

                if (itemComparison == 0) {
                    itemComparison = compareNullable(userViewModel, other.userViewModel)
                }

                itemComparison
            }
        }
    }
}
