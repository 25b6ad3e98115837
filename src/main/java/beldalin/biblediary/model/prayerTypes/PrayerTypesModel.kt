/*
 * Answer listing prayer categories, plus the inherited isSuccess and message.
 */
package beldalin.biblediary.model.prayerTypes

import beldalin.biblediary.model.BaseResponse

data class PrayerTypesModel(
    var data: List<PrayerTypesResponse>
) : BaseResponse()
