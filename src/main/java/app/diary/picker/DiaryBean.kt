/*
 * Holds one diary entry as it is saved to storage. Weather, feel and background may be null.
 */
package app.diary.picker

class DiaryBean(
    var id: Int = 0,
    var imageIds: IntArray? = null,
    var dateText: String = "",
    var text: String = "",
    var weather: WeatherBean? = null,
    var feel: FeelBean? = null,
    var background: BackgroundBean? = null,
)
