/*
 * Groups categories under one content type, named by typeId and typename; every field is nullable
 * and stays null when its key is absent.
 */
package com.obviro.naatshareef.network.response.publicUserResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PublicUserResponseTypeCategory {
    @SerializedName("categories")
    @Expose
    var categories: List<PublicUserResponseCategory>? = null

    @SerializedName("typeId")
    @Expose
    var typeId: String? = null

    @SerializedName("typename")
    @Expose
    var typename: String? = null
}
