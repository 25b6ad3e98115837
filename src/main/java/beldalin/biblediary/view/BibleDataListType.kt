/*
 * Gives Gson the full list type of BibleDataResponse, which erasure would otherwise hide.
 */
package beldalin.biblediary.view

import beldalin.biblediary.model.bibleData.BibleDataResponse

import com.google.gson.reflect.TypeToken

internal class BibleDataListType : TypeToken<List<BibleDataResponse?>?>()
