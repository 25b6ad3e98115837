/*
 * Moshi fills eucharistDetails from the JSON "data" array, alongside BaseResponse's members.
 */
package beldalin.biblediary.model

import com.squareup.moshi.Json

data class EucharistDetailsResponse
    (
        @field:Json(name = "data")
        var eucharistDetails: List<EucharistDetails>
) : BaseResponse()
