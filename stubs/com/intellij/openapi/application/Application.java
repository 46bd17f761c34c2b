// Stand-in for the host IDE's API.
package com.intellij.openapi.application;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Application {
  private final Map<Class<?>, Object> myServices = new ConcurrentHashMap<>();

  /** A service is made once per class, on demand; an abstract service class is made through its "Impl" sibling. */
  public <T> T getService(Class<T> serviceClass) {
    return serviceClass.cast(myServices.computeIfAbsent(serviceClass, Application::create));
  }

  private static Object create(Class<?> serviceClass) {
    try {
      Class<?> impl = java.lang.reflect.Modifier.isAbstract(serviceClass.getModifiers())
                      ? Class.forName(serviceClass.getName() + "Impl")
                      : serviceClass;
      Constructor<?> constructor = impl.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create service " + serviceClass.getName(), e);
    }
  }

  /**
   * Runs at once here; the IDE queues it for later.
   */
  public void invokeLater(Runnable runnable) {
    runnable.run();
  }
}
