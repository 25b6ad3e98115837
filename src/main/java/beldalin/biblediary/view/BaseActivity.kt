package beldalin.biblediary.view

import androidx.core.util.Preconditions

/**
 * Returns the day with its ordinal suffix and a trailing space: 22 gives "22nd " and 12 gives
 * "12th ". Days outside 1..31 throw.
 */
fun getDayOfMonthSuffix(n: Int): String {
    Preconditions.checkArgument(n in 1..31, "illegal day of month: $n")
    return if (n in 11..13) {
        n.toString() + "th "
    } else when (n % 10) {
        1 -> n.toString() + "st "
        2 -> n.toString() + "nd "
        3 -> n.toString() + "rd "
        else -> n.toString() + "th "
    }
}
