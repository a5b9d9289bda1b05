package places

/**
 * One place autocomplete prediction: the id its place details are fetched by (null when the
 * prediction has none) and its full text as shown in the list.
 */
class AddressSuggestion(
    @JvmField val placeId: String?,
    @JvmField val fullText: CharSequence
)
