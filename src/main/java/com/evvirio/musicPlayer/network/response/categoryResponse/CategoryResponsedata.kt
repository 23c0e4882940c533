/*
 * Holds the decoded "slider" and "typecategory" lists of a category reply, each null when its key
 * is absent, behind plain getters and setters.
 */
package com.evvirio.musicPlayer.network.response.categoryResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obviro.naatshareef.network.response.categoryResponse.TypeCategoryResponse

class CategoryResponsedata {
    /**
     * Declared as List<Any>, so Gson fills each object element as a map and each number as a
     * Double.
     */
    @SerializedName("slider")
    @Expose
    private var slider: List<Any>? = null

    @SerializedName("typecategory")
    @Expose
    private var typecategory: List<TypeCategoryResponse>? = null
    fun getSlider(): List<Any>? {
        return slider
    }

    fun setSlider(slider: List<Any>?) {
        this.slider = slider
    }

    fun getTypecategory(): List<TypeCategoryResponse>? {
        return typecategory
    }

    fun setTypecategory(typecategory: List<TypeCategoryResponse>?) {
        this.typecategory = typecategory
    }
}
