package u418.u424.u413

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import vendor.permissions.core.PermissionRequester

/** Runtime permission request (the same as PermissionRequester): П asks, the answer has Д (granted) and Е (rationale). */
class u414 private constructor(private val requester: PermissionRequester) {
    constructor(activity: FragmentActivity) : this(PermissionRequester(activity))
    constructor(fragment: Fragment) : this(PermissionRequester(fragment))

    class Permission(val Д: Boolean, val Е: Boolean)

    fun П(vararg permissions: String): Observable<Permission> =
        requester.request(*permissions).map { Permission(it.granted, it.shouldShowRationale) }
}
