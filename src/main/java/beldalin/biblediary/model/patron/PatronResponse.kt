package beldalin.biblediary.model.patron

/**
 * The patron of the day; cached alone as JSON under "PatronData". patron_image is an image URL.
 */
data class PatronResponse(
    var patron_name: String?,
    var patron_date: String?,
    var patron_text: String?,
    var patron_image: String?
)
