/*
 * Answer listing prayers under allPrayersModel, plus isSuccess and message.
 */
package beldalin.biblediary.model.prayers

import beldalin.biblediary.model.BaseResponse

data class PrayersModel(
    var allPrayersModel: List<PrayersResponse>
) : BaseResponse()
