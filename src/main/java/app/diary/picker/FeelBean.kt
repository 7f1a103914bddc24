/*
 * Holds one mood choice: a mipmap resource id and its display name.
 */
package app.diary.picker

class FeelBean(
    var id: Int = 0,
    var name: String = "",
)
