/*
 * Holds one Retrofit implementation of ApiMethods. It is built when the companion is first used,
 * with an OkHttp client that logs full traffic and Moshi for JSON. getEucharistDetails runs the
 * eucharistic call asynchronously and reports back through ResponseCallBack. On an HTTP success it
 * passes true with the eucharistDetails field. On an HTTP error or a transport failure it passes
 * false with the string "error".
 */
package beldalin.biblediary.api

import android.util.Log
import beldalin.biblediary.model.EucharistDetailsResponse
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class Api {

    companion object {

        /**
         * Built in the companion's initializer, so the client, its interceptor and the proxy exist
         * once per process and every caller shares them.
         */
        private var apiMethods: ApiMethods = run {

            val logging = HttpLoggingInterceptor()
            // BODY level writes headers and full bodies of every request and response to logcat.
            logging.level = (HttpLoggingInterceptor.Level.BODY)

            val httpClient = OkHttpClient()
                .newBuilder()
                .addInterceptor(logging)
                .build()

            // Retrofit requires the base URL to end in "/", and the endpoint paths resolve
            // relative to it. The system property biblediary.baseUrl points the app at another
            // server, such as the stand-in in stubs/.
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("biblediary.baseUrl", ApiEndPoints.BASE_URL))
                .client(httpClient)
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
            retrofit.create(ApiMethods::class.java)
        }


        fun getInstance(): ApiMethods = apiMethods


        /**
         * Returns at once, and the result arrives later in resposeCall. Callers must check
         * isSuccess before casting response, because on failure it holds the string "error"
         * instead of the details.
         */
        fun getEucharistDetails(resposeCall: ResponseCallBack) {
            getInstance().getEucharistDetails().enqueue(object : Callback<EucharistDetailsResponse> {
                override fun onResponse(
                    call: Call<EucharistDetailsResponse>,
                    response: Response<EucharistDetailsResponse>
                ) {
                    if (response.isSuccessful) {
                        resposeCall.OnResponse(true, response.body()!!.eucharistDetails)
                    } else
                        resposeCall.OnResponse(false, "error")
                }

                override fun onFailure(call: Call<EucharistDetailsResponse>, t: Throwable) {

                    resposeCall.OnResponse(false, "error")
                    Log.d("asdawre", "onResponse: " + t.localizedMessage)
                }
            })


        }

    }

    /**
     * response has no fixed type, and its meaning depends on isSuccess, as getEucharistDetails
     * shows.
     */
    interface ResponseCallBack {
        fun OnResponse(isSuccess: Boolean, response: Any?)
    }

    interface OnEventTriggered {
        fun OnItemClick(title: String)
    }

}
