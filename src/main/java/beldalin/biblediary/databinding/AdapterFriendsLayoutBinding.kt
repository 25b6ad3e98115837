// Stands for the class the Android view binding generator would make from res/layout/adapter_friends_layout.xml.
package beldalin.biblediary.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import beldalin.biblediary.R

class AdapterFriendsLayoutBinding private constructor(
    val root: View,
    val tvFriendName: TextView,
    val ivFriend: ImageView,
    val cardview: CardView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterFriendsLayoutBinding {
            // Inflated unattached so that root is always the row itself, then added if asked.
            val root = inflater.inflate(R.layout.adapter_friends_layout, parent, false)
            if (attachToParent) parent?.addView(root)
            return AdapterFriendsLayoutBinding(
                root,
                root.findViewById(R.id.tvFriendName),
                root.findViewById(R.id.ivFriend),
                root.findViewById(R.id.cardview)
            )
        }
    }
}
