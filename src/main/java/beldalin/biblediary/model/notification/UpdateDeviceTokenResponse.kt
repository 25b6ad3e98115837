/*
 * Token-update reply extending BaseResponse with an extra string field and the saved device
 * record.
 */
package beldalin.biblediary.model.notification

import beldalin.biblediary.model.BaseResponse

data class UpdateDeviceTokenResponse(
        var android_en: String?,
        var data: UpdateDeviceTokenModel
): BaseResponse()
