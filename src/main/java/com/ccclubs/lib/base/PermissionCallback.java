/*
 * Answer of a permission check: called once, with either a full grant or the permissions still
 * denied.
 */
package com.ccclubs.lib.base;

import java.util.List;

/**
 * Result of a runtime permission check.
 */
public interface PermissionCallback {

    void onGranted();

    /**
     * @param permanentlyDenied true when the system will no longer ask ("don't ask again")
     */
    void onDenied(List<String> deniedPermissions, boolean permanentlyDenied);
}
