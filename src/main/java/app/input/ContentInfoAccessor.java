package app.input;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Stand-in for the accessor interface that androidx.core's InputContentInfoCompat keeps private
 * (InputContentInfoCompatImpl): the members InputContentInfoWrapper forwards.
 */
public interface ContentInfoAccessor {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    /**
     * Returned as Object, so callers cast it to the platform type they expect.
     */
    Object unwrap();

    void requestPermission();
}
