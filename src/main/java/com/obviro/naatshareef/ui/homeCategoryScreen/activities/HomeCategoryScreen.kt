/*
 * Builds the home screen: a navigation drawer, a vertical list of categories and a horizontal row
 * of public users, each item opening a detail screen. Category data comes from a JSON cache file
 * when one exists, otherwise from getNaatTextService, which caches the response, fills the list
 * through setData and then loads users. Users follow the same cache-or-fetch pattern through
 * setUserList, getPublicUserService and setUserData. Parsed data is shared through
 * Constants.responseString and Constants.publicUserList, so setData must run only after
 * responseString is set, and setProfileAdapter only after publicUserList is. Every creation also
 * starts a version check that may show an update dialog linking to the store.
 */
package com.obviro.naatshareef.ui.homeCategoryScreen.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.controller.AppController
import com.obviro.naatshareef.network.CustomCallback
import com.obviro.naatshareef.network.RestError
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponse
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseCategory
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseProduct
import com.obviro.naatshareef.network.response.getVersionResponse.VersionResponse
import com.obviro.naatshareef.network.response.publicUserResponse.PublicUserResponse
import com.obviro.naatshareef.ui.audioCategoryScreen.activities.AudioCategoryScreen
import com.obviro.naatshareef.ui.baseScreen.BaseActivity
import com.obviro.naatshareef.ui.categoryScreen.adapter.CategoryAdapter
import com.obviro.naatshareef.ui.faviouriteScreen.activities.FaviouriteScreen
import com.obviro.naatshareef.ui.homeCategoryScreen.adapter.ProfileAdapter
import com.obviro.naatshareef.ui.homeCategoryScreen.model.ProfileModel
import com.obviro.naatshareef.ui.memeberListScreen.activities.MemberListScreen
import com.obviro.naatshareef.ui.productScreen.activities.ProductScreen
import com.obviro.naatshareef.ui.searchScreen.activities.SearchScreen
import com.obviro.naatshareef.ui.userDetailScreen.activities.UserDetailScreen
import com.obviro.naatshareef.utils.CheckInternetConnection
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.LoaderDialog
import com.obviro.naatshareef.utils.SharedPref
import java.io.File
import kotlinx.android.synthetic.main.activity_home_category_screen.*
import retrofit2.Call
import retrofit2.Response

/**
 * Implements drawer item selection itself, so the activity is passed straight to the
 * NavigationView as its listener.
 */
class HomeCategoryScreen : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both adapters are rebuilt from scratch each time new data is parsed, rather than updated in
     * place.
     */
    var categoryAdapter: CategoryAdapter? = null
    var profileAdapter: ProfileAdapter? = null
    /**
     * Replaced wholesale by setData and empty until a response is parsed. Its emptiness decides
     * whether failure paths show the no-data label, and the category click handler indexes into it
     * by adapter position.
     */
    var categoryList: List<AllNaatResponseCategory> = emptyList()
    /**
     * Holds the last full response parsed by setData; it is a default instance until then.
     */
    var responseData = AllNaatResponse()
    var profileList = ArrayList<ProfileModel>()
    var connection = CheckInternetConnection()
    /**
     * Shared by both network calls, so every path that shows it has to reach a hideDialog
     * somewhere later in the chain.
     */
    var loader = LoaderDialog()
    /**
     * Copied from the same response as the categories each time setData runs.
     */
    var productList = emptyList<AllNaatResponseProduct>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_category_screen)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar

        actionBar?.setDisplayShowTitleEnabled(false)

        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val navigationView: NavigationView = findViewById(R.id.nav_view)

        val nestedScroll: NestedScrollView = findViewById(R.id.nested_ScrollHome)

        // Keeps the scrollbar permanently visible instead of letting it fade after scrolling
        // stops.
        nestedScroll.isScrollbarFadingEnabled = false

        // A null tint list keeps each menu icon's own colours instead of one uniform tint.
        navigationView.itemIconTintList = null

        val toggle = ActionBarDrawerToggle(
            this, drawerLayout,
            toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )

        // The toggle's drawer indicator is drawn invisibly, but the toggle still opens and closes
        // the drawer from the toolbar.
        toggle.drawerArrowDrawable.color = Color.TRANSPARENT

        drawerLayout.addDrawerListener(toggle)

        // Aligns the indicator with the drawer's current open or closed state; this is needed once
        // the toggle is attached as a listener.
        toggle.syncState()

        navigationView.setNavigationItemSelectedListener(this)

        rv_homeCategory.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_users.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        rl_audioList.setOnClickListener {
            startActivity(Intent(this, AudioCategoryScreen::class.java))
        }

        // Use the cached response when present, otherwise fetch it
        val file = File(filesDir.path + "/" + "naatShareef" + "/" + "naatResponse.txt")
        // Existence is checked on filesDir/naatShareef/naatResponse.txt, while reading goes
        // through SharedPref.readFile by file name only, so this branch assumes both refer to the
        // same file. On a cache hit no network fetch of categories happens here; only the refresh
        // icon fetches newer data.
        if (file.exists()) {
            Constants.responseString= SharedPref.readFile(this,"naatResponse.txt").toString()
            setData()
            setUserList()
        }else{
            // False makes the chain take users from their cache file when it exists, instead of
            // always refetching them.
            getNaatTextService(false)
        }

        val layout = findViewById<RelativeLayout>(R.id.rl_search)
        layout.setOnClickListener {
            val intent = Intent(this, SearchScreen::class.java)
            startActivity(intent)
        }

        iv_refresh.setOnClickListener {
            // True forces the user list to be refetched as well, bypassing the user cache file.
            getNaatTextService(true)

        }

        iv_gotoWhatsapp.setOnClickListener {
            sendWhatsApp()
        }
        // Ten entries are added, all with the same drawable and the same name string.
        profileList.add(
            ProfileModel(
                R.drawable.profile_img,
                getString(R.string.str_user_name_txt)
            )
        )
        profileList.add(
            ProfileModel(
                R.drawable.profile_img,
                getString(R.string.str_user_name_txt)
            )
        )
        profileList.add(
            ProfileModel(
                R.drawable.profile_img,
                getString(R.string.str_user_name_txt)
            )
        )
        profileList.add(
            ProfileModel(
                R.drawable.profile_img,
                getString(R.string.str_user_name_txt)
            )
        )
        profileList.add(
            ProfileModel(
                R.drawable.profile_img,
                getString(R.string.str_user_name_txt)
            )
        )
        profileList.add(
            ProfileModel(
                R.drawable.profile_img,
                getString(R.string.str_user_name_txt)
            )
        )
        profileList.add(
            ProfileModel(
                R.drawable.profile_img,
                getString(R.string.str_user_name_txt)
            )
        )
        profileList.add(
            ProfileModel(
                R.drawable.profile_img,
                getString(R.string.str_user_name_txt)
            )
        )
        profileList.add(
            ProfileModel(
                R.drawable.profile_img,
                getString(R.string.str_user_name_txt)
            )
        )
        profileList.add(
            ProfileModel(
                R.drawable.profile_img,
                getString(R.string.str_user_name_txt)
            )
        )

        // Runs on every creation, whichever branch loaded the categories. It does nothing when
        // offline.
        getVersionService()

        tv_allMember.setOnClickListener {
            startActivity(Intent(this,MemberListScreen::class.java))
        }
    }

    /**
     * Cache-or-fetch for the user row. The loader is hidden on a cache hit because it may still be
     * open from getNaatTextService, which leaves it showing on success so that this user step
     * closes it.
     */
    private fun setUserList() {
        val file1 = File(filesDir.path + "/" + "naatShareef" + "/" + "naatUserResponse.txt")
        if (file1.exists()) {
            loader.hideDialog()
            val responseUserString = SharedPref.readFile(this,"naatUserResponse.txt").toString()
            val gson = Gson()
            val publicUserData = gson.fromJson(responseUserString, PublicUserResponse::class.java)
            setUserData(publicUserData)
        } else {
            getPublicUserService()
        }
    }

    /**
     * Each click opens UserDetailScreen with TYPEID "1" and the category id and name of the
     * clicked entry. The entry is read from Constants.publicUserList at click time, so positions
     * must match the list the adapter was built from.
     */
    private fun setProfileAdapter() {
        profileAdapter = ProfileAdapter(Constants.publicUserList, object : MyClickListener {
            override fun onItemClicked(view: View, position: Int, clickOn: String) {
                startActivity(Intent(this@HomeCategoryScreen,UserDetailScreen::class.java).putExtras(
                    bundleOf(Constants.TYPEID to "1",
                        Constants.CATEGORYID to Constants.publicUserList.get(position).categoryid,
                        Constants.CATEGORYNAME to Constants.publicUserList.get(position).categoryname)))
            }

        })
        rv_users.adapter=profileAdapter
    }

    /**
     * Offline and failed calls are silent. On success the server version is stored with toInt and
     * then read back for the comparison. For example, a stored 24 gives 23 < 24 and shows the
     * dialog, while 23 shows nothing.
     */
    private fun getVersionService() {
        val isInternetConnected: Boolean = connection.isConnection(this)
        if (isInternetConnected) {
            val call = AppController.getClientInstance()?.apiService?.getVersion()
            call?.enqueue(object : CustomCallback<VersionResponse?>() {
                override fun onCustomResponse(
                    call: Call<VersionResponse?>,
                    response: Response<VersionResponse?>
                ) {
                    if (response.isSuccessful) {
                        SharedPref.setInt(
                            SharedPref.VERSION_CODE,
                            response.body()?.data?.version?.toInt()!!
                        )
                        // 23 is the installed version code; newer server versions prompt an update
                        if (23 < SharedPref.getInt(
                                SharedPref.VERSION_CODE,
                                1
                            )
                        ) {
                            updateVersionDialog()
                        }
                    }
                }

                override fun onCustomFailure(
                    call: Call<VersionResponse?>,
                    t: Throwable?,
                    errorResponse: RestError,
                ) {

                }

            })
        }
    }


    /**
     * Shows the update prompt using the stored version, for example "…Please update to version 24
     * now." It can be dismissed by Cancel or by back or outside touches. OK opens the store
     * listing first and then dismisses the dialog.
     */
    private fun updateVersionDialog() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.custom_dialog_layout)
        val tvdesc = dialog.findViewById<AppCompatTextView>(R.id.tv_desc)
        val btnCancel = dialog.findViewById<AppCompatButton>(R.id.btn_cancelDialog)
        val btnOk = dialog.findViewById<AppCompatButton>(R.id.btn_okDialog)
        val message = ("A new version of " + getString(R.string.app_name)
                + " is available. Please update to version "
                + SharedPref.getInt(SharedPref.VERSION_CODE, 1) + " now.")
        tvdesc.text = message
        dialog.show()
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        btnOk.setOnClickListener(View.OnClickListener {
            openPlaystoreLisnk()
            dialog.dismiss()
        })
    }

    /**
     * Tries the store app's market: link first. If starting it throws, for example because no app
     * handles that scheme, the same listing is opened with a web URL instead.
     */
    private fun openPlaystoreLisnk() {
        try {
            val uri = "market://details?id=$packageName"
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(uri)
                )
            )
        } catch (anfe: Exception) {
            val uri =
                "http://play.google.com/store/apps/details?id=$packageName"
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(uri)
                )
            )
        }
    }

    /**
     * Shows the loader and, when connected, fetches all categories. On success, an HTTP error or a
     * failure, the user step always follows: serviceCall true refetches users, and false prefers
     * the user cache. When offline, the loader is hidden and a message is shown, but no user step
     * runs.
     */
    private fun getNaatTextService(serviceCall: Boolean) {
        loader.showDialog(this)
        val isInternetConnected = connection.isConnection(this)
        if (isInternetConnected) {
            val call = AppController.getClientInstance()?.apiService?.getAllNaatText()
            call?.enqueue(object : CustomCallback<AllNaatResponse?>() {
                override fun onCustomResponse(
                    call: Call<AllNaatResponse?>,
                    response: Response<AllNaatResponse?>,
                ) {
                    if (response.isSuccessful) {
                        val gson = Gson()
                        // The body is re-serialised from the parsed model, so the cache file and
                        // Constants.responseString hold Gson's output rather than the raw server
                        // text. setData then parses it back.
                        val jsonString = gson.toJson(response.body())
                        Constants.responseString = jsonString
                        SharedPref.writeFile(
                            this@HomeCategoryScreen,
                            jsonString,
                            "naatResponse.txt"
                        )
                        setData()
                        if (serviceCall) {
                            getPublicUserService()
                        } else {
                            setUserList()
                        }
                    } else {
                        if (serviceCall) {
                            getPublicUserService()
                        } else {
                            setUserList()
                        }
                    }
                }

                override fun onCustomFailure(
                    call: Call<AllNaatResponse?>,
                    t: Throwable?,
                    errorResponse: RestError,
                ) {
                    loader.hideDialog()
                    // Categories already on screen are kept after a failed refresh. The label
                    // appears only when nothing was ever loaded.
                    if (categoryList.isEmpty()) {
                        tv_noDataFoundCategory.visibility = View.VISIBLE
                    }
                    if (serviceCall) {
                        getPublicUserService()
                    } else {
                        setUserList()
                    }
                    SharedPref.message(errorResponse.message.toString())
                }

            })
        } else {
            loader.hideDialog()
            if (categoryList.isEmpty()) {
                tv_noDataFoundCategory.visibility = View.VISIBLE
            }
            SharedPref.message(resources.getString(R.string.str_please_connect_to_internet_txt))
        }
    }

    /**
     * Parses Constants.responseString into responseData and rebinds the category list. The label
     * is hidden first and shown again only if the new list is empty, so a response with zero
     * categories still shows it. The non-null assertions require data.category and data.product to
     * be present, otherwise this throws.
     */
    private fun setData() {
        responseData = Gson().fromJson(Constants.responseString, AllNaatResponse::class.java)
        tv_noDataFoundCategory.visibility = View.GONE
        categoryList = responseData.data?.category!!
        productList = responseData.data?.product!!
        setAdapter()
        if (categoryList.isEmpty()) {
            tv_noDataFoundCategory.visibility = View.VISIBLE
        }
    }

    /**
     * Each click opens ProductScreen with the id and name of the category at the clicked position
     * in categoryList.
     */
    private fun setAdapter() {
        categoryAdapter = CategoryAdapter(categoryList, object : MyClickListener {
            override fun onItemClicked(view: View, position: Int, clickOn: String) {
                val intent = Intent(this@HomeCategoryScreen, ProductScreen::class.java)
                intent.putExtras(
                    bundleOf(
                        Constants.CATEGORYID to categoryList.get(position).categoryid,
                        Constants.CATEGORYNAME to categoryList.get(position).categoryname
                    )
                )
                this@HomeCategoryScreen.startActivity(intent)
            }

        })
        rv_homeCategory.adapter = categoryAdapter
    }

    /**
     * Every selection, including unmatched ids, closes the drawer and returns true so the item is
     * treated as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_faviourite -> {
                val intent = Intent(this, FaviouriteScreen::class.java)
                startActivity(intent)
            }
            R.id.nav_faceBookpage -> {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/example-app-page/")
                )
                startActivity(browserIntent)
            }

            R.id.nav_moreapp -> {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer&hl=en")
                )
                startActivity(browserIntent)
            }
            R.id.nav_rate -> {
                openPlaystoreLisnk()

            }

            R.id.nav_countactUs -> {
                // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps. The address
                // and subject travel as extras, and the chooser lets the user pick one.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.str_suggesion_for_app_txt))
                startActivity(Intent.createChooser(intent, "Naat Shareef"))
            }
        }
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Uses getApexClientInstance, a different client from the category and version calls. The
     * loader is hidden on any response or failure. Only a successful response is cached to
     * naatUserResponse.txt and bound; failures show no message.
     */
    private fun getPublicUserService() {
        loader.showDialog(this)
        val isInternetConnected = connection.isConnection(this)
        if (isInternetConnected) {
            val call = AppController.getApexClientInstance()?.apiService?.getPublicUser()
            call?.enqueue(object : CustomCallback<PublicUserResponse?>() {
                override fun onCustomResponse(
                    call: Call<PublicUserResponse?>,
                    response: Response<PublicUserResponse?>,
                ) {
                    loader.hideDialog()
                    if (response.isSuccessful) {
                        val gson = Gson()
                        val jsonString = gson.toJson(response.body())
                        SharedPref.writeFile(this@HomeCategoryScreen, jsonString, "naatUserResponse.txt")

                        setUserData(response.body())
                    }
                }

                override fun onCustomFailure(
                    call: Call<PublicUserResponse?>,
                    t: Throwable?,
                    errorResponse: RestError,
                ) {
                    loader.hideDialog()
                }

            })
        } else {
            loader.hideDialog()
            SharedPref.message(resources.getString(R.string.str_please_connect_to_internet_txt))
        }
    }

    /**
     * Scans typecategory for entries whose typename equals "public user" exactly, which is
     * case-sensitive. Each match replaces Constants.publicUserList and rebuilds the adapter, so
     * with several matches the last one wins. With no match or an empty list, the row keeps
     * whatever adapter it already had. The non-null assertion requires the list itself to be
     * present.
     */
    private fun setUserData(listResponse: PublicUserResponse?) {
        val list = listResponse?.data?.typecategory
        if (!list!!.isEmpty()) {
            for (i in list.indices) {
                if (list.get(i).typename.equals("public user")) {
                    Constants.publicUserList = list.get(i).categories!!
                    setProfileAdapter()
                }
            }
        }
    }
}
