/*
 * Runs permission requests through one shared instance. checkAndRequest answers at once when every
 * permission is granted; otherwise it keeps the listener in pending and starts RequestActivity in
 * a new task. RequestActivity asks the system for the group and passes the answer to deliver,
 * which clears pending and calls the listener once. A second request before the first answer
 * replaces pending, so only the latest listener is called.
 */
package app.permission.runtime.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.permission.runtime.core.callback.PermissionResultListener
import app.permission.runtime.core.model.PermissionGroup
import app.permission.runtime.core.model.PermissionItem
import com.rs.camera.oneself.global.MApplication

/**
 * Checks a group of runtime permissions and asks the user for the missing ones through
 * [RequestActivity], then reports the granted or refused items to the listener.
 */
class PermissionRequester private constructor() {

    private var pending: PermissionResultListener? = null

    fun checkAndRequest(group: PermissionGroup, listener: PermissionResultListener) {
        val context: Context = MApplication.appContext
        // Only the grant state is checked here. The prompt below still asks for the whole group,
        // not just the missing items.
        val missing = group.permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(group.permissions.map { PermissionItem(it, true) }.toTypedArray())
            return
        }
        pending = listener
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // RequestActivity from it.
        context.startActivity(
            Intent(context, RequestActivity::class.java)
                .putExtra(RequestActivity.EXTRA_PERMISSIONS, group.permissions)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    internal fun deliver(permissions: Array<out String>, grantResults: IntArray) {
        // With no pending listener, as when a result arrives a second time, nothing is reported.
        val listener = pending ?: return
        pending = null
        val items = permissions.mapIndexed { i, p ->
            PermissionItem(p, grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED)
        }
        val refused = items.filter { !it.granted }
        // An empty result, as Android gives when the prompt is interrupted, is reported as a
        // denial with an empty array.
        if (items.isNotEmpty() && refused.isEmpty()) {
            listener.onAllPermissionOk(items.toTypedArray())
        } else {
            listener.onPermissionDenied(refused.toTypedArray())
        }
    }

    /**
     * Invisible screen that shows the system permission prompt and hands the answer back.
     */
    class RequestActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A missing extra becomes an empty array. Request code 1 is not read back in
            // onRequestPermissionsResult.
            requestPermissions(intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray(), 1)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            getInstance().deliver(permissions, grantResults)
            // The screen closes right after handing the answer on, whatever the answer was.
            finish()
        }

        companion object {
            const val EXTRA_PERMISSIONS = "permissions"
        }
    }

    companion object {
        private val instance = PermissionRequester()

        @JvmStatic
        fun getInstance() = instance
    }
}
