/*
 * Gson model of the public user answer, with its payload under data.
 */
package com.obviro.naatshareef.network.response.publicUserResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PublicUserResponse {
    @SerializedName("data")
    @Expose
    var data: PublicUserResponseData? = null
}
