/*
 * Shows a splash screen with background music, makes sure both external storage permissions are
 * granted, and after a fixed 6-second delay opens HomeCategoryScreen and closes itself. onCreate
 * either schedules that move through goToHomeScreen straight away or asks for permissions. In that
 * case onRequestPermissionsResult schedules the move on a grant, or stops the music and finishes
 * on a refusal. The shared handler and media player tie these steps together: onDestroy clears
 * every pending handler task and releases the player, so leaving early cancels the navigation.
 */
package com.obviro.naatshareef.ui.splashScreen.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.obviro.naatshareef.R
import com.obviro.naatshareef.ui.homeCategoryScreen.activities.HomeCategoryScreen
import com.obviro.naatshareef.utils.CheckInternetConnection
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.LoaderDialog

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

@Suppress("DEPRECATION")
class SplashScreen : AppCompatActivity() {
    private lateinit var externalStorageDirectory: File
    var loader = LoaderDialog()
    var connection = CheckInternetConnection()
    var mPlayer: MediaPlayer? = null
    /**
     * Request code for the storage prompt; onRequestPermissionsResult ignores results that carry
     * any other code.
     */
    private val REQUEST_STORAGE_PERMISSIONS = 54654
    private var readData = ""
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * the delayed navigation block runs on that thread.
     */
    private val handler = Handler()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        externalStorageDirectory = File(Environment.getExternalStorageDirectory().path)
        Constants.isAdShowing = true
        // The music starts before the permission check, so it keeps playing while the system
        // prompt is shown.
        mPlayer = MediaPlayer.create(applicationContext, R.raw.backgroundmusic)
        mPlayer!!.start()

        // On API 22 and above both storage permissions must already be granted to move on; on
        // older versions the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                goToHomeScreen()
            } else {
                // Asks for both permissions at once, WRITE first and READ second; the result
                // handler relies on this order when it reads grantResults[0] and grantResults[1].
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    REQUEST_STORAGE_PERMISSIONS
                )
            }
        } else {
            goToHomeScreen()
        }
    }

    @Suppress("DEPRECATION")
    private fun goToHomeScreen() {
        // The 6000 ms delay is the only thing that keeps the splash on screen; finish() then leads
        // to onDestroy, which releases the stopped player.
        handler.postDelayed({
            if (mPlayer != null) {
                if (mPlayer!!.isPlaying) {
                    mPlayer!!.stop()
                }
            }

            // Start home activity
            val i = Intent(this@SplashScreen, HomeCategoryScreen::class.java)
            startActivity(i)

            // close splash activity
            finish()
        }, 6000)
    }

    /**
     * Leaving the splash early cancels the pending home screen. On every way out the music is
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        mPlayer?.release()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_STORAGE_PERMISSIONS) {
            // An interrupted request delivers empty results
            if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                goToHomeScreen()
            } else {
                // Permission denied
                if (mPlayer != null) {
                    if (mPlayer!!.isPlaying) {
                        mPlayer!!.stop()
                    }
                }

                Toast.makeText(applicationContext, getString(R.string.str_permission_denied_txt), Toast.LENGTH_LONG)
                    .show()
                // A refusal of either permission ends here without opening the home screen.
                finish()
            }
        }
    }

    /**
     * Reads naatResponse.txt from the app's private files line by line and puts a newline before
     * every line, so lines "a" and "b" give "\na\nb"; a missing or unreadable file returns an
     * empty string because the IOException is swallowed.
     */
    private fun readFromFile(context: Context): String {
        var ret = ""
        try {
            val FILENAME = "naatResponse.txt"
            val inputStream: InputStream? = context.openFileInput(File(FILENAME).toString())
            if (inputStream != null) {
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                var receiveString: String? = ""
                val stringBuilder = StringBuilder()
                while (bufferedReader.readLine().also { receiveString = it } != null) {
                    stringBuilder.append("\n").append(receiveString)
                }
                inputStream.close()
                ret = stringBuilder.toString()
            }
        } catch (e: IOException) {
        }
        return ret
    }
}
