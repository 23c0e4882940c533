/*
 * Tests the favourites screen and the search screen. Favourites are kept as the Gson JSON of a
 * FaviourtClass under SharedPref.faviouriteProductList. save() writes that preference before a
 * screen starts, and saved() reads the pids back in stored order. Both screens show a native
 * banner. Search lists every product, filters by description in any case, and opens the detail
 * with the product as JSON.
 */
package com.obviro.naatshareef

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.facebook.ads.NativeAdLayout
import com.google.gson.Gson
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseProduct
import com.obviro.naatshareef.ui.faviouriteScreen.activities.FaviouriteScreen
import com.obviro.naatshareef.ui.faviouriteScreen.model.FaviourtClass
import com.obviro.naatshareef.ui.homeCategoryScreen.activities.HomeCategoryScreen
import com.obviro.naatshareef.ui.searchScreen.activities.SearchScreen
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class FaviouriteAndSearchScreenTest : AppTest() {

    /**
     * Gives each product the description "Text <pid>", so row texts map back to pids. This must
     * run before the screen starts.
     */
    private fun save(vararg pids: String) {
        val favourites = FaviourtClass()
        pids.forEach { pid ->
            favourites.list.add(AllNaatResponseProduct().apply { this.pid = pid; description = "Text $pid" })
        }
        SharedPref.setString(SharedPref.faviouriteProductList, Gson().toJson(favourites))
    }

    private fun saved() = Gson().fromJson(SharedPref.getString(SharedPref.faviouriteProductList, ""), FaviourtClass::class.java).list.map { it.pid }

    private fun favourites(screen: Activity) = rows(screen.list(R.id.rv_faviourite), R.id.tv_faviouriteDescription)

    /**
     * The ad container holds exactly one child once its banner is placed.
     */
    private fun bannerShown(screen: Activity) = screen.findViewById<NativeAdLayout>(R.id.native_banner_ad_container).childCount == 1

    @Test
    fun favouritesAreNumberedAndUnfavouriteRemovesAndSaves() {
        save("201", "204", "206")
        val screen = start(FaviouriteScreen::class.java)
        assertTrue(bannerShown(screen))
        assertEquals(listOf("Text 201", "Text 204", "Text 206"), favourites(screen))
        // Rows are numbered from 1 in list order.
        assertEquals(listOf("1)  ", "2)  ", "3)  "), rows(screen.list(R.id.rv_faviourite), R.id.tv_faviouriteDescriptionNo))

        // Unfavouriting row 1 (pid 204) removes it from the stored list and renumbers the rest:
        // 201 becomes 1, 206 becomes 2.
        screen.list(R.id.rv_faviourite).getChildAt(1).findViewById<View>(R.id.iv_unfavourite).performClick()
        assertEquals(listOf("201", "206"), saved())
        assertEquals(listOf("Text 201", "Text 206"), favourites(screen))
        assertEquals(listOf("1)  ", "2)  "), rows(screen.list(R.id.rv_faviourite), R.id.tv_faviouriteDescriptionNo))
    }

    @Test
    fun noDataTextWithoutFavouritesOrOnceTheLastIsRemoved() {
        assertTrue(start(FaviouriteScreen::class.java).shows(R.id.tv_nodataFoundFaviourite))
        save("201")
        val screen = start(FaviouriteScreen::class.java)
        assertFalse(screen.shows(R.id.tv_nodataFoundFaviourite))
        screen.list(R.id.rv_faviourite).getChildAt(0).findViewById<View>(R.id.iv_unfavourite).performClick()
        assertTrue(screen.shows(R.id.tv_nodataFoundFaviourite))
    }

    @Test
    fun aFavouriteRemovedOnItsDetailLeavesTheListOnReturn() {
        save("201", "204")
        // The controller is kept so the list screen can later be paused and resumed by hand.
        val controller = Robolectric.buildActivity(FaviouriteScreen::class.java).setup()
        val screen = controller.get()
        favourites(screen)
        screen.list(R.id.rv_faviourite).getChildAt(1).performClick()
        val detail = follow(screen)
        // The detail screen's favourite toggle removes 204 from the stored list.
        detail.click(R.id.iv_faviourite)
        assertEquals(listOf("201"), saved())

        // On resume the list reloads from the stored favourites, so the removed item disappears.
        controller.pause().resume()
        assertEquals(listOf("Text 201"), favourites(screen))
    }

    @Test
    fun searchListsAllAndFiltersByDescriptionInAnyCase() {
        // The home screen is loaded first and its categories awaited, so the products fetched
        // there are available to search.
        rows(start(HomeCategoryScreen::class.java).list(R.id.rv_homeCategory), R.id.tv_category)
        val search = start(SearchScreen::class.java)
        assertTrue(bannerShown(search))
        val all = rows(search.list(R.id.rv_search), R.id.tv_productDescription)
        assertEquals(7, all.size)

        val field = search.findViewById<EditText>(R.id.et_searchProduct)
        // The upper-case query matches a lower-case description, and only pid 204 matches.
        field.setText("LAKHON SALAM")
        assertEquals(listOf("Mustafa jaan-e-rehmat pe lakhon salam\nShama-e-bazm-e-hidayat pe lakhon salam"), rows(search.list(R.id.rv_search), R.id.tv_productDescription))
        search.list(R.id.rv_search).getChildAt(0).performClick()
        assertEquals("204", Gson().fromJson(next(search).getStringExtra(Constants.PRODUCT), AllNaatResponseProduct::class.java).pid)

        field.setText("no such words")
        assertTrue(search.shows(R.id.tv_noDataFoundSearch))
        // An empty query restores every row, in the same order as before filtering.
        field.setText("")
        assertFalse(search.shows(R.id.tv_noDataFoundSearch))
        assertEquals(all, rows(search.list(R.id.rv_search), R.id.tv_productDescription))

        search.click(R.id.iv_gotoWhatsappSearch)
        assertTrue(next(search).data.toString().startsWith("https://api.whatsapp.com/send"))
    }
}
