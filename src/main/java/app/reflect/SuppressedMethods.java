package app.reflect;

import i1.c;

import java.lang.reflect.Method;

public abstract class SuppressedMethods {
    public static final Method addSuppressedMethod;

    static {
        final Method[] throwableMethods = Throwable.class.getMethods();
        Method findAddSuppressedMethod = null;
        c.d(throwableMethods, "throwableMethods");

        for (Method method : throwableMethods) {
            if (c.a(method.getName(), "addSuppressed")) {

                Class<?>[] parameterTypes = method.getParameterTypes();
                c.d(parameterTypes, "it.parameterTypes");

                if (parameterTypes.length == 1) {
                    if (c.a(parameterTypes[0], Throwable.class)) {
                        findAddSuppressedMethod = method;

                        break;
                    }
                }
            }
        }

        addSuppressedMethod = findAddSuppressedMethod;

        // Поиск getSuppressed; найденный метод не сохраняется
        for (Method method : throwableMethods) {
            if (c.a(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
