/*
 * Receives runtime-permission results for a ConnectFragment and reacts according to kind. Kind 0
 * takes the multiple-permission result map; if either location permission was granted, it hands a
 * mode 5 ConnectCallback to BluetoothAdapterManager.whenLocationOn, and otherwise it shows a toast
 * asking for location access. Other kinds take a single Boolean result and only show a toast
 * asking for Bluetooth permission when it is false. The result type must match the kind, or the
 * casts throw ClassCastException.
 */
package app.connect;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import app.util.ToastUtils;

import java.util.Map;

import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final ConnectFragment fragment;
    /**
     * 0 handles the location permission map; 1 and any other value share the single Boolean
     * handling.
     */
    public final int kind;

    public PermissionResultCallback(ConnectFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object object) {
        switch (this.kind) {
            case 0: {

                Map grants = (Map) object;
                int i = ConnectFragment.initialConnectionState;
                ConnectFragment connectFragment = this.fragment;
                Intrinsics.checkNotNullParameter(connectFragment, "this$0");
                // A permission missing from the map yields null, which is not equal to TRUE and so
                // counts as denied. Fine or coarse location alone is enough.
                if (Intrinsics.areEqual(grants.get("android.permission.ACCESS_FINE_LOCATION"), Boolean.TRUE) || Intrinsics.areEqual(grants.get("android.permission.ACCESS_COARSE_LOCATION"), Boolean.TRUE)) {
                    BluetoothAdapterManager btAdapterManager = connectFragment.btAdapterManager;
                    if (btAdapterManager != null) {
                        BluetoothAdapterManager.whenLocationOn(btAdapterManager,
                                new ConnectCallback(connectFragment, 5));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btAdapterManager");
                        throw null;
                    }
                }

                // Reached only when neither location permission was granted.
                Context context = connectFragment._context;
                String message = "Для поиска устройств необходимо дать разрешение на использование местоположения";
                if (context != null) {
                    ToastUtils.showToast(context, message);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("_context");
                    throw null;
                }
                return;
            }

            case 1: {

                Boolean result = (Boolean) object;
                int i1 = ConnectFragment.initialConnectionState;
                ConnectFragment connectFragment = this.fragment;
                Intrinsics.checkNotNullParameter(connectFragment, "this$0");
                // A granted result does nothing further here.
                if (!result) {
                    Context context = connectFragment._context;
                    if (context != null) {
                        ToastUtils.showToast(context, "Вам нужно дать разрешение на использование Bluetooth");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("_context");
                        throw null;
                    }
                }
                return;
            }

            default: {

                Boolean result = (Boolean) object;
                int i1 = ConnectFragment.initialConnectionState;
                ConnectFragment connectFragment = this.fragment;
                Intrinsics.checkNotNullParameter(connectFragment, "this$0");
                if (!result) {
                    Context context = connectFragment._context;
                    if (context != null) {
                        ToastUtils.showToast(context, "Вам нужно дать разрешение на использование Bluetooth");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("_context");
                        throw null;
                    }
                }
                return;
            }
        }
    }
}
