/*
 * Maps each labeled item to its title, keeping the collection's iteration order.
 */
@file:JvmName("ContactNamesKt")

package app.util3

import app.membership.Labeled

/**
 * Desc: 获取每一项的title
 */
fun Collection<Labeled>.extractNames(): List<String> {
    return this.map { labeled -> labeled.title }
}
