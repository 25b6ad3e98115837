/*
 * Gson TypeToken for reading back a nullable List<BibleDataResponse?>.
 */
package beldalin.biblediary.view

import beldalin.biblediary.model.bibleData.BibleDataResponse
import com.google.gson.reflect.TypeToken

internal class OfflineBibleDataTypeToken : TypeToken<List<BibleDataResponse?>?>(
    
)
