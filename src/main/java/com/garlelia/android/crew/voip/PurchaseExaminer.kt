package com.garlelia.android.crew.voip

/**
 * Answers whether the signed-in user may use a paid voice feature in the organization at hand.
 */
fun interface PurchaseExaminer {
    fun solve(): Boolean
}
