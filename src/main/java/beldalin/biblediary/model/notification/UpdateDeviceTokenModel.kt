/*
 * Holds the device record in a token-update reply: ids, push token, device type and timestamps.
 */
package beldalin.biblediary.model.notification

data class   UpdateDeviceTokenModel (
    var unique_id: String?,
    var fcm_token: String?,
    var device_type: String?,
    var updated_at: String?,
    var created_at: String?,
    var id: Int
)
