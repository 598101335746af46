/*
 * Singleton whose getDefaultValue calls a3.z() anew on every call.
 */
package unnamed;

public final class DeviceInfoHolder {
    public static final DeviceInfoHolder INSTANCE = new DeviceInfoHolder();

    public final int getDefaultValue() {
        return a3.z();
    }
}
