package app.connect;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

/**
 * The connect screen's runtime Bluetooth permissions (Android 12 and later; older systems grant
 * Bluetooth at install). Each check answers whether the permission is granted and, when it is not,
 * asks for it through the launcher it is given.
 */
public final class PermissionManager {
    public final Activity activity;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    /** Bluetooth connect: granted, else requested through {@code launcher}. */
    public static boolean checkConnect(PermissionManager manager, ActivityResultLauncher<String> launcher) {
        return manager.check("android.permission.BLUETOOTH_CONNECT", launcher);
    }

    /** Bluetooth scan: granted, else requested through {@code launcher}. */
    public static boolean checkScan(PermissionManager manager, ActivityResultLauncher<String> launcher) {
        return manager.check("android.permission.BLUETOOTH_SCAN", launcher);
    }

    /** Whether the Bluetooth permission is granted, without asking for it. */
    public final boolean isGranted(String permission) {
        // Before Android 12 these permissions are not requested at runtime and count as granted,
        // so no dialog opens.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean check(String permission, ActivityResultLauncher<String> launcher) {
        if (isGranted(permission)) {
            return true;
        }
        // Returns false at once. The user's answer arrives later through the launcher's callback,
        // not through this call.
        launcher.launch(permission);
        return false;
    }
}
