/*
 * Holds one diary background, whose id is a mipmap resource id.
 */
package app.diary.picker

class BackgroundBean(
    var id: Int = 0,
)
