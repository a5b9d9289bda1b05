/*
 * Event carrying a nullable clicked flag that defaults to true.
 */
package addon2

data class PromptButtonClickedEvent(val clicked: Boolean? = true)
