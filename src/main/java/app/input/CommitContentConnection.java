/*
 * Input connection wrapper that offers rich content committed by a keyboard to a listener first,
 * and passes it on to the wrapped connection only when the listener returns false.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class CommitContentConnection extends InputConnectionWrapper {
    public final OnCommitContentListener listener;

    public CommitContentConnection(InputConnection inputConnection, OnCommitContentListener listener) {
        // false fixes the target, so setTarget cannot later point this wrapper at another
        // connection.
        super(inputConnection, false);
        this.listener = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        InputContentInfoCompat content = null;
        // Below API 25, or for a null info, the listener gets null content but still receives the
        // same flags and bundle.
        if (!(inputContentInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1)) {
            content = InputContentInfoCompat.wrap(inputContentInfo);
        }
        if (this.listener.onCommitContent(content, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
