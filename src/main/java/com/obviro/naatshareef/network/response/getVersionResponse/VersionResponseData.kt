/*
 * Holds a version string from the JSON key "version", null if absent.
 */
package com.obviro.naatshareef.network.response.getVersionResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VersionResponseData {
    @SerializedName("version")
    @Expose
    var version: String? = null
}
