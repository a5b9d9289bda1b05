package app.joinlink

/**
 * The actions of the add-to-organization screen that OrgJoinLinkPresenter handles: the join link,
 * the QR code and the invite flows. onCreate and onDestroy bracket the screen's life.
 */
interface JoinLinkView {
    fun onCreate()

    fun onDestroy()

    fun onShareLinkClicked()

    fun onDisplayQrClicked()

    fun onInviteContactsClicked()

    fun onInviteByPhoneClicked()

    fun onInviteMoreClicked()
}
