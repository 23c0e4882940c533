/*
 * Shows the public user categories held in Constants.publicUserList as a two-column grid, narrows
 * them as the search field changes, and opens UserDetailScreen for a tapped entry. The list comes
 * from shared state filled by earlier loads. The refresh button fetches it again, saves the raw
 * response to a file and rebuilds the adapter through setUserData. memberListSearch is the one
 * list both the adapter and the click handler read, so every path that changes the shown rows
 * assigns it and passes it to setList together. The adapter exists only after setAdpter has run
 * with a non-empty list.
 */
package com.obviro.naatshareef.ui.memeberListScreen.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.controller.AppController
import com.obviro.naatshareef.network.CustomCallback
import com.obviro.naatshareef.network.RestError
import com.obviro.naatshareef.network.response.publicUserResponse.PublicUserResponse
import com.obviro.naatshareef.network.response.publicUserResponse.PublicUserResponseCategory
import com.obviro.naatshareef.ui.baseScreen.BaseActivity
import com.obviro.naatshareef.ui.homeCategoryScreen.model.ProfileModel
import com.obviro.naatshareef.ui.memeberListScreen.adapter.MemberAdapter
import com.obviro.naatshareef.ui.userDetailScreen.activities.UserDetailScreen
import com.obviro.naatshareef.utils.CheckInternetConnection
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.LoaderDialog
import com.obviro.naatshareef.utils.SharedPref

import retrofit2.Call
import retrofit2.Response

class MemberListScreen : BaseActivity() {


    /**
     * Stays null until setAdpter runs, so search edits before a list has loaded only toggle the
     * no-data label.
     */
    var memberAdpter: MemberAdapter? = null
    private val connection = CheckInternetConnection()
    private val loader = LoaderDialog()
    var memberList: ArrayList<ProfileModel> = ArrayList()
    /**
     * Holds the rows on screen: the click handler looks up a tapped position in this list, so it
     * must match what the adapter was last given.
     */
    var memberListSearch: List<PublicUserResponseCategory> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_list_screen)

        findViewById<AppCompatImageView>(R.id.iv_backMemberList).setOnClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.rv_userList).layoutManager =
            GridLayoutManager(this, 2)

        findViewById<AppCompatImageView>(R.id.iv_gotoWhatsappMember).setOnClickListener {
            sendWhatsApp()
        }

        memberList.add(ProfileModel(R.drawable.profile_img, getString(R.string.str_user_name_txt)))
        memberList.add(ProfileModel(R.drawable.profile_img, getString(R.string.str_user_name_txt)))
        memberList.add(ProfileModel(R.drawable.profile_img, getString(R.string.str_user_name_txt)))
        memberList.add(ProfileModel(R.drawable.profile_img, getString(R.string.str_user_name_txt)))
        memberList.add(ProfileModel(R.drawable.profile_img, getString(R.string.str_user_name_txt)))
        memberList.add(ProfileModel(R.drawable.profile_img, getString(R.string.str_user_name_txt)))
        memberList.add(ProfileModel(R.drawable.profile_img, getString(R.string.str_user_name_txt)))
        memberList.add(ProfileModel(R.drawable.profile_img, getString(R.string.str_user_name_txt)))
        memberList.add(ProfileModel(R.drawable.profile_img, getString(R.string.str_user_name_txt)))
        memberList.add(ProfileModel(R.drawable.profile_img, getString(R.string.str_user_name_txt)))

        findViewById<AppCompatImageView>(R.id.iv_refreshMemberList).setOnClickListener {
            getPublicUserService()
        }

        // Reuses a list loaded earlier into Constants. No request is sent here, so an empty list
        // leaves the no-data label up until refresh is tapped.
        if (Constants.publicUserList.isNotEmpty()) {
            memberListSearch = Constants.publicUserList
            setAdpter()
            findViewById<AppCompatTextView>(R.id.tv_noDataFoundMember).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.tv_noDataFoundMember).visibility = View.VISIBLE

        }



        findViewById<AppCompatEditText>(R.id.et_searchMember).addTextChangedListener(object :

            TextWatcher {

            override fun beforeTextChanged(

                s: CharSequence?,

                start: Int,

                count: Int,

                after: Int

            ) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

            // Refilters the full shared list on every change, not the previous result, matching
            // names by case-insensitive substring; for example, typing "ali" keeps both "Ali Raza"
            // and "Khalid".
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val filteredMemberList = ArrayList<PublicUserResponseCategory>()
                for (row in Constants.publicUserList)
                    if (row.categoryname!!.lowercase().contains(charSequence.toString().lowercase())) {
                        filteredMemberList.add(row)
                    }

                memberListSearch = filteredMemberList

                // update recyclerview
                if (memberListSearch.isEmpty()) {
                    findViewById<AppCompatTextView>(R.id.tv_noDataFoundMember).visibility = View.VISIBLE
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_noDataFoundMember).visibility = View.GONE
                }
                memberAdpter?.setList(memberListSearch);
                // An empty field already matched every row above; this branch then points
                // memberListSearch at the shared list itself and hands it to the adapter a second
                // time.
                if (findViewById<AppCompatEditText>(R.id.et_searchMember).text?.toString()?.isEmpty()!!) {
                    memberListSearch = Constants.publicUserList
                    // update recyclerview
                    if (memberListSearch.isEmpty()) {
                        findViewById<AppCompatTextView>(R.id.tv_noDataFoundMember).visibility = View.VISIBLE
                    } else {
                        findViewById<AppCompatTextView>(R.id.tv_noDataFoundMember).visibility = View.GONE
                    }
                    memberAdpter?.setList(memberListSearch)
                }


            }

        })


    }

    /**
     * Builds a fresh adapter on each call, starting from the current memberListSearch; the click
     * handler reads that field at tap time, so later setList calls keep positions aligned.
     */
    private fun setAdpter() {
        memberAdpter = MemberAdapter(
            memberListSearch,
            object : MyClickListener {
                override fun onItemClicked(view: View, position: Int, clickOn: String) {
                    // TYPEID is sent as the string "1" alongside the tapped category's id and
                    // name.
                    startActivity(Intent(this@MemberListScreen, UserDetailScreen::class.java).putExtras(bundleOf(
                        Constants.TYPEID to "1",
                        Constants.CATEGORYID to memberListSearch[position].categoryid,
                        Constants.CATEGORYNAME to memberListSearch[position].categoryname
                    )))
                }
            }
        )

        findViewById<RecyclerView>(R.id.rv_userList).adapter = memberAdpter

    }


    private fun getPublicUserService() {
        // The loader is shown before the connection check, so every branch below must hide it.
        loader.showDialog(this@MemberListScreen)
        if (connection.isConnection(this)) {
            val call: Call<PublicUserResponse>? = AppController.getApexClientInstance()?.apiService?.getPublicUser()
            call?.enqueue(object : CustomCallback<PublicUserResponse?>() {
                override fun onCustomResponse(call: Call<PublicUserResponse?>, response: Response<PublicUserResponse?>) {

                    loader.hideDialog()

                    // An unsuccessful response only closes the loader and leaves the shown list as
                    // it was.
                    if (response.isSuccessful) {


                        // Serializes the body back to JSON and writes it to naatUserResponse.txt
                        // before the UI is updated.
                        val responseData = Gson().toJson(response.body())
                        SharedPref.writeFile(this@MemberListScreen, responseData,  "naatUserResponse.txt")

                        setUserData(response.body())

                    }
                }

                override fun onCustomFailure(call: Call<PublicUserResponse?>, t: Throwable?, errorResponse: RestError) {
                    // Failures also keep the current list, and nothing is reported beyond closing
                    // the loader.
                    loader.hideDialog()
                }
            })
        } else {
            loader.hideDialog()
            SharedPref.message(getString(R.string.str_please_connect_to_internet_txt))
        }
    }

    /**
     * Takes the categories of the first type whose typename is exactly "public user"
     * (case-sensitive) into the shared Constants list and memberListSearch; if no type matches,
     * the shared list keeps its earlier contents.
     */
    private fun setUserData(body: PublicUserResponse?) {
        val typecategories = body?.data?.typecategory
        if (!typecategories!!.isEmpty())
            for (i in typecategories.indices)
                if (typecategories[i].typename.equals("public user")) {
                    Constants.publicUserList = typecategories[i].categories!!
                    memberListSearch = Constants.publicUserList
                    break
                }

        // Text already in the search field is not reapplied, so after a refresh the grid shows the
        // whole list until the next edit.
        if (Constants.publicUserList.isNotEmpty()) {
            setAdpter()
            findViewById<AppCompatTextView>(R.id.tv_noDataFoundMember).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.tv_noDataFoundMember).visibility = View.VISIBLE
        }

    }
}
