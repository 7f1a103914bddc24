package app.permission.runtime.core.model

/**
 * One runtime permission and whether it is granted.
 */
class PermissionItem(val permission: String, val granted: Boolean)
