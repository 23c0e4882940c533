/*
 * Tests the member list and the user detail screen. The member list shows the public users that an
 * earlier home screen left in memory, or fetches them on refresh and writes naatUserResponse.txt.
 * It filters by name in any case. The detail screen fetches one user's items for a type and
 * category, caches them in public_user_<type>_<category>.txt, and numbers its rows "1)  title".
 */
package com.obviro.naatshareef

import android.widget.EditText
import com.obviro.naatshareef.ui.homeCategoryScreen.activities.HomeCategoryScreen
import com.obviro.naatshareef.ui.memeberListScreen.activities.MemberListScreen
import com.obviro.naatshareef.ui.userDetailScreen.activities.UserDetailScreen
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.Device

class MemberScreensTest : AppTest() {

    /**
     * The server's public users, in list order.
     */
    private val everyone = listOf("Bilal Qadri", "Usman Attari", "Hassan Raza")

    private fun members(screen: MemberListScreen) = rows(screen.list(R.id.rv_userList), R.id.tv_memberName)

    private fun items(screen: UserDetailScreen) = rows(screen.list(R.id.rv_userDetailScreen), R.id.tv_userProductDescription)

    /**
     * The cache file for user(id) is public_user_1_<id>.txt.
     */
    private fun user(id: String) =
        start(UserDetailScreen::class.java, Constants.TYPEID to "1", Constants.CATEGORYID to id, Constants.CATEGORYNAME to "User $id")

    @Test
    fun membersHeldInMemoryAreSearchedByNameInAnyCaseAndOpenTheirItems() {
        val home = start(HomeCategoryScreen::class.java)
        // The home screen must load its users first; the member list shows what that load left in
        // memory.
        rows(home.list(R.id.rv_users), R.id.tv_userName)
        home.click(R.id.tv_allMember)
        val screen = follow(home) as MemberListScreen
        assertEquals(everyone, members(screen))
        assertTrue(pictureLoaded(screen.list(R.id.rv_userList), 1, R.id.iv_memberImage))

        val field = screen.findViewById<EditText>(R.id.et_searchMember)
        assertTrue(pictureLoaded(screen.list(R.id.rv_userList), 0, R.id.iv_memberImage))
        field.setText("hassan")
        assertEquals(listOf("Hassan Raza"), members(screen))
        // The filtered row reuses the view that showed Bilal Qadri's picture and must show the
        // placeholder instead.
        assertTrue(placeholderIn(screen.list(R.id.rv_userList).getChildAt(0), R.id.iv_memberImage))
        field.setText("uSMAN")
        assertEquals(listOf("Usman Attari"), members(screen))
        // The filtered row 0 is Usman Attari, so it opens category 12 (his id), not 11 (Bilal
        // Qadri, row 0 of the full list).
        screen.list(R.id.rv_userList).getChildAt(0).performClick()
        val intent = next(screen)
        assertEquals("UserDetailScreen", screenOf(intent))
        assertEquals(listOf("12", "1"), extras(intent, Constants.CATEGORYID, Constants.TYPEID))

        field.setText("nobody")
        assertTrue(screen.shows(R.id.tv_noDataFoundMember))
        field.setText("")
        assertFalse(screen.shows(R.id.tv_noDataFoundMember))
        assertEquals(everyone, members(screen))

        screen.click(R.id.iv_gotoWhatsappMember)
        assertTrue(next(screen).data.toString().startsWith("https://api.whatsapp.com/send"))
    }

    @Test
    fun withNoMembersHeldTheListIsEmptyUntilRefreshed() {
        // Started directly, with nothing in memory, the list is empty until refresh fetches the
        // users.
        val screen = start(MemberListScreen::class.java)
        assertTrue(screen.shows(R.id.tv_noDataFoundMember))
        screen.click(R.id.iv_refreshMemberList)
        assertEquals(everyone, members(screen))
        assertFalse(screen.shows(R.id.tv_noDataFoundMember))
        assertTrue(cache("naatUserResponse.txt").readText().contains("Hassan Raza"))
    }

    @Test
    fun aUsersItemsAreFetchedCachedAndOpenTheDetail() {
        val screen = user("11")
        assertEquals("User 11", screen.findViewById<android.widget.TextView>(R.id.tv_title).text)
        assertEquals(listOf("1)  Qaseeda Burda", "2)  Kaaba Ki Raunaq"), items(screen))
        assertTrue(cache("public_user_1_11.txt").readText().contains("Kaaba Ki Raunaq"))
        screen.list(R.id.rv_userDetailScreen).getChildAt(1).performClick()
        // The detail opens with the tapped item's description.
        assertEquals("Kaaba ki raunaq Kaaba ka manzar", next(screen).getStringExtra(Constants.PRODUCTDESCRIPTION))
    }

    @Test
    fun aUsersItemsComeFromTheCacheUntilRefreshedAndNoDataWhenNone() {
        SharedPref.writeFile(app, """{"data":[{"pid":"1","title":"Cached item"}]}""", "public_user_1_12.txt")
        val screen = user("12")
        assertEquals(listOf("1)  Cached item"), items(screen))
        screen.click(R.id.iv_refreshList)
        assertTrue(Device.waitUntil { cache("public_user_1_12.txt").readText().contains("Madine Ka Safar") })
        assertEquals(listOf("1)  Madine Ka Safar"), items(screen))

        // User 13 has no items on the server. User 14's cache has no data key. Both show the
        // no-data text.
        val none = user("13")
        assertTrue(Device.waitUntil { none.shows(R.id.tv_noDataFoundUserDetail) })
        SharedPref.writeFile(app, "{}", "public_user_1_14.txt")
        assertTrue(user("14").shows(R.id.tv_noDataFoundUserDetail))
    }
}
