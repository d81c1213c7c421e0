@file:JvmName("CommunicateApi")

package app.communicate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/** GETs [request]'s URL with the device's id and pass key; the body, or null when it fails. */
suspend fun communicateGetRequest(client: OkHttpClient, request: CommunicateRequest): String? = withContext(Dispatchers.IO) {
    val url = request.url.toHttpUrlOrNull()?.newBuilder()
        ?.apply { request.deviceId?.let { addQueryParameter("device_id", it) } }
        ?.apply { request.passKey?.let { addQueryParameter("pass_key", it) } }
        ?.build() ?: return@withContext null
    runCatching {
        client.newCall(Request.Builder().url(url).build()).execute().use { if (it.isSuccessful) it.body?.string() else null }
    }.getOrNull()
}
