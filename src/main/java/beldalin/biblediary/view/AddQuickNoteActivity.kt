/*
 * Lets the user enter a quick note title and message, checks both, passes them to
 * QuickNoteViewModel and then opens QuickNoteActivity. onCreate sets the layout and calls
 * initPrimaryFeatures, which loads the "BibleSharedPref" preferences, wires the click handlers and
 * registers a global-layout listener. The listener compares the window's visible frame with the
 * root height and calls OnKeyBoardAppear only when the keyboard state flips; that method pads the
 * form so its content can clear the keyboard. Tapping the background takes focus from the fields
 * and hides the keyboard.
 */
package beldalin.biblediary.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import beldalin.biblediary.R
import beldalin.biblediary.interfaces.KeyboardApperanceListener
import beldalin.biblediary.utils.BibleUtils
import beldalin.biblediary.viewmodel.QuickNoteViewModel

class AddQuickNoteActivity : BaseActivity(), View.OnClickListener, KeyboardApperanceListener {

    /**
     * Action bar height in pixels, read from the theme once in initPrimaryFeatures and used as the
     * top margin value in OnKeyBoardAppear.
     */
    private var mActionBarSize = 0
    /**
     * Set to this activity itself, so the layout callback in keyboardListener ends up in
     * OnKeyBoardAppear below.
     */
    private lateinit var keyboardApperanceListener: KeyboardApperanceListener
    private lateinit var quickNoteViewModel: QuickNoteViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_quick_note)
        initPrimaryFeatures()
        val includeAddQuickNote = findViewById<View>(R.id.includeAddQNote)
        // setRibbonColor reads sharedPreferences, so it has to run after initPrimaryFeatures
        // assigns it; called earlier, the lateinit property would throw.
        setRibbonColor(includeAddQuickNote)

        findViewById<ImageView>(R.id.ivHome).setOnClickListener {
            goToMainMenuActivity(this)
        }

        // INVISIBLE hides the shared header's font controls on this screen but keeps the space
        // they take in the layout.
        findViewById<ImageView>(R.id.ivLargeFont).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ivSmallFont).visibility = View.INVISIBLE
    }

    override fun initPrimaryFeatures() {
        mActionBarSize = getDefaultActionBarSize()
        keyboardApperanceListener = this

        sharedPreferences = getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)

        findViewById<Button>(R.id.btAddQNote).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.layoutAddQNote).setOnClickListener(this)

        keyboardListener(R.id.layoutAddQNote, this, keyboardApperanceListener)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btAddQNote -> {
                BibleUtils.hideSoftKeyboard(this)
                val mContext = this@AddQuickNoteActivity
                // A title passes only if it is not blank and does not begin with a space, so "
                // Hello" is rejected while "Hello " is accepted; the message check below uses the
                // same three tests.
                if (findViewById<EditText>(R.id.etQNoteTitle).text.isNotEmpty() && !findViewById<EditText>(R.id.etQNoteTitle).text.isBlank() && !findViewById<EditText>(R.id.etQNoteTitle).text.startsWith(" ")) {
                    if (findViewById<EditText>(R.id.etQNoteMessage).text.isNotEmpty() && !findViewById<EditText>(R.id.etQNoteMessage).text.isBlank() && !findViewById<EditText>(R.id.etQNoteMessage).text.startsWith(
                            " "
                        )
                    ) {
                        // ViewModelProvider returns the same QuickNoteViewModel for this activity
                        // on each press, so repeated saves share one instance.
                        quickNoteViewModel = ViewModelProvider(this).get(QuickNoteViewModel::class.java)
                        quickNoteViewModel.addQuickNote(
                            this,
                            findViewById<EditText>(R.id.etQNoteTitle).text.toString(),
                            findViewById<EditText>(R.id.etQNoteMessage).text.toString()
                        )

                        BibleUtils.showSnackMessage(
                            mContext,
                            "Note added successfully",
                            android.R.color.holo_green_dark
                        ).show()

                        // This activity is not finished, so it stays on the back stack under
                        // QuickNoteActivity.
                        val intent = Intent(this@AddQuickNoteActivity, QuickNoteActivity::class.java)
                        startActivity(intent)
                    } else {
                        BibleUtils.showSnackMessage(
                            mContext,
                            "Please enter a valid message",
                            android.R.color.holo_red_dark
                        ).show()
                    }
                } else {
                    BibleUtils.showSnackMessage(mContext, "Please enter a valid title", android.R.color.holo_red_dark)
                        .show()
                }
            }

            // Tapping the empty container gives it focus, which takes focus from the text fields,
            // then hides the keyboard.
            R.id.layoutAddQNote -> {
                findViewById<ConstraintLayout>(R.id.layoutAddQNote).requestFocus()
                BibleUtils.hideSoftKeyboard(this@AddQuickNoteActivity)
            }
            else -> {
            }
        }
    }

    /**
     * Called only on a change of keyboard state, with keyboardHeight 0 when hidden. When shown,
     * the bottom padding is the keyboard height plus 40 pixels, e.g. an 800-pixel keyboard gives
     * 840.
     */
    override fun OnKeyBoardAppear(appeared: Boolean, keyboardHeight: Int) {
        if (appeared) {
            findViewById<ConstraintLayout>(R.id.layoutAddQNote).setPadding(0, 0, 0, keyboardHeight + 40)

            val mainLp = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )

            mainLp.setMargins(0, mActionBarSize, 0, keyboardHeight)
        } else {
            // Keyboard gone: the padding returns to zero so the form fills the screen again.
            findViewById<ConstraintLayout>(R.id.layoutAddQNote).setPadding(0, 0, 0, 0)

            val mainLp = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )

            mainLp.setMargins(-1, mActionBarSize, -1, 0)
        }
    }

    /**
     * Attaches a global-layout listener to the view with layoutID; each layout pass measures the
     * keyboard and reports only transitions to keyboardApperanceListener.
     */
    private fun keyboardListener(layoutID: Int, activity: Activity, keyboardApperanceListener: KeyboardApperanceListener){
        findViewById<View>(layoutID)?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // Last reported state; comparing against it keeps repeated layout passes from
                // re-sending the same result.
                private var keyboardShown = false

                // Compares the visible window frame with the root height to detect the soft keyboard
                override fun onGlobalLayout() {
                    val rootView = activity.window.decorView.rootView
                    val visibleFrame = Rect()
                    rootView.getWindowVisibleDisplayFrame(visibleFrame)
                    // The keyboard covers the gap between the root bottom and the visible frame
                    // bottom, e.g. root 2000 and visible bottom 1200 give 800.
                    val keyboardHeight = rootView.height - visibleFrame.bottom
                    // A gap only counts as a keyboard above 15% of the root height; with a
                    // 2000-pixel root the limit is 300, so a small gap such as a navigation bar
                    // does not count.
                    val shown = keyboardHeight > rootView.height * 0.15
                    if (shown != keyboardShown) {
                        keyboardShown = shown
                        keyboardApperanceListener.OnKeyBoardAppear(shown, if (shown) keyboardHeight else 0)
                    }
                }
            }
        )
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels with getDimension, truncated to Int,
     * and returns 0 if the attribute is missing; the TypedArray is recycled before returning, as
     * the platform requires.
     */
    private fun getDefaultActionBarSize(): Int {
        val styledAttributes = this.theme.obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
        val actionBarHeight = styledAttributes.getDimension(
            0, 0f
        ).toInt()
        styledAttributes.recycle()

        Log.e("action", actionBarHeight.toString())
        return actionBarHeight
    }
}
