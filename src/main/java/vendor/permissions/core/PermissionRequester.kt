/*
 * The host is a function, so a fragment's activity is looked up only when isGranted or request
 * runs. When something is missing, request adds RequestFragment, asks through it, and completes
 * its ReplaySubject from the fragment's callback before removing the fragment.
 */
package vendor.permissions.core

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject

/**
 * Asks for runtime permissions and hands the answer on as an Observable: one Permission for the
 * whole request (granted when every one is granted). The request runs through a fragment without
 * a view, which receives the system's answer.
 */
class PermissionRequester private constructor(private val host: () -> FragmentActivity) {
    constructor(activity: FragmentActivity) : this({ activity })
    /**
     * requireActivity throws while the fragment has no activity, so calls made from a detached
     * fragment fail here.
     */
    constructor(fragment: Fragment) : this({ fragment.requireActivity() })

    class Permission(val name: String, val granted: Boolean, val shouldShowRationale: Boolean)

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(host(), permission) == PackageManager.PERMISSION_GRANTED

    fun request(vararg permissions: String): Observable<Permission> {
        val activity = host()
        // Only permissions not yet granted go to the system; when none are missing the answer is
        // immediate and has no rationale flag.
        val missing = permissions.filter { !isGranted(it) }
        if (missing.isEmpty()) {
            return Observable.just(Permission(permissions.joinToString(), true, false))
        }
        // A ReplaySubject keeps the one answer, so a subscriber that arrives after the result
        // still gets it.
        val subject = ReplaySubject.create<Permission>()
        val fragment = RequestFragment()
        // granted is checked again over every requested permission, while the rationale flag is
        // asked only for the ones that were missing.
        fragment.onResult = {
            subject.onNext(Permission(permissions.joinToString(), permissions.all { isGranted(it) },
                missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }))
            subject.onComplete()
            activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        // The add is committed at once so the fragment is attached before requestPermissions is
        // called on it.
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        @Suppress("DEPRECATION")
        fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
        return subject
    }

    class RequestFragment : Fragment() {
        var onResult: (() -> Unit)? = null

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode == REQUEST_CODE) onResult?.invoke()
        }
    }

    companion object {
        private const val TAG = "PermissionRequester"
        private const val REQUEST_CODE = 42
    }
}
