package app.generic

/**
 * Actions on a single user that go through UserRepository.runGenericAction. Fetch loads the user
 * (PrivacyViewModel fetches the signed-in user with it).
 */
sealed class GenericAction {

    sealed class Action : GenericAction() {

        class Fetch(val userId: String) : Action()
    }
}
