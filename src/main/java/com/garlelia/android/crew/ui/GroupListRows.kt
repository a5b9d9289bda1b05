package com.garlelia.android.crew.ui

import app.group.Group
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.crew.android.models.core.StatusEnum

/**
 * The rows of the group list that no server group stands behind: the "new group" placeholder and
 * the enterprise "everyone" group. Group is only ever filled from JSON, so these rows are built
 * the same way, from its "id", "name" and "status" keys.
 */
internal fun Group.Companion.of(id: String, name: String?, status: StatusEnum? = null): Group {
    val json = JsonObject()
    json.addProperty("id", id)
    json.addProperty("name", name)
    if (status != null) {
        json.add("status", Gson().toJsonTree(status))
    }
    return Gson().fromJson(json, Group::class.java)
}

/**
 * The row that opens group creation. Its id is the marker GroupListActivity checks; it has no
 * name, so the name sort puts it first.
 */
internal fun Group.Companion.newGroupPlaceholder(): Group = of("CREW_NEW_GROUP", null)
