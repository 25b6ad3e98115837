/*
 * Builds one ViewPager page per BibleData entry, showing HTML-rendered title, reference and
 * content text, or a musing editor for musing entries. Each page wires its own buttons: save a
 * musing through the QuickNoteViewModel, read the page aloud through the shared TextToSpeech, and
 * share the app. One isBiblePlaying flag in the adapter tracks playback for every page, and the
 * speech progress listener is replaced on each successful play so that it updates the page that
 * started it. Pages are added to the pager in instantiateItem and removed in destroyItem, with the
 * view itself used as the page key.
 */
package beldalin.biblediary.adapter

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.Html
import android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
import android.text.Layout.JUSTIFICATION_MODE_NONE
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.PagerAdapter

import beldalin.biblediary.CustomViewpager
import beldalin.biblediary.R
import beldalin.biblediary.model.BibleData
import beldalin.biblediary.utils.BibleUtils
import beldalin.biblediary.viewmodel.QuickNoteViewModel

import java.util.ArrayList

/**
 * Takes the host activity plus views and objects owned outside the pager (scroll views, back
 * image, the external EditText, the pager itself) that page callbacks reach back into;
 * bibleResponse is the live list the pages read by position.
 */
class ViewPagerAdapter(
    val context: Activity,
    val bibleResponse: ArrayList<BibleData>,
    val textToSpeech: TextToSpeech,
    val fontSize: Float, val scrollview: ScrollView, val fullText: TextView,
    val backImageView: ImageView, val quickNoteViewModel: QuickNoteViewModel,
    val selectedDate: String,
    val viewPager: CustomViewpager, val text: EditText, val nestedScrollView: NestedScrollView
) : PagerAdapter() {

    /**
     * One flag for the whole adapter, not per page, so while any page is reading, the button on
     * every page acts as stop.
     */
    private var isBiblePlaying: Boolean = false
    /**
     * Result codes of checkValue: 0 when both inputs are null, 1 for a non-blank title, 2
     * otherwise.
     */
    val invalidData = 0
    val validData = 1
    val invalidTitle = 2

    /**
     * instantiateItem returns the inflated view as the page key, so matching is a plain equality
     * test between view and key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * The page count follows the list size; the pager only sees a changed size after it is told
     * the data changed.
     */
    override fun getCount(): Int {
        return bibleResponse.size
    }

    /**
     * Builds a page for one position: sets the justification mode and HTML text of each TextView,
     * picks the musing or reading layout, attaches the click handlers, and attaches the view to
     * the pager before returning it as the key.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_bible_diary, parent, false)

        Log.d("cerer", "instantiateItem: ${bibleResponse[position].content} pos ${position}")
        // A null or empty title hides the title view, as on a psalm page with no response.
        if ((bibleResponse[position]._titleData?.length ?: 0) <= 0) {
            itemView.findViewById<TextView>(R.id.titletextview).setVisibility(View.GONE)
        } else {
            itemView.findViewById<TextView>(R.id.titletextview).setVisibility(View.VISIBLE)
            // Justification is only available from API O; text containing the justified tag is
            // justified inter-word, any other text is reset to none because views may carry
            // earlier settings.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (bibleResponse[position]._titleData!!.contains(BibleUtils.getJustifiedTag())) {
                    itemView.findViewById<TextView>(R.id.titletextview).justificationMode =
                        JUSTIFICATION_MODE_INTER_WORD
                } else {
                    itemView.findViewById<TextView>(R.id.titletextview).justificationMode =
                        JUSTIFICATION_MODE_NONE
                }
            }
            // The flag-taking fromHtml exists from API N; older releases use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                itemView.findViewById<TextView>(R.id.titletextview).text =
                    Html.fromHtml(
                        bibleResponse[position]._titleData,
                        Html.FROM_HTML_MODE_COMPACT
                    )
            } else {
                itemView.findViewById<TextView>(R.id.titletextview).text =
                    Html.fromHtml(bibleResponse[position]._titleData)
            }
        }
        // The user's font size applies to the title and content views; textView20, which shows the
        // reference, is not resized here.
        itemView.findViewById<TextView>(R.id.titletextview).textSize = fontSize
        itemView.findViewById<TextView>(R.id.textview21).textSize = fontSize

        // Same rule as the title: the reference is justified only when its HTML contains the
        // justified tag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (bibleResponse[position].referenceData.contains(BibleUtils.getJustifiedTag())) {
                itemView.findViewById<TextView>(R.id.textView20).justificationMode =
                    JUSTIFICATION_MODE_INTER_WORD
            } else {
                itemView.findViewById<TextView>(R.id.textView20).justificationMode =
                    JUSTIFICATION_MODE_NONE
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            itemView.findViewById<TextView>(R.id.textView20).text =
                Html.fromHtml(
                    bibleResponse[position].referenceData,
                    Html.FROM_HTML_MODE_COMPACT
                )
        } else {
            itemView.findViewById<TextView>(R.id.textView20).text =
                Html.fromHtml(bibleResponse[position].referenceData)
        }

        // The content view follows the same tag rule and HTML rendering as the title and
        // reference.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (bibleResponse[position].content.contains(BibleUtils.getJustifiedTag())) {
                itemView.findViewById<TextView>(R.id.textview21).justificationMode =
                    JUSTIFICATION_MODE_INTER_WORD
            } else {
                itemView.findViewById<TextView>(R.id.textview21).justificationMode =
                    JUSTIFICATION_MODE_NONE
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            itemView.findViewById<TextView>(R.id.textview21).text =
                Html.fromHtml(
                    bibleResponse[position].content,
                    Html.FROM_HTML_MODE_COMPACT
                )
        } else {
            itemView.findViewById<TextView>(R.id.textview21).text =
                Html.fromHtml(bibleResponse[position].content)
        }

        // The back image is shared by all pages, so each new page replaces its listener with an
        // equivalent one that hides the shared scroll view.
        backImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                scrollview.setVisibility(View.GONE)
            }
        })

        Log.d("cuieejni", "instantiateItem: ${bibleResponse[position].bibleType}")
        // Musing entries show the note editor instead of the reading
        if (bibleResponse[position].bibleType == BibleData.BIBtype.MUSINGS) {
            // The reading areas become INVISIBLE, keeping their layout space, while the button
            // layout appears; reading pages use GONE for the buttons so they take no space.
            itemView.findViewById<LinearLayout>(R.id.datascrollview).setVisibility(View.INVISIBLE)
            itemView.findViewById<ConstraintLayout>(R.id.refer).setVisibility(View.INVISIBLE)
            itemView.findViewById<RelativeLayout>(R.id.buttonlayout).setVisibility(View.VISIBLE)
            itemView.findViewById<EditText>(R.id.musingdataedittext).setText(bibleResponse[position].musing)
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.refer).setVisibility(View.VISIBLE)
            itemView.findViewById<RelativeLayout>(R.id.buttonlayout).setVisibility(View.GONE)
            itemView.findViewById<LinearLayout>(R.id.datascrollview).setVisibility(View.VISIBLE)
        }

        itemView.findViewById<Button>(R.id.savemusing).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Any non-empty text is saved, even a single space; an empty field only shows a
                // toast and saves nothing.
                if(itemView.findViewById<EditText>(R.id.musingdataedittext).getText().toString().length>0){
                    quickNoteViewModel.addMusingData(context,
                        itemView.findViewById<EditText>(R.id.musingdataedittext).getText().toString(),
                        selectedDate)
                    // The confirmation dialog has no title and cannot be cancelled by back or an
                    // outside tap, so its button is the only way to close it.
                    val dialog=Dialog(context)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.custom_alert)
                    var dismis=dialog.findViewById<Button>(R.id.button)
                    dismis.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            dialog.dismiss()
                        }
                    })
                    dialog.show()

                }else{
                    Toast.makeText(context,"Text Required",Toast.LENGTH_SHORT).show()

                }
            }
        })


        // Tapping the musing field enables the activity's EditText, puts its cursor at the start
        // and toggles the soft keyboard.
        itemView.findViewById<EditText>(R.id.musingdataedittext).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                text.setEnabled(true)
                text.setSelection(0)
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

                text.setText("asdsa")

            }
        })

        itemView.findViewById<ImageView>(R.id.ivPlayStop).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Log.d("asdsad", "referenceData  :${bibleResponse[position].referenceData}")
                Log.d("asdsad", "content  :${bibleResponse[position].content}")
                Log.d("asdsad", "_titleData  : ${bibleResponse[position]._titleData}")
                Log.d("asdsad", "--------------- ")
                // Title and content are joined and the HTML markup is stripped, so only plain text
                // goes to the speech engine.
                val data =
                    "${bibleResponse[position]._titleData} ${bibleResponse[position].content}"
                val textToSpeak: String
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    textToSpeak =
                        Html.fromHtml(data, Html.FROM_HTML_MODE_COMPACT).toString()
                } else {
                    textToSpeak = Html.fromHtml(data).toString()
                }
                Log.d("asdasd", "xxx :${textToSpeak}")
                // Text that is only whitespace after stripping counts as nothing to read; an alert
                // is shown and playback is not started.
                if (textToSpeak.trim().length == 0) {
                    val builder = AlertDialog.Builder(context)
                    builder.setMessage("No data available to Play")
                        .setCancelable(false)
                        .setNegativeButton("OK") { dialog, id ->
                            dialog.cancel()
                        }
                    val alert = builder.create()
                    alert.setTitle("Message")
                    alert.show()
                    return
                }
                // With the shared flag clear, this tap starts reading; otherwise it stops whatever
                // is playing, on any page.
                if (!isBiblePlaying) {
                    if (bibleResponse[position].content != null || bibleResponse[position].content != "") {
                        // The flag and stop icon are set before speak is called so a second tap
                        // acts as stop; an ERROR result rolls both back.
                        isBiblePlaying = true
                        itemView.findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(
                            context.getResources().getDrawable(R.drawable.ic_sound_stop_icon)
                        )
                        // QUEUE_FLUSH drops any speech still queued, so a new play replaces the
                        // previous reading rather than following it. The utterance id makes the
                        // engine report the progress below.
                        val speechStatus = textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null, "BibleDiaryPage")

                        if (speechStatus == TextToSpeech.ERROR) {
                            Log.e("TTS", "Error in converting Text to Speech!")
                            isBiblePlaying = false
                            itemView.findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(
                                context.getResources().getDrawable(R.drawable.ic_sound_play_icon)
                            )

                            BibleUtils.showSnackMessage(
                                context,
                                "Error in converting Text to Speech!",
                                android.R.color.holo_red_dark
                            )
                                .show()
                        } else if (speechStatus == TextToSpeech.SUCCESS) {
                            // The listener is only installed after a successful speak and replaces
                            // any earlier one on the shared engine, so progress callbacks update
                            // this page's button.
                            textToSpeech.setOnUtteranceProgressListener(object :
                                UtteranceProgressListener() {
                                // Errors are only logged; the flag and icon are left as they were.
                                override fun onError(utteranceId: String) {
                                    Log.e("ErrorPlayingBible", utteranceId)
                                }

                                // The engine calls from its own thread, so the views change on the
                                // UI thread.
                                override fun onDone(p0: String?) = context.runOnUiThread {
                                    // On completion the flag is cleared and this page's icon
                                    // returns to play.
                                    isBiblePlaying = false
                                    itemView.findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(
                                        context.getResources().getDrawable(R.drawable.ic_sound_play_icon)
                                    )
                                }

                                // Start sets the flag again and announces playback with a green
                                // snack message.
                                override fun onStart(p0: String?) = context.runOnUiThread {
                                    isBiblePlaying = true
                                    itemView.findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(
                                        context.getResources().getDrawable(R.drawable.ic_sound_stop_icon)
                                    )
                                    BibleUtils.showSnackMessage(
                                        context,
                                        "Playing",
                                        android.R.color.holo_green_light
                                    )
                                        .show()
                                }
                            })
                        }

                    }
                } else {
                    isBiblePlaying = false
                    // Speaking an empty string with QUEUE_FLUSH clears the queue, which halts the
                    // current reading. The reading may have started on another page, so every
                    // page's button returns to play.
                    textToSpeech.speak("", TextToSpeech.QUEUE_FLUSH, null)
                    // Only pages currently attached to the pager are reached; the lookup is
                    // null-safe, so a child without the button is skipped.
                    for (page in 0 until viewPager.childCount) viewPager.getChildAt(page).findViewById<ImageView>(R.id.ivPlayStop)?.setImageDrawable(
                        context.getResources().getDrawable(R.drawable.ic_sound_play_icon)
                    )
                }
            }
        })

        // Sends a plain-text share intent with a fixed subject and install message through the
        // system chooser.
        itemView.findViewById<ImageView>(R.id.ivSharePrayer).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, "Bible Diary")
                val shareMessage =
                    "Install Bible Diary for your daily reading " +
                        "https://play.google.com/store/apps/details?id=beldalin.biblediary"
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                context.startActivity(Intent.createChooser(intent, "Share Bible Diary via"))
            }
        })

        parent.addView(itemView)
        return itemView
    }

    /**
     * Worked cases: (null, null) gives 0; ("text", "Psalm") gives 1; ("text", null) or (null, " ")
     * gives 2, since a null or blank title fails the second check.
     */
    private fun checkValue(textData: String?, textTitle: String?): Int {
        if (textData == null && textTitle == null) return invalidData

        if (!textTitle.isNullOrBlank() && textTitle != "" && textTitle != " ") {
            return validData
        } else {
            return invalidTitle
        }
    }

    /**
     * Undoes the addView in instantiateItem, using the view that was returned as the page key.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    /**
     * Returns the same list the adapter reads rather than a copy, so changes made through it show
     * on pages built afterwards.
     */
    fun getArrayList(): ArrayList<BibleData> {
        return bibleResponse
    }
}
