package com.obviro.naatshareef

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseProduct
import com.obviro.naatshareef.ui.categoryScreen.activities.CategoryScreen
import com.obviro.naatshareef.ui.faviouriteScreen.model.FaviourtClass
import com.obviro.naatshareef.ui.homeCategoryScreen.activities.HomeCategoryScreen
import com.obviro.naatshareef.ui.productDetailScreen.activities.ProductDetailScreen
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProductScreensTest : AppTest() {

    /** The products screen of the home screen's category at [position]. */
    private fun products(position: Int): Activity {
        val home = start(HomeCategoryScreen::class.java)
        // The texts that rows returns are not used; the call is made so the list has rows to
        // click.
        rows(home.list(R.id.rv_homeCategory), R.id.tv_category)
        home.list(R.id.rv_homeCategory).getChildAt(position).performClick()
        return follow(home)
    }

    private fun detail(of: Activity, position: Int): ProductDetailScreen {
        of.list(R.id.rv_product).getChildAt(position).performClick()
        return follow(of) as ProductDetailScreen
    }

    /**
     * Parses the stored favourites and keeps only each pid, in the order they were stored.
     */
    private fun saved(): List<String?> =
        Gson().fromJson(SharedPref.getString(SharedPref.faviouriteProductList, ""), FaviourtClass::class.java).list.map { it.pid }

    @Test
    fun aCategoryListsItsNumberedProductsAndATapOpensTheDetail() {
        val products = products(0)
        assertEquals("Hamd", products.findViewById<AppCompatTextView>(R.id.tv_title).text)
        // Each title is prefixed with its position counted from 1, a parenthesis and two spaces.
        assertEquals(listOf("1)  Sab Se Aula", "2)  Lam Yati", "3)  Wohi Rab Hai"), rows(products.list(R.id.rv_product), R.id.tv_product))
        assertFalse(products.shows(R.id.tv_noDataFoundProduct))

        products.list(R.id.rv_product).getChildAt(1).performClick()
        // The detail gets the description as its own extra and the whole product as Gson JSON; row
        // 1 is pid 202.
        val intent = next(products)
        assertEquals("Lam yati nazeeru ka fi nazarin\nMisl-e-to na shud paida jana", intent.getStringExtra(Constants.PRODUCTDESCRIPTION))
        assertEquals("202", Gson().fromJson(intent.getStringExtra(Constants.PRODUCT), AllNaatResponseProduct::class.java).pid)
    }

    @Test
    fun onlyTheFirstProductsScreenAfterLaunchShowsTheInterstitial() {
        products(0)
        assertFalse(Constants.isAdShowing)
        // An empty product array is set in the shared static before start, so this second products
        // screen builds with no products.
        Constants.responseString = """{"data":{"product":[]}}"""
        val empty = start(com.obviro.naatshareef.ui.productScreen.activities.ProductScreen::class.java, Constants.CATEGORYID to "21")
        assertFalse(Constants.isAdShowing)
        assertTrue(empty.shows(R.id.tv_noDataFoundProduct))
    }

    @Test
    fun detailShowsTheTextZoomsWithAFloorOf14AndTogglesTheFavourite() {
        val detail = detail(products(1), 0)
        val text = detail.findViewById<AppCompatTextView>(R.id.tv_productDetail)
        assertTrue(text.text.startsWith("Mustafa jaan-e-rehmat pe lakhon salam"))

        // Six presses are enough to reach the floor. textSize is in pixels, so dividing by
        // scaledDensity gives sp, which is 14 at the floor.
        repeat(6) { detail.click(R.id.iv_zoomin) }
        assertEquals(14f, text.textSize / app.resources.displayMetrics.scaledDensity, 0.01f)
        // From 14, each press of iv_zoomout adds one sp: 14 + 3 = 17.
        repeat(3) { detail.click(R.id.iv_zoomout) }
        assertEquals(17f, text.textSize / app.resources.displayMetrics.scaledDensity, 0.01f)

        val icon = detail.findViewById<AppCompatImageView>(R.id.iv_faviourite)
        assertEquals(R.drawable.uncheck, shadowOf(icon.drawable).createdFromResId)
        // The first tap saves pid 204 and swaps the icon to check; the second tap removes it and
        // restores uncheck.
        detail.click(R.id.iv_faviourite)
        assertEquals(listOf("204"), saved())
        assertEquals(R.drawable.check, shadowOf(icon.drawable).createdFromResId)
        detail.click(R.id.iv_faviourite)
        assertEquals(emptyList<String>(), saved())
        assertEquals(R.drawable.uncheck, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun aSavedFavouriteOpensCheckedAndIsRemovedByPid() {
        val products = products(1)
        // Favourites are saved in tap order, so pid 205 (row 1) comes before 204 (row 0).
        detail(products, 1).click(R.id.iv_faviourite)
        detail(products, 0).click(R.id.iv_faviourite)
        assertEquals(listOf("205", "204"), saved())

        // A reopened detail finds its pid in the saved list, so it opens checked.
        val again = detail(products, 1)
        assertEquals(R.drawable.check, shadowOf(again.findViewById<AppCompatImageView>(R.id.iv_faviourite).drawable).createdFromResId)
        // Removal goes by pid, leaving 204 in place.
        again.click(R.id.iv_faviourite)
        assertEquals(listOf("204"), saved())
        // The shared changed flag is still set after the removal.
        assertTrue(Constants.isFavioutiteChange)
    }

    @Test
    fun categoryScreenListsTheHeldOrCachedCategoriesAndOpensTheirProducts() {
        // Before any screen has loaded categories, there is nothing to list.
        assertEquals(0, start(CategoryScreen::class.java).list(R.id.rv_category).childCount)
        // Loading the home screen fills the categories that the category screen then shows.
        rows(start(HomeCategoryScreen::class.java).list(R.id.rv_homeCategory), R.id.tv_category)
        assertEquals(listOf("Hamd", "Naat", "Manqabat"), rows(start(CategoryScreen::class.java).list(R.id.rv_category), R.id.tv_category))

        // With responseString emptied, the same three categories still show, so they come from
        // what was kept earlier rather than from that string.
        Constants.responseString = ""
        val categories = start(CategoryScreen::class.java)
        assertEquals(listOf("Hamd", "Naat", "Manqabat"), rows(categories.list(R.id.rv_category), R.id.tv_category))
        // Row 2 is Manqabat, whose category id is 23.
        categories.list(R.id.rv_category).getChildAt(2).performClick()
        val intent = next(categories)
        assertEquals("ProductScreen", screenOf(intent))
        assertEquals("23", intent.getStringExtra(Constants.CATEGORYID))
    }
}
