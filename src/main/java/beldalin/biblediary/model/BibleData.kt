/*
 * Holds one entry of daily content: a reference, its text, an optional title, a musing and an Int
 * kind, with BIBtype naming kinds 1 to 10.
 */
package beldalin.biblediary.model

class BibleData(_referenceData: String, _content: String, type: Int, _titleData: String?, musing: String) {
    interface BIBtype{
        companion object {
            const val FIRST_READING=1
            const val PSALMS=2
            const val SECOND_READING=3
            const val GOSPEL_ACC=4
            const val GOSPEL=5
            const val REFLECTIONS=6
            const val PRAYER_OF_FAITH=7
            const val SAINT_OF_THE_DAY=8
            const val DAILY_QUOTES=9
            const val MUSINGS=10
        }
    }

    var _referenceData: String = _referenceData
    var _content: String = _content
    var _titleData: String? = _titleData

    /**
     * Each copies its constructor value once at creation, so reassigning the underscore property
     * or this one later leaves the other unchanged.
     */
    var referenceData = _referenceData
    var content = _content
    var musing = musing
    var titleData= _titleData
    var bibleType=0



    init {
        // Any Int is stored as given; nothing checks it against the BIBtype values.
        bibleType=type
    }


}
