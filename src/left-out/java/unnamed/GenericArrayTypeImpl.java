/*
 * Reflection GenericArrayType that holds only its component type and supplies equality, hashing
 * and printing.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType {
   public final Type componentType;

   public GenericArrayTypeImpl(Type componentType) {
      super();
      this.componentType = componentType;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Equality is delegated to retrofit2.Utils.equals and accepts any GenericArrayType
      // implementation, not only this class.
      if (other instanceof GenericArrayType && retrofit2.Utils.equals(this, (GenericArrayType)other)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Type getGenericComponentType() {
      return this.componentType;
   }

   @Override
   public final int hashCode() {
      // The hash depends on the component type alone.
      return this.componentType.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(retrofit2.Utils.typeToString(this.componentType));
      builder.append("[]");
      return builder.toString();
   }
}
