// Stands for the class the Android data binding generator would make from res/layout/adapter_prayers.xml.
package beldalin.biblediary.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import beldalin.biblediary.R
import beldalin.biblediary.model.prayers.PrayersResponse

class AdapterPrayersBinding private constructor(
    val root: View,
    val viewPrayer: View,
    val tvPrayerTitle: TextView,
    val tvPrayerContentStart: TextView,
    val ivArrowPrayers: ImageView,
    val tvPrayerContent: TextView,
    val ivSharePrayerItem: ImageView
) {
    /**
     * Variable 1 is the row's prayer: its title and opening line are shown at once. Any other id
     * or value type is not a variable of this layout and returns false.
     */
    fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId == 1 && value is PrayersResponse) {
            tvPrayerTitle.text = value.title
            tvPrayerContentStart.text = value.description
            return true
        }
        return false
    }

    /**
     * Nothing is ever pending: setVariable fills the views itself.
     */
    fun executePendingBindings() {
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterPrayersBinding {
            // Inflated unattached so that root is always the row itself, then added if asked.
            val root = inflater.inflate(R.layout.adapter_prayers, parent, false)
            if (attachToParent) parent?.addView(root)
            return AdapterPrayersBinding(
                root,
                root.findViewById(R.id.viewPrayer),
                root.findViewById(R.id.tvPrayerTitle),
                root.findViewById(R.id.tvPrayerContentStart),
                root.findViewById(R.id.ivArrowPrayers),
                root.findViewById(R.id.tvPrayerContent),
                root.findViewById(R.id.ivSharePrayerItem)
            )
        }
    }
}
