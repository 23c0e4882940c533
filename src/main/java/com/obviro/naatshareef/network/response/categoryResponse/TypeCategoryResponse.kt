/*
 * Maps one type entry with its nested categories; Gson fills categories from the "categories"
 * array as CategoryData items, or leaves it null.
 */
package com.obviro.naatshareef.network.response.categoryResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TypeCategoryResponse {

    @SerializedName("typeId")
    @Expose
    var typeId: String? = null

    @SerializedName("typename")
    @Expose
    var typename: String? = null

    @SerializedName("categories")
    @Expose
    var categories: List<CategoryData>? = null

}
