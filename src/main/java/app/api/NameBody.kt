/*
 * Body with one required name field, serialized under the key "name".
 */
package app.api

import com.google.gson.annotations.SerializedName

class NameBody(
    @SerializedName("name") val name: String
)
