package com.garlelia.android.crew.ui.onboard

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

/**
 * Test-side stand-in for the device's address book (the contacts provider, which Robolectric does not have):
 * two contacts with a mobile number each, answered in whatever columns the app's contact loaders ask for.
 */
class AddressBookStandIn : ContentProvider() {

    private val people = listOf(
        mapOf("_id" to 1L, "contact_id" to 1L, "display_name" to "Grace Hopper", "data1" to "+1 201-555-0199", "data2" to 2),
        mapOf("_id" to 2L, "contact_id" to 2L, "display_name" to "Alan Turing", "data1" to "+1 201-555-0142", "data2" to 2))

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val columns = projection ?: people[0].keys.toTypedArray()
        return MatrixCursor(columns).apply { people.forEach { person -> addRow(columns.map { person[it] }) } }
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
