/*
 * Gson model of one public user's items: data is a list of AllNaatResponseProduct, left null when
 * the key is absent.
 */
package com.obviro.naatshareef.network.response.publisUserDetailResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseProduct

class PublicUserDetailResponse {
    @SerializedName("data")
    @Expose
    var data: List<AllNaatResponseProduct>? = null
}
