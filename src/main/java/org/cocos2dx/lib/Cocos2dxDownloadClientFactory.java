package org.cocos2dx.lib;

/**
 * Configuration center for custom download client implementation
 *
 * Usage Example:
 *   // 1. Create custom implementation
 *   public class MyCustomDownloadClient implements Cocos2dxIDownloadClient { ... }
 *
 *   // 2. Register it
 *   Cocos2dxDownloadClientFactory.registerImplementationClass(MyCustomDownloadClient.class);
 *
 *   // 3. All Cocos2dxDownloadClient instances will now use your implementation
 *   Cocos2dxDownloadClient client = new Cocos2dxDownloadClient(nativePtr, "type", 5, 30000, 10000);
 *   // ^ Internally uses MyCustomDownloadClient
 *
 *   // To revert to default implementation:
 *   Cocos2dxDownloadClientFactory.resetToDefaultImplementation();
 */
public class Cocos2dxDownloadClientFactory {

    private static final String TAG = "DownloadClientConfig";

    // Default implementation
    private static Class<? extends Cocos2dxIDownloadClient> sImplementationClass = Cocos2dxIDownloadClientImpl.class;

    /**
     * Create client instance with registered implementation
     * Attempts to use the registered implementation, falls back to default on any error
     */
    static synchronized Cocos2dxIDownloadClient createClient(String type, int poolSize, int writeTimeoutMs, long writeDebounceMs) {
        // The registered class needs a constructor with parameters (String, int, int, long) in
        // this order. If it has none, the constructor is inaccessible, or construction fails, the
        // catch builds the default instead. Only Exception is caught, so an Error still
        // propagates.
        try {
            java.lang.reflect.Constructor<? extends Cocos2dxIDownloadClient> constructor = sImplementationClass.getDeclaredConstructor(
                String.class, int.class, int.class, long.class
            );
            // An exception thrown by the constructor arrives wrapped in InvocationTargetException
            // and also leads to the fallback.
            return constructor.newInstance(type, poolSize, writeTimeoutMs, writeDebounceMs);
        } catch (Exception e) {
            // Fall back to default implementation on any error
            return new Cocos2dxIDownloadClientImpl(type, poolSize, writeTimeoutMs, writeDebounceMs);
        }
    }

    /**
     * Register custom implementation for download client
     * All subsequent Cocos2dxDownloadClient instances will use this implementation
     *
     * @param clientClass Implementation class that implements Cocos2dxIDownloadClient
     * @throws IllegalArgumentException if clientClass is null
     */
    public static synchronized void registerImplementationClass(Class<? extends Cocos2dxIDownloadClient> clientClass) {
        if (clientClass == null) {
            throw new IllegalArgumentException("Implementation class cannot be null");
        }
        // Only clients created after this call use the new class. Being synchronized with
        // createClient, each creation sees either the old class or the new one.
        sImplementationClass = clientClass;
        new StringBuilder().append("Registered custom implementation: ").append(clientClass.getName());
    }

    /**
     * Reset to default implementation
     * All subsequent instances will use Cocos2dxIDownloadClientImpl
     */
    public static synchronized void resetToDefaultImplementation() {
        sImplementationClass = Cocos2dxIDownloadClientImpl.class;
    }

    /**
     * Get current implementation class
     */
    public static synchronized Class<? extends Cocos2dxIDownloadClient> currentImplementationClass() {
        return sImplementationClass;
    }
}
