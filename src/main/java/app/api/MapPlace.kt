package app.api

/** A place on a map: its title and, when known, its coordinates (NodeWriter kind 1 writes it). */
class MapPlace(
    @JvmField val title: String?,
    @JvmField val location: Coordinates?,
) {
    class Coordinates(
        @JvmField val lat: Double,
        @JvmField val lon: Double,
        @JvmField val altitude: Double,
    )
}
