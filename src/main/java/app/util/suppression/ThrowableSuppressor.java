package app.util.suppression;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds suppressed exceptions through reflection. If {@code Throwable.addSuppressed} is not
 * available, nothing is done.
 */
public class ThrowableSuppressor {

  /**
   * Attempts to add the exception as suppressed to the cause. If the suppressed feature is not
   * available, no-op.
   *
   * @param cause The exception to which the provided exception should be added.
   * @param exception The exception to suppress.
   */
  public void addSuppressedSafely(Throwable cause, Throwable exception) {
    // The argument checks are inside the try, so their failures also leave through rethrow.
    try {
      Intrinsics.checkNotNullParameter(cause, "cause");
      Intrinsics.checkNotNullParameter(exception, "exception");
      Method addSuppressed = AddSuppressedMethodHolder.INSTANCE;
      if (addSuppressed != null) {
        addSuppressed.invoke(cause, exception);
      }
    } catch (Throwable thrown) {
      // Any failure propagates as is, without being wrapped. An exception thrown by addSuppressed
      // itself arrives wrapped in InvocationTargetException by Method.invoke.
      throw rethrow(thrown);
    }
  }

  /** Rethrows any throwable without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased to Throwable at runtime, so checked throwables escape without a
    // throws clause. The RuntimeException return type only lets callers write "throw
    // rethrow(...)".
    throw (T) thrown;
  }

  /** Holder for addSuppressed method. */
  public static final class AddSuppressedMethodHolder {

    /**
     * Resolved once when the holder class is initialized. It is null if Throwable has no public
     * addSuppressed(Throwable), and calls then do nothing.
     */
    public static final Method INSTANCE;

    static {
      Method[] methods = Throwable.class.getMethods();
      Intrinsics.checkNotNull(methods);
      Method found = null;
      for (Method method : methods) {
        if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
          Class[] parameterTypes = method.getParameterTypes();
          Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
          Object parameterType = null;
          // Only an overload with exactly one parameter, of type Throwable, qualifies.
          if (parameterTypes.length == 1) {
            parameterType = parameterTypes[0];
          }
          if (Intrinsics.areEqual(parameterType, Throwable.class)) {
            found = method;
            break;
          }
        }
      }
      INSTANCE = found;
      // getSuppressed is searched for as well; its position is not used.
      int index = 0;
      for (; index < methods.length && !Intrinsics.areEqual(methods[index].getName(), "getSuppressed"); index++) {}
    }
  }
}
