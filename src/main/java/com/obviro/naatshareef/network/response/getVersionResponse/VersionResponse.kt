/*
 * Gson model of the version answer; its fields sit under the data key.
 */
package com.obviro.naatshareef.network.response.getVersionResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VersionResponse {
    @SerializedName("data")
    @Expose
    var data: VersionResponseData? = null
}
