/*
 * Tests how PostRequests turns a JSON object of form fields into a POST body. For the url-encoded
 * type it joins encoded pairs; for multipart it uses the boundary from the content-type header;
 * missing boundaries and other types are refused. The last test checks that createPostRequest
 * carries the method, body and headers and builds its referrer from the Referer header, after
 * KgoUrlCreator is set up with the site base.
 */
package app.http

import app.http.PostRequests.Data
import app.url.KgoUrlCreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PostRequestsTest {
    /**
     * Encoding turns the space into + and & into %26, so the fields give q=a+b%26c&n=1, in the
     * JSON's order.
     */
    private val fields = """{"q":"a b&c","n":"1"}"""

    @Test
    fun urlEncodedBodyJoinsEncodedPairsWithAmpersands() {
        val data = Data("https://s/x", "application/x-www-form-urlencoded", emptyMap(), fields)
        assertEquals("q=a+b%26c&n=1", PostRequests.buildRequestBody(data))
    }

    @Test
    fun multipartBodyUsesTheBoundaryOfTheContentTypeHeader() {
        val headers = mapOf("content-type" to "multipart/form-data; boundary=XyZ")
        // Each field becomes one part: the boundary line, a Content-Disposition line naming it, a
        // blank line, then the raw value, with \n between lines. The body ends with --XyZ--.
        val body = PostRequests.buildRequestBody(Data("https://s/x", "multipart/form-data", headers, fields))
        assertEquals(
            "--XyZ\nContent-Disposition: form-data; name=\"q\"\n\na b&c\n" +
                "--XyZ\nContent-Disposition: form-data; name=\"n\"\n\n1\n--XyZ--",
            body
        )
    }

    @Test
    fun missingBoundaryOrOtherContentTypeIsRefused() {
        assertThrows(PostRequests.MissingBoundaryException::class.java) {
            // The content-type header is present but has no boundary= parameter.
            PostRequests.buildRequestBody(Data("https://s/x", "multipart/form-data", mapOf("Content-Type" to "multipart/form-data"), fields))
        }
        assertThrows(PostRequests.UnhandledContentTypeException::class.java) {
            // text/plain is neither of the two form types, so it is refused.
            PostRequests.buildRequestBody(Data("https://s/x", "text/plain", emptyMap(), fields))
        }
    }

    @Test
    fun postRequestCarriesBodyHeadersAndReferer() {
        // The URL creator is set up with the site base before any request is created.
        KgoUrlCreator.init(RuntimeEnvironment.getApplication(), "https://site.example/kurogo")
        val headers = mapOf("Referer" to "https://site.example/kurogo/news/index")
        val request = PostRequests.createPostRequest(
            Data("https://site.example/kurogo/news/post", "application/x-www-form-urlencoded", headers, fields)
        )
        assertEquals("POST", request.request.method)
        assertEquals("q=a+b%26c&n=1", request.request.body)
        assertEquals(headers, request.request.headers)
        // The referrer is a request built from the Referer header's URL.
        assertEquals("https://site.example/kurogo/news/index", request.referrer!!.url().url)
    }
}
