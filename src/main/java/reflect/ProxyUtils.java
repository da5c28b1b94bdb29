/*
 * Builds dynamic proxies over one interface and routes each call to a target object. The handler
 * looks the method up again by name and parameter types in the target's own class loader, so an
 * interface loaded by one loader can drive an object whose classes came from another. isListed
 * checks a signature against a collection, and also accepts ":dev"-suffixed entries on eng or
 * userdebug builds.
 */
package reflect;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ProxyUtils {


    // Proxies
    public static Object newProxy(Class clazz, InvocationHandler handler) {
        // A null handler gives null instead of a proxy. Proxy.newProxyInstance requires clazz to
        // be an interface visible from ProxyUtils' class loader, and throws
        // IllegalArgumentException otherwise.
        if (handler == null) {
            return null;
        }
        return clazz.cast(Proxy.newProxyInstance(
                ProxyUtils.class.getClassLoader(),
                new Class[]{clazz},
                handler
        ));
    }

    // On eng/userdebug builds an entry with a ":dev" suffix also matches
    public static boolean isListed(Collection signatureList, String signature) {
        // For the list {"abc:dev"}, the signature "abc" matches only when Build.TYPE is eng or
        // userdebug.
        return signatureList.contains(signature) ||
                (isDebugBuild() && signatureList.contains(signature + ":dev"));
    }

    public static InvocationHandler createHandler(Object target) {
        if (target == null) {
            return null;
        }
        return new ProxyHandler(target);
    }

    public static Method resolveMethod(Method proxyMethod, ClassLoader knownLoader) 
                        throws ClassNotFoundException, NoSuchMethodException {
        // Loads and initializes the declaring class in the given loader. getDeclaredMethod finds
        // only methods declared directly on that class, and throws NoSuchMethodException for a
        // name or parameter types it does not declare.
        Class<?> realClass = Class.forName(proxyMethod.getDeclaringClass().getName(), true, knownLoader);
        Class<?>[] paramTypes = proxyMethod.getParameterTypes();
        return realClass.getDeclaredMethod(proxyMethod.getName(), paramTypes);
    }

    public static Object unwrap(InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        // Throws ClassCastException for any handler that was not made by createHandler.
        return ((ProxyHandler) handler).getTarget();
    }

    private static boolean isDebugBuild() {
        String type = Build.TYPE;
        return "eng".equals(type) || "userdebug".equals(type);
    }

    private static class ProxyHandler implements InvocationHandler {
        private final Object target;

        public ProxyHandler(Object target) {
            this.target = target;
        }

        public Object getTarget() {
            return target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Equals, hashCode and toString are declared on Object, so they resolve to Object's
            // own methods and run against the target.
            ClassLoader targetLoader = target.getClass().getClassLoader();
            try {
                Method resolved = resolveMethod(method, targetLoader);
                return resolved.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Rethrows the target's own exception, so proxy callers see what the real method
                // threw instead of a reflection wrapper.
                throw e.getTargetException();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }
    }
}
