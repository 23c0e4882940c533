/*
 * Maps one category entry of the public-user JSON through Gson, with id, name and icon as nullable
 * Strings that stay null when a key is missing.
 */
package com.obviro.naatshareef.network.response.publicUserResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PublicUserResponseCategory {
    @SerializedName("categoryid")
    @Expose
    var categoryid: String? = null

    @SerializedName("categoryname")
    @Expose
    var categoryname: String? = null

    @SerializedName("icon")
    @Expose
    var icon: String? = null
}
