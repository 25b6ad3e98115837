package beldalin.biblediary.model.prayers

/**
 * One prayer. prayer is its category code, "1" to "8"; description is the opening line shown
 * under the title, and text the full prayer in HTML.
 */
data class PrayersResponse(
    var prayer: String?,
    var title: String?,
    var description: String?,
    var text: String?
)
