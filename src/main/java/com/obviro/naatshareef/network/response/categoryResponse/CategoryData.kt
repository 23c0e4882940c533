/*
 * Maps one category inside a type's "categories" list, keeping its id, name and icon as nullable
 * strings.
 */
package com.obviro.naatshareef.network.response.categoryResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryData {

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
