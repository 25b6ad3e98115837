package beldalin.biblediary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import beldalin.biblediary.view.MainMenuActivity
import biblediaryserver.BibleDiaryServer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Calendar

/** The server's stand-in, started once for the test JVM on a free loopback port; each test writes its data. */
object TestServer {
    // In a folder of its own with a copy of stubs/images, so the images the data names are served.
    private val dataFile: File = Files.createTempDirectory("biblediary").toFile().let { dir ->
        File("stubs/images").copyRecursively(File(dir, "images"))
        dir.walkTopDown().forEach { it.deleteOnExit() }
        File(dir, "data.json").apply { deleteOnExit() }
    }
    val server = BibleDiaryServer(dataFile)

    init {
        // Retrofit hands its callbacks to the main thread when it finds Android's VM, as on a device.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        System.setProperty("java.vm.name", vm)
        dataFile.writeText("{}")
        System.setProperty("biblediary.baseUrl", server.start())
    }

    fun serve(data: Map<String, Any?>) {
        dataFile.writeText(GsonBuilder().serializeNulls().create().toJson(data))
        server.reload()
    }

    /** Serves these days and caches them as the start would have. */
    fun cacheBible(days: List<Map<String, Any?>> = TestData.data()["bibleData"] as List<Map<String, Any?>>) {
        serve(TestData.data(days))
        prefs().edit().putString("FullBibleData", Gson().toJson(days)).putBoolean("ISBibleCached", true).commit()
    }

    /** Runs the main looper until the condition holds, while the app's requests are answered. */
    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met in $timeoutMs ms")
    }

    /** The text of the snackbar shown on the activity, if any. */
    fun snack(activity: Activity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
    }

    /** Taps a tile of the main menu, as the user does, and gives the screen it starts. */
    fun fromTile(tile: Int): Intent {
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get()
        menu.findViewById<View>(tile).performClick()
        return shadowOf(menu).nextStartedActivity
    }

    fun offline() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
    }

    fun date(offsetDays: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays)
        return SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
    }

    fun prefs(): android.content.SharedPreferences =
        RuntimeEnvironment.getApplication().getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)
}
