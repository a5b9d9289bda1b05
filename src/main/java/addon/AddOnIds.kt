/*
 * Two extension checks that compare an add-on's id with fixed id strings.
 */
package addon

import android.text.TextUtils

fun AddOn.isZendeRa() = TextUtils.equals(this.id, "**CREW_PRO_ADD_ON**")

fun AddOn.isOtherAddOn() = TextUtils.equals(this.id, "614a20a8134e3a25dffa9177")
