/*
 * Starts the request for all Bible data and queues it with a callback built from this view model,
 * the activity and the context.
 */
package beldalin.biblediary.viewmodel

import android.app.Activity
import android.content.Context
import beldalin.biblediary.api.Api

fun BibleDiaryViewModel.getBibleDataAction(
    activity: Activity,
    context: Context
) {
    val call =
        Api.getInstance().getAllBibleData()
    call.enqueue(getBibleDataCallback(this, activity, context))

}
