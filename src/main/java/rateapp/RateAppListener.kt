package rateapp

/**
 * The answers of the rate-app dialog's three pages: whether the user loves the app, whether they
 * rate it in the store, and whether they contact support instead.
 */
interface RateAppListener {
    fun onLoveCrewYes()

    fun onLoveCrewNo()

    fun onRateAppSure()

    fun onRateAppNotNow()

    fun onContactSupportOk()

    fun onContactSupportNotNow()
}
