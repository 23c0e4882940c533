/*
 * Gson model of the category answer, read from the JSON key data into a CategoryResponsedata
 * object.
 */
package com.obviro.naatshareef.network.response.categoryResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evvirio.musicPlayer.network.response.categoryResponse.CategoryResponsedata

class CategoryResponse {
    @SerializedName("data")
    @Expose
    var data: CategoryResponsedata? = null
}
