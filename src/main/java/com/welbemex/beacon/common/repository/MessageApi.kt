package com.welbemex.beacon.common.repository

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.welbemex.beacon.common.framework.exceptions.HttpException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The proximity message API: a GET of [url] answers `{"messages": [ … ]}` (or a bare array).
 * A status other than 2xx, or no answer, is an [HttpException].
 */
class MessageApi(
    private val client: OkHttpClient,
    private val url: String
) {
    suspend fun await(): List<JsonNode> = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).header("Accept", "application/json").get().build()
        try {
            client.newCall(request).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful) {
                    throw HttpException(response.code, body?.takeIf { it.isNotBlank() } ?: response.message)
                }
                val root = ObjectMapper().readTree(body ?: "[]")
                val messages = if (root.isArray) root else root.path("messages")
                messages.toList()
            }
        } catch (e: IOException) {
            throw HttpException(0, e.message, e)
        }
    }
}

/** Makes the [MessageApi] when it is first needed. */
fun interface MessageApiProvider {
    fun create(): MessageApi
}
