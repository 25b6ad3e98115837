/*
 * A second menu fragment that turns six tappable views into shortcuts to activities. After
 * onCreateView inflates the layout, onViewCreated registers the fragment as the click listener of
 * each entry, and onClick maps the tapped view's id to an Intent. Two entries open the same
 * FriendsActivity and differ only in the boolean extra "isMusing", so that activity must read that
 * key to tell the two modes apart.
 */
package beldalin.biblediary.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import beldalin.biblediary.R
import beldalin.biblediary.view.DonateActivity
import beldalin.biblediary.view.FriendsActivity
import beldalin.biblediary.view.MessagesActivity
import beldalin.biblediary.view.PatronActivity
import beldalin.biblediary.view.QuickNoteActivity

class MainMenuFragmentTwo : BaseFragment(), View.OnClickListener {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_menu_fragment_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every entry is looked up as a RelativeLayout, and each id must be present in the
        // inflated layout, or setOnClickListener throws.
        requireView().findViewById<RelativeLayout>(R.id.viewMenuQNote).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.viewMenuMessage).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.viewMenuPatron).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.viewMenuFriends).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.viewMenuDonate).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.viewMenuMusing).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or an id outside these six matches no branch and does nothing.
        when (v?.id) {
            R.id.viewMenuMessage -> startActivity(Intent(activity, MessagesActivity::class.java))
            R.id.viewMenuQNote -> startActivity(Intent(activity, QuickNoteActivity::class.java))
            R.id.viewMenuPatron -> startActivity(Intent(activity, PatronActivity::class.java))
            // The friends entry opens FriendsActivity with isMusing set to false.
            R.id.viewMenuFriends -> {
                val intent = Intent(activity, FriendsActivity::class.java)
                intent.putExtra("isMusing", false)
                startActivity(intent)
            }
            R.id.viewMenuDonate -> startActivity(Intent(activity, DonateActivity::class.java))
            // The musing entry opens FriendsActivity too, with isMusing set to true; the key
            // string must stay in step with the one the friends entry uses.
            R.id.viewMenuMusing -> {
                val intent = Intent(activity, FriendsActivity::class.java)
                intent.putExtra("isMusing", true)
                startActivity(intent)
            }
        }
    }
}
