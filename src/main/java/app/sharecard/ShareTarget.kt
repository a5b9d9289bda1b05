/*
 * What is shared: either an existing card by id, or a template Envelope with an optional label.
 */
package app.sharecard

import app.cardinfo.Envelope
import java.io.Serializable

sealed class ShareTarget(val label: String? = null) : Serializable {
    class CardShareTarget(val cardId: String) : ShareTarget() {
    }

    class TemplateShareTarget(val template: Envelope<*>, label: String?) : ShareTarget(label) {
    }
}
