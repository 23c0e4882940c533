/*
 * Wraps the app's default SharedPreferences with typed get and set helpers. The preferences are
 * fetched from AppController.getInstance() on each call, and the keys are the string constants in
 * the companion. Small helpers also show toasts and read or write text files in a "naatShareef"
 * folder under internal storage. Every write except clear() goes through the private apply helper,
 * which calls Editor.apply() found by reflection and falls back to commit(). Doubles are stored as
 * long bit patterns, so setDouble and getDouble use the same format.
 */
package com.obviro.naatshareef.utils

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.content.SharedPreferences
import android.widget.Toast
import com.obviro.naatshareef.controller.AppController
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class SharedPref {

    companion object {
        var activity: Activity? = null
        val token = "token"
        val count = "count"
        val userId = "UserId"
        val userEmail = "userEmail"
        val IS_CART_CALL = "IS_CART_CALL"
        val IS_LOGIN_CALL = "IS_LOGIN_CALL"
        val AppName = "GroceryApp"
        val CONSUMER_KEY = "CONSUMER_KEY"
        val CONSUMER_SECRET = "CONSUMER_SECRET"
        var url = ""
        var faviouriteProductList = "faviouriteProductList"
        var VERSION_CODE = "VERSION_CODE"
        var getApp_runFirst = "getApp_runFirst"

        fun setApp_runFirst(App_runFirst: String) {
            setString(getApp_runFirst, App_runFirst)
        }

        /**
         * Returns "FIRST" until setApp_runFirst has stored a value. If getString returns null,
         * toString turns it into the text "null".
         */
        val app_runFirst: String
            get() = getString(
                getApp_runFirst,
                "FIRST"
            ).toString()


        /**
         * Resolved once, when the companion is initialized. Null means every write falls back to
         * commit().
         */
        private val sApplyMethod: Method? = findApplyMethod()

        /**
         * Each setter builds a fresh editor, puts one value and persists it through apply(edit).
         */
        fun setString(key: String, value: String) {
            val prefs =
                PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())

            val edit = prefs.edit()
            edit.putString(key, value)
            apply(edit)
        }

        /**
         * Returns defaultValue when the key has never been stored.
         */
        fun getString(key: String, defaultValue: String): String? {
            val prefs =
                PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())
            return prefs.getString(key, defaultValue)
        }

        fun setInt(key: String, value: Int) {
            val prefs =
                PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())
            val edit = prefs.edit()
            edit.putInt(key, value)
            apply(edit)
        }

        fun getInt(key: String, defaultValue: Int): Int {
            val prefs =
                PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())
            return prefs.getInt(key, defaultValue)
        }

        fun setBoolean(key: String, value: Boolean) {
            val prefs =
                PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())
            val edit = prefs.edit()

            edit.putBoolean(key, value)
            apply(edit)
        }

        fun getBoolean(key: String, defaultValue: Boolean): Boolean {
            val prefs =
                PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())
            return prefs.getBoolean(key, defaultValue)
        }

        fun setDouble(key: String, value: Double) {
            val prefs =
                PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())
            val edit = prefs.edit()
            // The double's raw IEEE 754 bits are stored as a Long; for example, 1.0 is stored as
            // 4607182418800017408.
            edit.putLong(key, java.lang.Double.doubleToRawLongBits(value))
            apply(edit)
        }


        /**
         * Returns the stored bit pattern as a Long, not as a Double, so callers must convert it
         * back with longBitsToDouble. The default is encoded the same way, so a missing key yields
         * the bits of value.
         */
        fun getDouble(key: String, value: Double): Long {
            val prefs =
                PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())
            return prefs.getLong(key, java.lang.Double.doubleToRawLongBits(value))
        }

        fun deletePreference(key: String) {
            val prefs =
                PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())
            val edit = prefs.edit()
            // Removing a key that is not present leaves the preferences unchanged.
            edit.remove(key)
            apply(edit)
        }

        /**
         * Delete all the preferences
         */
        fun deleteAllPreferences() {
            val prefs =
                PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())
            val edit = prefs.edit()
            edit.clear()
            // Unlike clear(), this goes through the reflective apply helper, so it can fall back
            // to commit().
            apply(edit)
        }

        // Looks up Editor.apply() reflectively; null when it is not available
        private fun findApplyMethod(): Method? {
            return try {
                val cls: Class<SharedPreferences.Editor> = SharedPreferences.Editor::class.java
                cls.getMethod("apply")
            } catch (e: NoSuchMethodException) {
                null
            }
        }

        // Uses apply() when available, otherwise falls back to commit()
        private fun apply(editor: SharedPreferences.Editor) {
            if (sApplyMethod != null) {
                try {
                    sApplyMethod.invoke(editor)
                    return
                } catch (e: InvocationTargetException) {
                } catch (e: IllegalAccessException) {
                }

            }
            // Reached when no apply method was found or invoking it threw. commit() writes
            // synchronously on the calling thread.
            editor.commit()
        }


        /**
         * Clears every key and calls editor.apply() directly, without the commit fallback used by
         * deleteAllPreferences.
         */
        fun clear() {
            var preferences: SharedPreferences
            val editor: SharedPreferences.Editor
            preferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())

            editor = preferences.edit()
            preferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())

            editor.clear()


            editor.apply()
        }
        fun message(msg: String) {
            // Uses the application instance from AppController as context, so it needs no
            // Activity.
            Toast.makeText(AppController.getInstance(), msg, Toast.LENGTH_SHORT).show()
        }
        /**
         * Writes the text to filesDir/naatShareef/filename, creating the folder first if needed
         * and replacing any existing file. The writer uses the platform default charset, and any
         * exception is caught and ignored.
         */
        fun writeFile(context: Context, responseDataString: String, filename: String) {

            val direct = File(context.getFilesDir(), "naatShareef")

            if (!direct.exists()) {
                direct.mkdir() //directory is created;
            }
            try {
                val file = File(direct, filename)
                val writer = OutputStreamWriter(FileOutputStream(file))
                writer.use { it.write(responseDataString) }
            } catch (e: Exception) {
            }
        }


        /**
         * Returns the file's whole text, an empty string when the file does not exist, or null on
         * an IOException. The buffer is sized from available() and filled by a single read. It is
         * decoded with the default charset, as writeFile uses.
         */
        fun readFile(context: Context, filename: String): String? {
            return try {
                val f = File(context.getFilesDir().getPath() + "/naatShareef/" + filename)
                if (f.exists()) {
                    val `is` = FileInputStream(f)
                    val buffer = ByteArray(`is`.available())
                    `is`.read(buffer)
                    `is`.close()

                    String(buffer)
                } else {
                    ""
                }
            } catch (e: IOException) {
                null
            }

        }

        fun logMessage(tag: String, message: String) {
            // Logging is disabled
        }
    }

}
