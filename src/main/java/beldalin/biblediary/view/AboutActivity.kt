/*
 * Shows the about page under the shared ribbon, which setRibbonColor colours through the included
 * ribbon view, with a home button that leads back to the main menu.
 */
package beldalin.biblediary.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import beldalin.biblediary.R

class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before every findViewById below; without it they return null, and the calls on
        // those views throw.
        setContentView(R.layout.activity_about)
        initPrimaryFeatures()
        setRibbonColor(findViewById(R.id.includeAbout))
        findViewById<ImageView>(R.id.ivHome).setOnClickListener {
            goToMainMenuActivity(this)
        }
        // Font size controls belong to the shared ribbon and are not used on this screen.
        findViewById<ImageView>(R.id.ivLargeFont).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ivSmallFont).visibility = View.INVISIBLE
    }

    override fun initPrimaryFeatures() {
        sharedPreferences = getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)
    }
}
