package app.coworkers

/**
 * What the coworker rows ask of the screen that lists them: a row tap toggles its actions, the
 * avatar opens the profile, the primary action toggles admin (or resends an external user's
 * invite), the secondary action removes the member; the header adds everyone.
 */
internal interface AdminAdapter {
  fun toggleMenu(viewState: ActionableCoworkerViewState)

  fun toggleAdmin(viewState: ActionableCoworkerViewState)

  fun openProfile(viewState: ActionableCoworkerViewState)

  fun removeMember(viewState: ActionableCoworkerViewState)

  fun openAddToEveryone()
}
