package app.enterprise.banners

/**
 * When isDisallowed is false, both optional fields stay null. nextGrantDate is in epoch
 * milliseconds and can still be null when disallowed.
 */
data class GetMoreGoldStarsStateResult(
  /**
   * `true` if an enterprise account linked to one of the user's organizations has run out of
   * gold stars.
   */
  val isDisallowed: Boolean,
  /**
   * Only applicable if [isDisallowed] is `true`. This is the earliest future grant date among
   * the user's organizations.
   */
  val nextGrantDate: Long? = null,

  /**
   * Only applicable if [isDisallowed] is `true`. This is the name of the first enterprise
   * account found that has run out of gold stars. This may not be the only one.
   */
  val firstDisallowedEnterpriseName: String? = null,
)
