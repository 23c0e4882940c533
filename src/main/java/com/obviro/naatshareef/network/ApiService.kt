/*
 * Declares the Retrofit calls the app makes: a version check, type-category lookups, product pages
 * and the full naat list. Each method returns an unstarted Call, which the caller runs with
 * enqueue or execute.
 */
package com.obviro.naatshareef.network

import com.example.AudioResponse
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponse
import com.obviro.naatshareef.network.response.categoryResponse.CategoryResponse
import com.obviro.naatshareef.network.response.getVersionResponse.VersionResponse
import com.obviro.naatshareef.network.response.publicUserResponse.PublicUserResponse
import com.obviro.naatshareef.network.response.publisUserDetailResponse.PublicUserDetailResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiService {

    @GET("getversion")
    fun getVersion(
        ): Call<VersionResponse>



    /**
     * Hits the same gettypecategory path as getCategoryResponse below, but by GET and decoded as
     * PublicUserResponse.
     */
    @GET("gettypecategory")
    fun getPublicUser():
            Call<PublicUserResponse>

    /**
     * Both getproducts methods post the same four form fields and differ only in the response type
     * the body is decoded into; a null argument is left out of the form body.
     */
    @FormUrlEncoded
    @POST("getproducts")
    fun getPublicUserDetail(    @Field("typeId") typeId: String?,
                          @Field("categoryid") categoryid:String?,
                          @Field("pagelimit") pagelimit:String?,
                          @Field("lastpid") lastpid:String?):
            Call<PublicUserDetailResponse>


    @FormUrlEncoded
    @POST("getproducts")
    fun getAudioData(@Field("typeId") typeId: String?,
                     @Field("categoryid") categoryid:String?,
                     @Field("pagelimit") pagelimit:String?,
                     @Field("lastpid") lastpid:String?):
            Call<AudioResponse>



    /**
     * Sends a fixed oauth_token header with an empty POST body.
     */
    @Headers("oauth_token:YOUR_OAUTH_TOKEN")
    @POST("gettypecategory")
    fun getCategoryResponse():
            Call<CategoryResponse>



    @GET("getallnaat/YOUR_API_KEY")
    fun getAllNaatText():
            Call<AllNaatResponse>

}
