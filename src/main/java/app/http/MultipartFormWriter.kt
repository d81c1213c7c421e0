package app.http

/**
 * Writes each (index, name, value) form field as one part of a "multipart/form-data" body into
 * [builder], separated by [boundary]. The closing delimiter is written by the caller.
 */
class MultipartFormWriter(
    private val builder: StringBuilder,
    private val boundary: String,
) : (Int, String, String) -> Unit {
    override fun invoke(index: Int, name: String, value: String) {
        PostRequests.appendFormPart(builder, boundary, name, value)
    }
}
