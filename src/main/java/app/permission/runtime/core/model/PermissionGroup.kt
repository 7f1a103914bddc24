package app.permission.runtime.core.model

/**
 * The runtime permissions asked for together.
 */
class PermissionGroup private constructor(val permissions: Array<out String>) {
    companion object {
        @JvmStatic
        fun of(vararg permissions: String) = PermissionGroup(permissions)
    }
}
