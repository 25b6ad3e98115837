package beldalin.biblediary.model.message

/**
 * The app's message; cached alone as JSON under "MessageData".
 */
data class MessageResponse(
    var text: String?
)
