/*
 * Answer carrying the splash picture, plus the inherited isSuccess and message.
 */
package beldalin.biblediary.model.splash

import beldalin.biblediary.model.BaseResponse

data class SplashModel(
    var data: SplashResponse
) : BaseResponse()
