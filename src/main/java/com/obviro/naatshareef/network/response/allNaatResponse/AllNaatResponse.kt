/*
 * Gson model of the all-naat answer; the whole payload sits under data.
 */
package com.obviro.naatshareef.network.response.allNaatResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AllNaatResponse {
    @SerializedName("data")
    @Expose
    var data: AllNaatResponseData? = null
}
