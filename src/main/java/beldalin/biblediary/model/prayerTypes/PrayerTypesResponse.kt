package beldalin.biblediary.model.prayerTypes

/**
 * A prayer category; id is the value get-prayer-by-type takes as prayertype_id.
 */
data class PrayerTypesResponse(
    var id: Int,
    var name: String?
)
