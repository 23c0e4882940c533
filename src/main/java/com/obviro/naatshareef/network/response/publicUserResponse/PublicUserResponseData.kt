/*
 * Holds the data block of the public-user response: slider entries left untyped as Any, and the
 * list of type groups.
 */
package com.obviro.naatshareef.network.response.publicUserResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PublicUserResponseData {
    @SerializedName("slider")
    @Expose
    var slider: List<Any>? = null

    @SerializedName("typecategory")
    @Expose
    var typecategory: List<PublicUserResponseTypeCategory>? = null
}
