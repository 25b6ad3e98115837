/*
 * Constants shared across the app: two font sizes, string keys that the code's own comment marks
 * as shared-preference keys, and lowercase colour names.
 */
package beldalin.biblediary.utils

class AppConstants {
    companion object {

    //Font size
    const val NORMAL_FONT_SIZE = 18.0f
    const val LARGE_FONT_SIZE = 22.0f

    //Shared Pref Const
    const val DISPLAY_DATE = "DisplayDate"
    const val RIBBON_COLOR = "RibbonColor"
    const val DATE_FROM_CALENDAR = "DateFromCalendar"
    const val CAL_DAY = "CalDay"
    const val CAL_MONTH = "CalMonth"
    const val CAL_YEAR = "CalYear"
    /**
     * Stored values are found only by these exact strings, so changing one leaves data saved under
     * the old key unread; note the mixed case styles, such as freshPrayer beside IsPrayerCached.
     */
    const val IS_MESSAGE_CACHED = "IsMessageCached"
    const val MESSAGE_DATA = "MessageData"
    const val IS_PRAYER_CACHED = "IsPrayerCached"
    const val ALL_PRAYER = "AllPrayer"
    const val FRESH_PRAYER = "freshPrayer"
    const val IS_SPLASH_CACHED = "IsSplashCached"
    const val SPLASH_IMAGE = "SplashImage"
    const val FCM_TOKEN_FROM_SERVER = "FCMTokenFromServer"
    const val IS_BIBLE_CACHED = "ISBibleCached"
    const val FULL_BIBLE = "FullBibleData"
    const val IS_PATRON_CACHED = "IsPatronCached"
    const val PATRON_DATA = "PatronData"
    const val VERSION_NAME = "VersionName"
    const val VERSION_CODE = "VersionCode"
    const val HOLY_EUCHARIST = "holyEucharist"
    const val FRESH_INSTALL = "FreshInstall"
    const val BIBLE_SHARED_PREF = "BibleSharedPref"
    /**
     * Combined names such as greenred are single tokens with no separator.
     */
    const val GREEN = "green"
    const val WHITE = "white"
    const val PURPLE = "purple"
    const val RED = "red"
    const val VIOLET_BLACK = "violetblack"
    const val VIOLET_WHITE = "violetwhite"
    const val GREEN_WHITE = "greenwhite"
    const val GREEN_RED = "greenred"
    const val WHITE_RED = "whitered"

    }
}
