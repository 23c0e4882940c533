/*
 * Shows the products for one type and category, both taken from the launching intent, in a
 * RecyclerView and opens ProductDetailScreen for a tapped item. On start it parses a cached JSON
 * response from a file named for that type and category if one exists; otherwise it fetches from
 * the network, and the refresh icon runs the fetch again. A successful fetch replaces
 * userDetailList, writes the response back to the same file name and rebuilds the adapter through
 * setData. userDetailList is the state shared by both loading paths, the empty-state label and the
 * click handler, which indexes it by position.
 */
package com.obviro.naatshareef.ui.userDetailScreen.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.controller.AppController
import com.obviro.naatshareef.network.CustomCallback
import com.obviro.naatshareef.network.RestError
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseProduct
import com.obviro.naatshareef.network.response.publisUserDetailResponse.PublicUserDetailResponse
import com.obviro.naatshareef.ui.productDetailScreen.activities.ProductDetailScreen
import com.obviro.naatshareef.ui.userDetailScreen.adapter.UserDetailAdapter
import com.obviro.naatshareef.utils.CheckInternetConnection
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.LoaderDialog
import com.obviro.naatshareef.utils.SharedPref

import java.io.File

import retrofit2.Call
import retrofit2.Response

@Suppress("DEPRECATION")
class UserDetailScreen : AppCompatActivity() {
    var userDetailAdapter : UserDetailAdapter? = null
    var loader = LoaderDialog()
    var connection = CheckInternetConnection()
    var typeId = ""
    var categoryId = ""
    var lastPid = ""
    /**
     * Replaced as a whole by the cache load or a successful fetch, never appended to.
     */
    var userDetailList: List<AllNaatResponseProduct> = mutableListOf()
    var fileName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_detail_screen)
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<AppCompatImageView>(R.id.iv_refreshList).visibility = View.VISIBLE
        // If the intent has no extras at all, the safe call gives null and toString() turns it
        // into the text "null", which then goes into the request and the file name.
        typeId = (intent.extras?.getString(Constants.TYPEID,"").toString())
        categoryId = (intent.extras?.getString(Constants.CATEGORYID,"").toString())
        // One cache file per type and category: for example, typeId "3" and categoryId "7" give
        // "public_user_3_7.txt", which is used both for reading on start and for writing after a
        // fetch.
        fileName = "public_user_"+typeId+"_"+categoryId+".txt"
        findViewById<AppCompatTextView>(R.id.tv_title).setText((intent.extras?.getString(Constants.CATEGORYNAME,"").toString()))

        findViewById<AppCompatImageView>(R.id.iv_refreshList).setOnClickListener{
            getuserDetailService()
        }
        findViewById<RecyclerView>(R.id.rv_userDetailScreen).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Existence is checked in the naatShareef folder under filesDir, while the read below
        // passes only the bare name to SharedPref.readFile; when the file exists, no request is
        // made until refresh is tapped.
        val isFileExist = File(filesDir.path + "/naatShareef/"+fileName).exists()
        if(isFileExist){
            val readData = SharedPref.readFile(this,fileName).toString()
            // Nullable, so a null parse result or a missing data field falls back to an empty list
            // through orEmpty, which setData then shows with the no-data label.
            val userDetailResponse:PublicUserDetailResponse? = Gson().fromJson(readData,PublicUserDetailResponse::class.java)
            userDetailList = userDetailResponse?.data.orEmpty()
            setData()
        }else{
            getuserDetailService()
        }
    }

    private fun getuserDetailService() {
        loader.showDialog(this)
        // The loader is shown before the connection check, so every branch below, the offline one
        // included, must hide it.
        if (this.connection.isConnection(this)) {
            // lastPid is never changed in this class, so every request sends it as an empty
            // string.
            AppController.getApexClientInstance()?.apiService?.getPublicUserDetail(typeId, categoryId, Constants.limit.toString(), lastPid)
                ?.enqueue(object : CustomCallback<PublicUserDetailResponse>() {
                    override fun onCustomResponse(call: Call<PublicUserDetailResponse>, response: Response<PublicUserDetailResponse>) {
                        loader.hideDialog()
                        // A non-successful HTTP response only hides the loader; the list, the
                        // label and the cached file stay as they were.
                        if (response.isSuccessful) {
                            userDetailList = response.body()?.data.orEmpty()

                            // The whole body is saved in the same PublicUserDetailResponse shape
                            // that onCreate parses back from the cache.
                            val jsonString = Gson().toJson(response.body())
                            SharedPref.writeFile(this@UserDetailScreen,jsonString,fileName)
                            setData()
                        }
                    }

                    override fun onCustomFailure(
                        call: Call<PublicUserDetailResponse>,
                        t: Throwable?,
                        errorResponse: RestError
                    ) {
                        // On failure the old list stays on screen, so the no-data label appears
                        // only when nothing was loaded before.
                        if (userDetailList.isEmpty()) {
                            findViewById<AppCompatTextView>(R.id.tv_noDataFoundUserDetail).visibility = View.VISIBLE
                        } else {
                            findViewById<AppCompatTextView>(R.id.tv_noDataFoundUserDetail).visibility = View.GONE
                        }
                        loader.hideDialog()
                    }
                })
        } else {

            if (userDetailList.isEmpty()) {
                findViewById<AppCompatTextView>(R.id.tv_noDataFoundUserDetail).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.tv_noDataFoundUserDetail).visibility = View.GONE
            }
            loader.hideDialog()
            // When offline, the existing list is left untouched and the connect-to-internet string
            // goes to SharedPref.message.
            SharedPref.message(getString(R.string.str_please_connect_to_internet_txt))
        }
    }

    private fun setData() {
        if (userDetailList.isEmpty()) {
            findViewById<AppCompatTextView>(R.id.tv_noDataFoundUserDetail).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tv_noDataFoundUserDetail).visibility = View.GONE
        }

        setAdapter()
    }

    /**
     * Builds a new adapter over the current list on every call; the click handler reads
     * userDetailList when the item is tapped, and this matches the adapter's data because both are
     * set together here.
     */
    fun setAdapter() {
        userDetailAdapter =  UserDetailAdapter(userDetailList, object : MyClickListener {
            override fun onItemClicked(view: View, position: Int, clickOn: String) {
                val intent = Intent(this@UserDetailScreen, ProductDetailScreen::class.java)
                var response = Gson().toJson(userDetailList[position])
                // The detail screen gets the description on its own and the full item serialized
                // as JSON under the PRODUCT key.
                intent.putExtras(bundleOf(Constants.PRODUCTDESCRIPTION to userDetailList[position].description,Constants.PRODUCT to response))
                startActivity(intent)
            }
        })
        findViewById<RecyclerView>(R.id.rv_userDetailScreen).adapter = userDetailAdapter
    }
}
