/*
 * Value type that holds a font weight adjustment. Two instances are equal exactly when their
 * adjustments match, and the hash is that int's hash. toString prints the class name with the
 * value in parentheses.
 */
package unnamed;

public final class AndroidFontResolveInterceptor implements FontInterceptor {
   public final int fontWeightAdjustment;

   public AndroidFontResolveInterceptor(int fontWeightAdjustment) {
      this.fontWeightAdjustment = fontWeightAdjustment;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      // The same instance returns true at once; otherwise `result` stays true only for another
      // interceptor with an equal adjustment.
      if (this != other) {
         if (other instanceof AndroidFontResolveInterceptor) {
            AndroidFontResolveInterceptor interceptor = (AndroidFontResolveInterceptor)other;
            if (this.fontWeightAdjustment == interceptor.fontWeightAdjustment) {
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.fontWeightAdjustment);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("AndroidFontResolveInterceptor(fontWeightAdjustment=");
      return TextAndHashHelpers.appendIntAndChar(builder, this.fontWeightAdjustment, ')');
   }
}
