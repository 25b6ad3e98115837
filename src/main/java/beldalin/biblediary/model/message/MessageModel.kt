/*
 * Message answer; its data-class equality compares only messageResponse, not isSuccess or message.
 */
package beldalin.biblediary.model.message

import beldalin.biblediary.model.BaseResponse

data class MessageModel(
    var messageResponse: MessageResponse
) : BaseResponse()
