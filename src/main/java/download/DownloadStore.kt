package download

/** Keeps the results of the downloads made while the app runs, newest last. */
class DownloadStore {
    private val results = mutableListOf<Pair<String, DownloadResult>>()

    /** The URL and result of each finished download, oldest first. */
    val downloads: List<Pair<String, DownloadResult>>
        @Synchronized get() = results.toList()

    @Synchronized
    fun add(url: String, result: DownloadResult) {
        results += url to result
    }
}
