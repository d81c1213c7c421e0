/*
 * Writes the deploy hash and the three API hashes of each success result in the sequencer's
 * response stream to shared preferences, as one JSON string under one key. The login hash is not
 * written.
 */
package app.api

import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.flow.collectLatest

class SharedPrefsHashesInit(private val sequencer: ApiSequencer) {
    suspend fun invokeSuspend() {
        sequencer.responseStream.collectLatest {
            val editor = sequencer.cache.storage.getPreferences().edit()
            // Other results put nothing, so the stored JSON stays as it was.
            if (it is ApiResult.SuccessResult) {
                val om = ObjectMapper()
                val obj = om.createObjectNode()
                obj.put("deployHash", it.deployHash)
                obj.put("navigationMenuAPIHash", it.navigationMenuApiHash)
                obj.put("userMenuAPIHash", it.userMenuApiHash)
                obj.put("siteConfigAPIHash", it.siteConfigApiHash)
                editor.putString("generalApiResponseKey", om.writeValueAsString(obj))
            }
            editor.apply()
        }
    }
}
