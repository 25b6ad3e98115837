/*
 * Sets up a settings screen on which two tappable views each start a refresh through the inherited
 * getAllBibleData or getAllPrayers, while both the home icon and the back key call
 * goToMainMenuActivity. onCreate calls initPrimaryFeatures before wiring anything else, so the
 * shared preferences and editor fields are set and both click listeners are registered first.
 */
package beldalin.biblediary.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import beldalin.biblediary.R
import beldalin.biblediary.utils.AppConstants

class SettingsActivity : BaseActivity() , View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        initPrimaryFeatures()


        val pbUpdateBibleDiary = findViewById<ProgressBar>(R.id.progressSettings)
        // The progress bar is only switched from VISIBLE to GONE, so a bar that is already
        // INVISIBLE stays INVISIBLE.
        if (pbUpdateBibleDiary.visibility == View.VISIBLE){pbUpdateBibleDiary.visibility = View.GONE}
        setRibbonColor(findViewById(R.id.includeSettings))
        val ivHome = findViewById<ImageView>(R.id.ivHome)
        ivHome.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                goToMainMenuActivity(this@SettingsActivity)
            }
        })
        // INVISIBLE rather than GONE keeps the two font icons' layout space while hiding them.
        findViewById<ImageView>(R.id.ivLargeFont).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ivSmallFont).visibility = View.INVISIBLE

    }

    override fun initPrimaryFeatures() {
        sharedPreferences = getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()

        findViewById<View>(R.id.viewUpdateBibleDiary).setOnClickListener(this)
        findViewById<View>(R.id.viewUpdatePrayer).setOnClickListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        goToMainMenuActivity(this)
    }

    /**
     * A null view, or a click from any view other than the two registered ones, matches no branch
     * and does nothing.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            R.id.viewUpdateBibleDiary -> getAllBibleData(0,this,"",true,false,AppConstants.NORMAL_FONT_SIZE)
            R.id.viewUpdatePrayer -> getAllPrayers(false, "1", this, true, null, 18)
        }
    }
}
