/*
 * Receives one answer per request from PermissionRequester: either all items granted, or only the
 * refused items.
 */
package app.permission.runtime.core.callback

import app.permission.runtime.core.model.PermissionItem

interface PermissionResultListener {
    fun onAllPermissionOk(allPermissions: Array<PermissionItem>)
    fun onPermissionDenied(refusedPermissions: Array<PermissionItem>)
}
