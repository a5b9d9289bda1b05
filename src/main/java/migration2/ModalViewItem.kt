/*
 * Carries the title and body text for one modal, either of which may be null.
 */
package migration2

data class ModalViewItem(val title: String?, val body: String?)
