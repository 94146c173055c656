package service;

/**
 * Constants shared by the Bluetooth service.
 */
public final class ServiceConstants {
    /** Guards the service's connection threads. */
    public static final Object lock = new Object();

    private ServiceConstants() {
    }
}
