/*
 * Holds the three lists of the all-naat reply, types, categories and products, each null when its
 * key is missing from the JSON.
 */
package com.obviro.naatshareef.network.response.allNaatResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AllNaatResponseData {
    @SerializedName("type")
    @Expose
    var type: List<AllNaatResponseType>? = null

    @SerializedName("category")
    @Expose
    var category: List<AllNaatResponseCategory>? = null

    @SerializedName("product")
    @Expose
    var product: List<AllNaatResponseProduct>? = null
}
