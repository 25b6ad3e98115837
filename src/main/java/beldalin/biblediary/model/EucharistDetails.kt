/*
 * Holds one mutable content and title pair, either of which may be null.
 */
package beldalin.biblediary.model

data class EucharistDetails
        (
        var content: String?,
        var title: String?
)
