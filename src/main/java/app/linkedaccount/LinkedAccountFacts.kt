/*
 * Returns the facts without any entry whose key or value is null or empty.
 */
package app.linkedaccount

fun LinkedAccount.filterFacts(): Map<String, String> {
    return facts.mapNotNull {
        if (!it.key.isNullOrEmpty() && !it.value.isNullOrEmpty()) it.key to it.value else null
    }.toMap()
}
