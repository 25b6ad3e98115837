/*
 * Groups a title, a Drawable image and a web link for one entry.
 */
package beldalin.biblediary.model

import android.graphics.drawable.Drawable

class FriendsData(
    var title: String,
    var image: Drawable,
    var webLink: String
) {
}
