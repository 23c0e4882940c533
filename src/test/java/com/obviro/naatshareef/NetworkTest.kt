package com.obviro.naatshareef

import com.obviro.naatshareef.controller.AppController
import com.obviro.naatshareef.network.CustomCallback
import com.obviro.naatshareef.network.RestError
import com.obviro.naatshareef.ui.audioCategoryScreen.activities.AudioCategoryScreen
import com.obviro.naatshareef.ui.audioScreen.activities.AudioScreen
import com.obviro.naatshareef.ui.memeberListScreen.activities.MemberListScreen
import com.obviro.naatshareef.ui.userDetailScreen.activities.UserDetailScreen
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.network.response.getVersionResponse.VersionResponse
import com.obviro.naatshareef.utils.LoaderDialog
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Call
import retrofit2.Response
import stubs.Device

class NetworkTest : AppTest() {

    /**
     * Records the three things CustomCallback can hand over; a field left null shows that its hook
     * was never called, as the success case asserts for error.
     */
    private class Outcome : CustomCallback<VersionResponse>() {
        var body: VersionResponse? = null
        var error: RestError? = null
        var thrown: Throwable? = null

        override fun onCustomResponse(call: Call<VersionResponse>, response: Response<VersionResponse>) {
            body = response.body()
        }

        override fun onCustomFailure(call: Call<VersionResponse>, t: Throwable?, errorResponse: RestError) {
            error = errorResponse
            thrown = t
        }
    }

    /**
     * Builds an error response with the given status and a JSON body whose message names that
     * code, so a passed-on message can be told from the generic one; for 404 the message is
     * "server says 404".
     */
    private fun answer(code: Int): Outcome {
        val outcome = Outcome()
        val body = """{"message":"server says $code"}""".toResponseBody("application/json".toMediaType())
        outcome.onResponse(call(), Response.error(code, body))
        return outcome
    }

    /** A call that is never sent: CustomCallback only hands it on. */
    private fun call() = AppController.getClientInstance()!!.apiService.getVersion()

    /**
     * Compared with assertEquals, so it has to match the app's generic text character for
     * character.
     */
    private val generic = "Something went to wrong please try again."

    @Test
    fun serverErrorsPassTheirMessageOnAndOtherFailuresTheGenericOne() {
        // These codes pass the server's own message through, while 500 below gets the generic one
        // even though its body also carries a message.
        for (code in listOf(400, 401, 403, 404, 409)) {
            assertEquals("server says $code", answer(code).error!!.message)
        }
        assertEquals(generic, answer(500).error!!.message)
        // A bad status is not an exception, so no Throwable reaches onCustomFailure.
        assertNull(answer(500).thrown)

        // A 404 whose body is HTML rather than JSON has no message to pass on, so the generic text
        // is used.
        val page = Outcome()
        page.onResponse(call(), Response.error(404, "<html><body>Not Found</body></html>".toResponseBody("text/html".toMediaType())))
        assertEquals(generic, page.error!!.message)

        // A transport failure goes through onFailure, and the very same exception object is handed
        // on to onCustomFailure.
        val lost = Outcome()
        val cause = IOException("connection reset")
        lost.onFailure(call(), cause)
        assertEquals(generic, lost.error!!.message)
        assertSame(cause, lost.thrown)

        // A success reaches onCustomResponse with the same body object, and onCustomFailure is not
        // called.
        val ok = Outcome()
        val version = VersionResponse()
        ok.onResponse(call(), Response.success(version))
        assertSame(version, ok.body)
        assertNull(ok.error)
    }

    @Test
    fun aScreenShowsTheFailureAsAToastAndKeepsWhatItHad() {
        // remove returns the old value, so the finally block can put exactly that back.
        val types = Device.server.data.remove("types")
        try {
            val screen = start(AudioCategoryScreen::class.java)
            assertTrue(Device.waitUntil { toast() == generic })
            // The failed request leaves the list with no rows.
            assertEquals(0, screen.list(R.id.rv_audioCategory).childCount)
        } finally {
            Device.server.data.add("types", types)
        }
    }

    @Test
    fun offlineScreensSayConnectToTheInternet() {
        // Being offline holds for the rest of this test.
        offline()
        val please = app.getString(R.string.str_please_connect_to_internet_txt)
        for (screen in listOf(AudioCategoryScreen::class.java, AudioScreen::class.java, UserDetailScreen::class.java)) {
            // Cleared for each screen so the toast checked is the one this screen raised, not one
            // left by the previous screen.
            ShadowToast.reset()
            start(screen)
            assertEquals(please, toast())
        }
        // Offline, the user detail screen also shows its no-data text.
        assertTrue(start(UserDetailScreen::class.java).shows(R.id.tv_noDataFoundUserDetail))
        // On the member list screen, the same toast follows a tap on refresh.
        start(MemberListScreen::class.java).click(R.id.iv_refreshMemberList)
        assertEquals(please, toast())
    }

    /** True when the screen's loader was shown and is hidden once the screen is done. */
    private fun loaderShownThenHidden(loader: LoaderDialog, done: () -> Boolean): Boolean =
        Device.waitUntil(done) && loader.dialog in ShadowDialog.getShownDialogs() && !loader.dialog!!.isShowing

    @Test
    fun theLoaderShowsDuringARequestAndIsHiddenOnEveryPath() {
        // Two rows mean the request for type 1, category 11 has finished and filled the list.
        val loaded = start(UserDetailScreen::class.java, Constants.TYPEID to "1", Constants.CATEGORYID to "11")
        assertTrue(loaderShownThenHidden(loaded.loader) { loaded.list(R.id.rv_userDetailScreen).childCount == 2 })

        val types = Device.server.data.remove("types")
        try {
            val failed = start(AudioCategoryScreen::class.java)
            // On the failure path, the generic toast marks the end of the request.
            assertTrue(loaderShownThenHidden(failed.loader) { toast() == generic })
        } finally {
            Device.server.data.add("types", types)
        }

        offline()
        val offline = start(AudioScreen::class.java)
        // Offline there is nothing to wait for: done is true after the first short idle, so the
        // loader must already have been shown and hidden by then.
        assertTrue(loaderShownThenHidden(offline.loader) { true })
    }
}
