package app.reflect;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class SuppressedMethods {
    public static final Method addSuppressedMethod;

    static {
        final Method[] throwableMethods = Throwable.class.getMethods();
        Method findAddSuppressedMethod = null;
        Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");

        for (Method method : throwableMethods) {
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {

                Class<?>[] parameterTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");

                if (parameterTypes.length == 1) {
                    if (Intrinsics.areEqual(parameterTypes[0], Throwable.class)) {
                        findAddSuppressedMethod = method;

                        break;
                    }
                }
            }
        }

        addSuppressedMethod = findAddSuppressedMethod;

        // Поиск getSuppressed; найденный метод не сохраняется
        for (Method method : throwableMethods) {
            if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
