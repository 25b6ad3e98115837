/*
 * Declares the server endpoints as a Retrofit interface, which Api turns into a working
 * implementation. Each method returns an unexecuted Call that the caller runs with enqueue or
 * execute. GET methods send their parameters in the query string. The form-encoded POST methods
 * send them as body fields.
 */
package beldalin.biblediary.api

import beldalin.biblediary.model.EucharistDetailsResponse
import beldalin.biblediary.model.bibleData.BibleDataModel
import beldalin.biblediary.model.message.MessageModel
import beldalin.biblediary.model.notification.UpdateDeviceTokenResponse
import beldalin.biblediary.model.patron.PatronModel
import beldalin.biblediary.model.prayerByType.PrayerByTypeModel
import beldalin.biblediary.model.prayerTypes.PrayerTypesModel
import beldalin.biblediary.model.prayers.PrayersModel
import beldalin.biblediary.model.splash.SplashModel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiMethods {

    @GET(ApiEndPoints.GET_ALL_BIBLE_DATA)
    fun getAllBibleData(): Call<BibleDataModel>

    @FormUrlEncoded
    @POST(ApiEndPoints.GET_BIBLE_BY_DATE)
    fun getBibleByDate(@Field("date") date: String): Call<BibleDataModel>

    @GET(ApiEndPoints.GET_ALL_PRAYERS)
    fun getAllPrayers(): Call<PrayersModel>

    @GET(ApiEndPoints.GET_ALL_PRAYER_TYPES)
    fun getAllPrayerTypes(): Call<PrayerTypesModel>

    /**
     * Sends the type as a query parameter, so 3 gives get-prayer-by-type?prayertype_id=3.
     */
    @GET(ApiEndPoints.GET_PRAYER_BY_TYPE)
    fun getPrayerByType(@Query("prayertype_id") prayerType: Int): Call<PrayerByTypeModel>

    @GET(ApiEndPoints.GET_PATRON)
    fun getPatron(): Call<PatronModel>

    @GET(ApiEndPoints.GET_APP_MSG)
    fun getAppMessage(): Call<MessageModel>

    @GET(ApiEndPoints.SPLASH)
    fun getSplash(): Call<SplashModel>

    @GET(ApiEndPoints.eucharistic)
    fun getEucharistDetails(): Call<EucharistDetailsResponse>

    /**
     * Posts the FCM token together with the device identifier, language and device type as four
     * form fields.
     */
    @FormUrlEncoded
    @POST(ApiEndPoints.UPDATE_DEVICE_TOKEN)
    fun updateFCMToken(
        @Field("unique_id") uniqueID: String,
        @Field("fcm_token") fcmToken: String,
        @Field("app_lang") app_lang: String,
        @Field("device_type") deviceType: String
    ): Call<UpdateDeviceTokenResponse>



}
