package reflection;

import java.io.Serializable;

/**
 * The single shared instance; PropertyReference.equals compares receivers with Utils.areEqual.
 */
public final class NoReceiver implements Serializable {
    public static final NoReceiver INSTANCE = new NoReceiver();

    /** Deserialization gives back the shared instance. */
    private Object readResolve() {
        return INSTANCE;
    }
}
