/*
 * Tests the home screen: the category list, the row of public users, the version check, the drawer
 * and the shortcuts. The first start fetches categories and users and writes naatResponse.txt and
 * naatUserResponse.txt. Later starts read those files, and refresh fetches both again and rewrites
 * them. A failed fetch shows a toast and the no-data text, and so does starting offline. A server
 * version above the installed 23 offers an update that opens the store.
 */
package com.obviro.naatshareef

import android.content.Intent
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.obviro.naatshareef.ui.homeCategoryScreen.activities.HomeCategoryScreen
import com.obviro.naatshareef.ui.homeCategoryScreen.adapter.ProfileAdapter
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stubs.Device

class HomeCategoryScreenTest : AppTest() {

    private fun home() = start(HomeCategoryScreen::class.java)

    private fun categories(home: HomeCategoryScreen) = rows(home.list(R.id.rv_homeCategory), R.id.tv_category)

    private fun users(home: HomeCategoryScreen) = rows(home.list(R.id.rv_users), R.id.tv_userName)

    /**
     * Minimal cached naat answer with one category, Cached (id 9). Removing that object leaves an
     * empty category list.
     */
    private val cachedNaat = """{"data":{"type":[],"category":[{"categoryid":"9","categoryname":"Cached"}],"product":[]}}"""
    /**
     * One cached public user, so rows from the cache can be told apart from the server's.
     */
    private val cachedUsers = """{"data":{"typecategory":[{"typename":"public user","categories":[{"categoryid":"8","categoryname":"Cached User"}]}]}}"""

    @Test
    fun firstStartFetchesAndCachesCategoriesAndATapOpensTheirProducts() {
        val home = home()
        assertEquals(listOf("Hamd", "Naat", "Manqabat"), categories(home))
        assertTrue(cache("naatResponse.txt").readText().contains("Manqabat"))
        assertFalse(home.shows(R.id.tv_noDataFoundCategory))

        // Row 1 is Naat; it opens ProductScreen with category 22 and its name.
        home.list(R.id.rv_homeCategory).getChildAt(1).performClick()
        val intent = next(home)
        assertEquals("ProductScreen", screenOf(intent))
        assertEquals(listOf("22", "Naat"), extras(intent, Constants.CATEGORYID, Constants.CATEGORYNAME))
    }

    @Test
    fun laterStartsReadTheCachesAndRefreshRewritesBoth() {
        SharedPref.writeFile(app, cachedNaat, "naatResponse.txt")
        SharedPref.writeFile(app, cachedUsers, "naatUserResponse.txt")
        val home = home()
        assertEquals(listOf("Cached"), categories(home))
        assertEquals(listOf("Cached User"), users(home))

        home.click(R.id.iv_refresh)
        // The refresh is asynchronous, so the test waits until the users file holds the server's
        // answer before checking both lists.
        assertTrue(Device.waitUntil { cache("naatUserResponse.txt").readText().contains("Bilal Qadri") })
        assertEquals(listOf("Hamd", "Naat", "Manqabat"), categories(home))
        assertEquals(listOf("Bilal Qadri", "Usman Attari", "Hassan Raza"), users(home))
        assertTrue(cache("naatResponse.txt").readText().contains("Hamd"))
    }

    @Test
    fun noDataTextWhenThereAreNoCategoriesOnFailureAndOffline() {
        // A cache with no categories shows the no-data text without a fetch.
        SharedPref.writeFile(app, cachedNaat.replace("""{"categoryid":"9","categoryname":"Cached"}""", ""), "naatResponse.txt")
        SharedPref.writeFile(app, cachedUsers, "naatUserResponse.txt")
        assertTrue(home().shows(R.id.tv_noDataFoundCategory))

        cache("naatResponse.txt").delete()
        // With no naat cache and allnaatTypes taken out of the server's data, the fetch fails.
        // Users still come from their cache.
        val naatTypes = Device.server.data.remove("allnaatTypes")
        try {
            val failed = home()
            assertTrue(Device.waitUntil { toast() == "Something went to wrong please try again." })
            assertTrue(failed.shows(R.id.tv_noDataFoundCategory))
            assertEquals(listOf("Cached User"), users(failed))
        } finally {
            // Puts the entry back for later tests even when an assertion fails.
            Device.server.data.add("allnaatTypes", naatTypes)
        }

        // Offline with the naat cache still deleted: no categories, the connect-to-internet toast,
        // and no user rows, even though the users file exists.
        offline()
        val offlineHome = home()
        assertTrue(offlineHome.shows(R.id.tv_noDataFoundCategory))
        assertEquals(app.getString(R.string.str_please_connect_to_internet_txt), toast())
        assertEquals(0, offlineHome.list(R.id.rv_users).childCount)
    }

    @Test
    fun publicUsersFillTheRowAndOpenTheirItemsOrTheMemberList() {
        val home = home()
        assertEquals(listOf("Bilal Qadri", "Usman Attari", "Hassan Raza"), users(home))
        assertTrue(cache("naatUserResponse.txt").readText().contains("Usman Attari"))
        // Row 0 first shows its loaded picture. Binding position 2 into that same holder must show
        // the placeholder rather than row 0's picture.
        assertTrue(pictureLoaded(home.list(R.id.rv_users), 0, R.id.iv_profileImage))
        val recycled = home.list(R.id.rv_users).getChildViewHolder(home.list(R.id.rv_users).getChildAt(0))
        home.profileAdapter!!.onBindViewHolder(recycled as ProfileAdapter.ViewHolder, 2)
        assertTrue(placeholderIn(recycled.itemView, R.id.iv_profileImage))

        home.list(R.id.rv_users).getChildAt(1).performClick()
        val intent = next(home)
        assertEquals("UserDetailScreen", screenOf(intent))
        // Row 1, Usman Attari, opens UserDetailScreen with type 1 and category 12.
        assertEquals(listOf("1", "12", "Usman Attari"), extras(intent, Constants.TYPEID, Constants.CATEGORYID, Constants.CATEGORYNAME))

        home.click(R.id.tv_allMember)
        assertEquals("MemberListScreen", nextScreen(home))
    }

    @Test
    fun aNewerServerVersionOffersTheUpdateAndOkOpensTheStore() {
        // Version 24 is above the installed 23, so the update dialog opens. The finally resets it
        // to 23.
        Device.server.data.addProperty("version", "24")
        try {
            val home = home()
            assertTrue(Device.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_desc) != null })
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.findViewById<TextView>(R.id.tv_desc).text.contains("update to version 24 now."))
            dialog.findViewById<TextView>(R.id.btn_okDialog).performClick()
            assertEquals("market://details?id=com.obviro.naatshareef", next(home).data.toString())
            assertFalse(dialog.isShowing)
        } finally {
            Device.server.data.addProperty("version", "23")
        }
    }

    @Test
    fun theInstalledVersionOrOlderOffersNoUpdate() {
        val home = home()
        // The server's version is stored as VERSION_CODE. With 23, equal to the installed one, no
        // dialog appears.
        assertTrue(Device.waitUntil { SharedPref.getInt(SharedPref.VERSION_CODE, 1) == 23 })
        assertNull(ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_desc))
        categories(home)
    }

    @Test
    fun drawerItemsOpenTheirPagesAndCloseTheDrawer() {
        val home = home()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        val menu = home.findViewById<NavigationView>(R.id.nav_view).menu
        // Opens the drawer without animation and runs the menu item. Then it calls computeScroll
        // until the drawer reports closed, since the close is animated, and returns the Intent the
        // item started.
        fun choose(item: Int): Intent {
            drawer.openDrawer(GravityCompat.START, false)
            menu.performIdentifierAction(item, 0)
            assertTrue(Device.waitUntil {
                drawer.computeScroll()
                !drawer.isDrawerOpen(GravityCompat.START)
            })
            return next(home)
        }
        assertEquals("FaviouriteScreen", screenOf(choose(R.id.nav_faviourite)))
        assertEquals("https://www.facebook.com/example-app-page/", choose(R.id.nav_faceBookpage).data.toString())
        assertTrue(choose(R.id.nav_moreapp).data.toString().startsWith("https://play.google.com/store/apps/developer"))
        assertEquals("market://details?id=com.obviro.naatshareef", choose(R.id.nav_rate).data.toString())
        val chooser = choose(R.id.nav_countactUs)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Contact-us wraps a mailto SENDTO Intent, with the app's subject, in a chooser.
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.data.toString())
        assertEquals(app.getString(R.string.str_suggesion_for_app_txt), email.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun shortcutsOpenSearchAudioAndTheChat() {
        val home = home()
        home.click(R.id.rl_search)
        assertEquals("SearchScreen", nextScreen(home))
        home.click(R.id.rl_audioList)
        assertEquals("AudioCategoryScreen", nextScreen(home))
        home.click(R.id.iv_gotoWhatsapp)
        val chat = next(home)
        assertEquals(Intent.ACTION_VIEW, chat.action)
        assertTrue(chat.data.toString().startsWith("https://api.whatsapp.com/send?phone="))
    }
}
