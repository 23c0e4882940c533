/*
 * Maps one entry of the "category" list in the all-naat reply; every field arrives as a nullable
 * String, and an absent key leaves null.
 */
package com.obviro.naatshareef.network.response.allNaatResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AllNaatResponseCategory {
    @SerializedName("status")
    @Expose
    var status: String? = null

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
