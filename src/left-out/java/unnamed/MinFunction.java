package unnamed;

/**
 * Function reference computing the int minimum of two arguments.
 */
public final class MinFunction extends FunctionRef implements Func2 {
   public static final MinFunction MIN = new MinFunction(2, ComposerSetters.class, "min", "min(II)I", 1);

   @Override
   public final Object invoke(Object first, Object second) {
      // Both arguments must be Number, or the cast throws ClassCastException.
      return Math.min(((Number)first).intValue(), ((Number)second).intValue());
   }

   public MinFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
