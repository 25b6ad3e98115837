package beldalin.biblediary.viewmodel

import android.app.Activity
import android.content.Context
import android.util.Log

import beldalin.biblediary.R
import beldalin.biblediary.model.bibleData.BibleDataModel
import beldalin.biblediary.utils.BibleUtils

import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles getBibleDataAction's answer: a successful list is cached under "FullBibleData" with
 * "ISBibleCached", as BaseActivity.getAllBibleData caches it, so the reading screens can use it
 * offline. Any other outcome only shows a message on activity.
 */
fun getBibleDataCallback(
    vm: BibleDiaryViewModel,
    activity: Activity,
    context: Context
): Callback<BibleDataModel> {
    return object : Callback<BibleDataModel> {
        override fun onResponse(call: Call<BibleDataModel>, response: Response<BibleDataModel>) {
            // Retrofit gives a null body for non-2xx responses.
            val body = response.body()
            if (body != null) {
                if (body.isSuccess) {
                    val json = Gson().toJson(body.bibleDataResponse)
                    Log.e("fullBibleData", json)
                    val editor = context.getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE).edit()
                    editor.putString("FullBibleData", json)
                    editor.putBoolean("ISBibleCached", true)
                    editor.apply()
                } else {
                    BibleUtils.showSnackMessage(activity, body.message, android.R.color.holo_red_dark).show()
                }
            } else {
                BibleUtils.showSnackMessage(activity, context.getString(R.string.something_went_wrong), android.R.color.holo_red_dark).show()
            }
        }

        override fun onFailure(call: Call<BibleDataModel>, t: Throwable) {
            BibleUtils.showSnackMessage(activity, context.getString(R.string.something_went_wrong), android.R.color.holo_red_dark).show()
            t.printStackTrace()
        }
    }
}
