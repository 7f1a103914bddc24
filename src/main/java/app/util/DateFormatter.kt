/*
 * Formats an epoch-millisecond timestamp as yyyy-MM-dd in the default time zone; null input
 * throws.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar

object DateFormatter {
    fun formatDate(_date: Long?): String {
        val date = Date(_date!!)
        val cd = GregorianCalendar()
        cd.time = date
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(cd.time)
    }
}
