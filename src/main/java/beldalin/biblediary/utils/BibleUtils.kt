/*
 * Small view helpers: render HTML into a TextView with optional justification, build a coloured
 * Snackbar, hide the soft keyboard and show a long toast.
 */
package beldalin.biblediary.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Layout
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar

class BibleUtils {
    companion object{
        /**
         * setHtmlToTextView matches this as a plain substring, so the HTML needs this exact
         * spacing and quoting to turn justification on.
         */
        const val justifiedTag = "style=\"text-align: justify;\""
        fun getJustifiedTag() = justifiedTag

        fun setHtmlToTextView(textView: TextView, data: String) {
            // justificationMode exists only from API 26, so older devices show the text
            // unjustified.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (data.contains(justifiedTag)) textView.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                else textView.justificationMode = Layout.JUSTIFICATION_MODE_NONE
            }
            // Compact mode separates block elements with single line breaks; below API 24 the
            // one-argument fromHtml is used instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.text = Html.fromHtml(data, Html.FROM_HTML_MODE_COMPACT)
            }else{
                textView.text = Html.fromHtml(data)
            }

        }

        /**
         * Returned without being shown, so the caller must call show(); color is a colour resource
         * id resolved through getColor.
         */
        fun showSnackMessage(activity: Activity, message: String, color: Int): Snackbar {
            val snackbar = Snackbar.make(activity.findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_LONG)
            val snackbarView = snackbar.view
            snackbarView.setBackgroundColor(activity.resources.getColor(color))
            return snackbar
        }

        fun hideSoftKeyboard(activity: Activity) {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Without a focused view there is no window token to hide the keyboard from, so
            // nothing happens.
            if (null != activity.currentFocus)
                imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }

        fun toast (context: Context, msg : String){
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        }
    }
}
