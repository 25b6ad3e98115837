/*
 * Paths for each server endpoint, which Retrofit resolves against BASE_URL. They are const vals so
 * the ApiMethods annotations can use them, since annotation arguments must be compile-time
 * constants.
 */
package beldalin.biblediary.api

class ApiEndPoints {
    companion object {
        const val BASE_URL = "https://service.example/api/"

        const val GET_ALL_BIBLE_DATA = "get-all-bibledata"
        const val GET_BIBLE_BY_DATE = "get-bible-by-date"
        const val GET_ALL_PRAYERS = "get-all-prayer"
        const val GET_ALL_PRAYER_TYPES = "get-all-prayertypes"
        const val GET_PRAYER_BY_TYPE = "get-prayer-by-type"
        const val GET_PATRON = "get-patron"
        const val GET_APP_MSG = "get-app-message"
        const val SPLASH = "get-splash-data"
        const val eucharistic = "eucharistic"




        const val UPDATE_DEVICE_TOKEN = "update-device-token"
    }
}
