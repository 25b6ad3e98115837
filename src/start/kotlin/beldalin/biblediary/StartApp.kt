package beldalin.biblediary

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import beldalin.biblediary.view.MainMenuActivity
import beldalin.biblediary.view.SplashActivity
import biblediaryserver.BibleDiaryServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Not a test: the host's part of starting the app (`mvn -B -Pstart test`). It starts the server's
 * stand-in with a data file, points the app at it, launches SplashActivity as Android does and
 * follows each activity the app starts up to the main menu, printing and saving each screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = BibleDiaryServer(File(System.getProperty("data", "stubs/sample-data.json")))
        System.setProperty("biblediary.baseUrl", server.start())
        // Retrofit hands its callbacks to the main thread when it finds Android's VM, as on a device.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        System.setProperty("java.vm.name", vm)
        // A device has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "start-device")
        try {
            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            show(activity, 1)
            var screen = 1
            val end = System.currentTimeMillis() + 30000
            while (activity !is MainMenuActivity && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                val next: Intent = shadowOf(activity).nextStartedActivity ?: continue
                val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(cls, next).setup().get()
                show(activity, ++screen)
            }
            if (activity is MainMenuActivity) {
                val pager = activity.findViewById<ViewPager>(R.id.mainMenuViewPager)
                pager.setCurrentItem(1, false)
                shadowOf(Looper.getMainLooper()).idle()
                show(activity, ++screen)
            } else {
                println("The main menu did not open in 30 s")
            }
        } finally {
            server.stop()
        }
    }

    private fun show(activity: Activity, screen: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collectTexts(root, texts)
        println("Screen $screen: ${activity.javaClass.simpleName}")
        texts.forEach { println("  $it") }
        ShadowToast.getTextOfLatestToast()?.let { println("  toast: $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path}")
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
