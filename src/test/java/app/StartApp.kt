/*
 * Starts MainActivity under Robolectric on a 360 x 640 dp screen at twice density. It draws the
 * decor view into a bitmap, writes it as a PNG, and prints the title, the bottom tabs with the
 * selected one marked, the options menu titles and the visible texts under the view pager. It
 * asserts nothing and fails only if a step throws.
 */
package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanmetra.thechurchapp.MainActivity
import com.lanmetra.thechurchapp.TestApp
import com.subsplashconsulting.churchapp.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app: MainActivity under Robolectric. Saves the window as target/screen.png and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val activity = TestApp.start(MainActivity::class.java)

        val root = activity.window.decorView
        // createBitmap throws on a zero size, so the decor view must already be laid out, which
        // start leaves it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screen.png")
        // The target folder exists because TestApp.start creates target/native-libs inside it.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_tabbar).menu
        println("Title: ${activity.supportActionBar?.title}")
        println("Tabs: " + (0 until tabs.size()).joinToString { tabs.getItem(it).title.toString() + if (tabs.getItem(it).isChecked) " (selected)" else "" })
        val menu = shadowOf(activity).optionsMenu
        // Items with empty titles print as (spacer).
        println("Top bar: " + (0 until menu.size()).joinToString { menu.getItem(it).title.toString().ifEmpty { "(spacer)" } })
        println("Page: " + texts(activity.findViewById(R.id.viewPager)).joinToString(" | "))
        println("Screenshot: ${png.absolutePath}")
    }

    /**
     * Collects texts depth first. isShown needs every ancestor to be visible, so hidden views and
     * their children add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
