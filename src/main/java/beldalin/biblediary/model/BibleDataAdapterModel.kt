package beldalin.biblediary.model

/**
 * One section of a day's readings as BibleDiaryAdapter shows it; reference already carries the
 * section name, for example "First Reading: Gen 1:1-5".
 */
data class BibleDataAdapterModel(
    var title: String?,
    var reference: String,
    var content: String?
)
