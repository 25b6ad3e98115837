/*
 * Patron-of-the-day answer with nullable data, plus isSuccess and message.
 */
package beldalin.biblediary.model.patron

import beldalin.biblediary.model.BaseResponse

data class PatronModel(
    var data: PatronResponse?
) : BaseResponse()
