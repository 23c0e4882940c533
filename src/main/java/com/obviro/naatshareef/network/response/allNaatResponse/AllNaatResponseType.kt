/*
 * Maps one entry of the all-naat "type" list; typeId and status stay strings as sent, null when
 * absent.
 */
package com.obviro.naatshareef.network.response.allNaatResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AllNaatResponseType {
    @SerializedName("typeId")
    @Expose
    var typeId: String? = null

    @SerializedName("typename")
    @Expose
    var typename: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null
}
