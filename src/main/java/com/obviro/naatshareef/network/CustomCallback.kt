/*
 * Routes each Retrofit reply to one of two abstract hooks. A reply with an error body, or a
 * transport failure, ends in onCustomFailure with a RestError; any other reply goes to
 * onCustomResponse. Subclasses supply those two hooks and pass an instance to Call.enqueue.
 */
package com.obviro.naatshareef.network

import com.google.gson.Gson

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class CustomCallback<T>: Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // A new Gson is built for each reply and is used only to read the error JSON.
        val gson = Gson()
        // Retrofit sets errorBody only on non-2xx replies, so this test splits success from HTTP
        // failure; a 2xx reply with an empty body still goes to onCustomResponse.
        if (response.errorBody() != null) {
            when (response.code()) {
                // For 400, 401, 403, 404 and 409 the server's error JSON is parsed into RestError
                // and passed on with a null throwable. The body stream can be read only once, and
                // each branch reads it once. A body that can't be read or parsed goes the way of a
                // transport failure.
                409 -> try {
                    val errorResponse: RestError = gson.fromJson(
                        response.errorBody()!!.string(), RestError::class.java
                    )
                    errorResponse.setError(true)
                    onCustomFailure(call, null, errorResponse)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onFailure(call, e)
                }
                401 -> try {
                    val errorResponse: RestError = gson.fromJson(
                        response.errorBody()!!.string(), RestError::class.java
                    )
                    errorResponse.setError(true)
                    onCustomFailure(call, null, errorResponse)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onFailure(call, e)
                }
        
                403 -> try {
                    val errorResponse: RestError =gson.fromJson(
                        response.errorBody()!!.string(), RestError::class.java
                    )

                    errorResponse.setError(true)
                    onCustomFailure(call, null, errorResponse)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onFailure(call, e)
                }
                400 -> try {
                    val errorResponse: RestError =gson.fromJson(
                        response.errorBody()!!.string(), RestError::class.java
                    )

                    errorResponse.setError(true)
                    onCustomFailure(call, null, errorResponse)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onFailure(call, e)
                }
                404 -> try {
                    val errorResponse: RestError =gson.fromJson(
                        response.errorBody()!!.string(), RestError::class.java
                    )

                    errorResponse.setError(true)
                    onCustomFailure(call, null, errorResponse)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onFailure(call, e)
                }
                else ->try {
                    // Any other status, such as 500, gets a fixed message, and its body is never
                    // read.
                    val errorResponse: RestError =
                        RestError("Something went to wrong please try again.")
                    errorResponse.setError(true)
                    onCustomFailure(call, null, errorResponse)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            // Reached for 2xx statuses; the subclass still has to check response.body() for null.
            onCustomResponse(call,response)
        }
    }

    abstract fun onCustomResponse(call: Call<T>, response: Response<T>)

    /**
     * Called by Retrofit on transport errors and by the catch blocks above when an error body
     * can't be read or parsed, so that exception reaches onCustomFailure as t along with a generic
     * message.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        val errorResponse: RestError =
            RestError("Something went to wrong please try again.")
        errorResponse.setError(true)
        onCustomFailure(call, t, errorResponse)
    }

    /**
     * t is null for HTTP error statuses and non-null for failures that come through onFailure;
     * errorResponse is never null.
     */
    abstract fun onCustomFailure(call: Call<T>, t:Throwable?, errorResponse: RestError)
}
