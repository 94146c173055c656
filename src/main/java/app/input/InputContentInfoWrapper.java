/*
 * Adapter that exposes a platform InputContentInfo through ContentInfoAccessor. It either wraps an
 * existing instance or builds one from a content URI, a description and a link URI, and every
 * accessor forwards to that instance.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements ContentInfoAccessor {
    public final InputContentInfo info;

    public InputContentInfoWrapper(Object inputContentInfo) {
        // The argument must be an InputContentInfo, or the cast throws ClassCastException.
        this.info = (InputContentInfo) inputContentInfo;
    }

    @Override
    public final ClipDescription getDescription() {
        return this.info.getDescription();
    }

    @Override
    public final void requestPermission() {
        this.info.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return this.info.getLinkUri();
    }

    @Override
    public final Object unwrap() {
        return this.info;
    }

    @Override
    public final Uri getContentUri() {
        return this.info.getContentUri();
    }

    public InputContentInfoWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.info = new InputContentInfo(uri, clipDescription, uri2);
    }
}
