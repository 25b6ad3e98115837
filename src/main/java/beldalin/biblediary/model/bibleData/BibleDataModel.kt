package beldalin.biblediary.model.bibleData

import beldalin.biblediary.model.BaseResponse

/**
 * Answer of get-all-bibledata and get-bible-by-date: one entry per date.
 */
data class BibleDataModel(
    var bibleDataResponse: List<BibleDataResponse>
) : BaseResponse()
