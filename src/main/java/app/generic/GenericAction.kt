package app.generic

/**
 * Actions on a single user that go through UserRepository.runGenericAction. Fetch loads the user;
 * AcknowledgePrivacy records the user's acknowledgement of the privacy policy (PrivacyViewModel's I agree with it).
 */
sealed class GenericAction {

    sealed class Action : GenericAction() {

        class Fetch(val userId: String) : Action()

        class AcknowledgePrivacy(val userId: String) : Action()
    }
}
