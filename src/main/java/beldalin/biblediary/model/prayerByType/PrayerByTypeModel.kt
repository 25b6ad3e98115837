/*
 * Answer listing prayers in non-null data, plus the inherited isSuccess and message.
 */
package beldalin.biblediary.model.prayerByType

import beldalin.biblediary.model.BaseResponse
import beldalin.biblediary.model.prayers.PrayersResponse

data class PrayerByTypeModel(
    var data: List<PrayersResponse>
) : BaseResponse()
