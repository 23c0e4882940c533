// The start: does what the device does to start the app under Robolectric, its host here. It
// starts the launcher activity from the manifest (through the manifest's AppController) with the
// server stand-in running, allows the storage permissions as a user would, lets the splash's six
// seconds pass, then prints what the home screen shows. It asserts nothing; `mvn test` skips it.
package stubs

import android.content.pm.PackageManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.obviro.naatshareef.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Device.prepare(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Device.open(launch)

        val request = shadowOf(splash).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        splash.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS)

        val home = Device.open(shadowOf(splash).nextStartedActivity)
        val categories = home.findViewById<RecyclerView>(R.id.rv_homeCategory)
        val users = home.findViewById<RecyclerView>(R.id.rv_users)
        Device.waitUntil { categories.childCount > 0 && users.childCount > 0 }

        println("Home screen of ${app.getString(R.string.app_name)}")
        println("Categories: " + Device.texts(categories, R.id.tv_category))
        println("Users: " + Device.texts(users, R.id.tv_userName))
        val menu = home.findViewById<NavigationView>(R.id.nav_view).menu
        println("Drawer menu: " + (0 until menu.size()).map { menu.getItem(it).title })
    }
}
