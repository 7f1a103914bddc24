/*
 * Holds one weather choice: a mipmap resource id and its display name.
 */
package app.diary.picker

class WeatherBean(
    var id: Int = 0,
    var name: String = "",
)
