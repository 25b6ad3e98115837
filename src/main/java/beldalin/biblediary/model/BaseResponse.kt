package beldalin.biblediary.model

/**
 * Every server response carries isSuccess and message besides its own data. When isSuccess is
 * false, message holds the server's explanation for the user.
 */
open class BaseResponse {
    var isSuccess: Boolean = false
    var message: String = ""
}
