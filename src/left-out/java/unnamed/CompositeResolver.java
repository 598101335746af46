/*
 * Picks a value for a transition object by asking nodes, starting at one end of the transition,
 * for a factory result. Nodes come from pd2.r on that start node; only xr0 nodes with the relevant
 * factory field set are consulted, the first non-null answer wins, and otherwise a fallback
 * function runs. The kind field picks the end and the result type: kind 0 reads transition.b() and
 * returns us1 values, while any other kind reads transition.c() and returns dq1 values. Whether
 * holder.c's state or overrideFlag is true picks between two factory fields and between
 * defaultFallback and altFallback.
 */
package unnamed;

import java.util.Iterator;

public final class CompositeResolver implements OneArgFunction {
   /**
    * Its c member is read as a tf5 boolean state; when true it switches lookups to the override
    * factories, the same as overrideFlag does.
    */
   public final yr0 holder;
   public final OneArgFunction altFallback;
   public final OneArgFunction defaultFallback;
   public final st3 overrideFlag;
   public final int kind;

   public CompositeResolver(yr0 holder, OneArgFunction altFallback, OneArgFunction defaultFallback, st3 overrideFlag, int kind) {
      this.kind = kind;
      this.holder = holder;
      this.altFallback = altFallback;
      this.defaultFallback = defaultFallback;
      this.overrideFlag = overrideFlag;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Object resolved = null;
      ci5 flag = this.overrideFlag;
      OneArgFunction defaultFallback = this.defaultFallback;
      OneArgFunction altFallback = this.altFallback;
      yr0 holder = this.holder;
      wg scope = (wg) arg;
      switch (kind) {
         case 0: {
            ch transition = (ch) scope;
            jv3 destination = ((tu3) transition.b()).n;
            // getClass throws NullPointerException when the transition has no destination, so a
            // null never reaches the walk; the cast below also needs an xr0.
            destination.getClass();
            xr0 start = (xr0) destination;
            // Without an override, the first destination up the hierarchy that supplies one wins, else the default.
            if (!(Boolean) ((tf5) holder.c).getValue() && !(Boolean) flag.getValue()) {
               int ignored = jv3.q;
               for (Iterator iterator = pd2.r(start).iterator(); iterator.hasNext();) {
                  jv3 node = (jv3) iterator.next();
                  OneArgFunction factory;
                  us1 found;
                  // Nodes that aren't xr0, or whose t factory is null, are skipped rather than
                  // ending the search.
                  if (node instanceof xr0 && (factory = ((xr0) node).t) != null) {
                     found = (us1) factory.invoke(transition);
                  } else {
                     found = null;
                  }

                  if (found != null) {
                     resolved = found;
                     break;
                  }
               }

               // Reached only when no node answered; the fallback's result is returned as is, even
               // if null.
               if (resolved == null) {
                  resolved = (us1) defaultFallback.invoke(transition);
               }

               return resolved;
            }

            // Override path: at least one flag is true, so the v factories and altFallback are
            // used instead; for example, holder false and flag true lands here.
            int ignored = jv3.q;
            for (Iterator iterator = pd2.r(start).iterator(); iterator.hasNext();) {
               jv3 node = (jv3) iterator.next();
               OneArgFunction factory;
               us1 found;
               if (node instanceof xr0 && (factory = ((xr0) node).v) != null) {
                  found = (us1) factory.invoke(transition);
               } else {
                  found = null;
               }

               if (found != null) {
                  resolved = found;
                  break;
               }
            }

            if (resolved == null) {
               resolved = (us1) altFallback.invoke(transition);
            }

            return resolved;
         }
         // Every kind other than 0 lands here, mirroring case 0 with transition.c(), factory
         // fields s (normal) and u (override), and dq1 results.
         default: {
            ch transition = (ch) scope;
            jv3 destination = ((tu3) transition.c()).n;
            destination.getClass();
            xr0 start = (xr0) destination;
            if (!(Boolean) ((tf5) holder.c).getValue() && !(Boolean) flag.getValue()) {
               int ignored = jv3.q;
               for (Iterator iterator = pd2.r(start).iterator(); iterator.hasNext();) {
                  jv3 node = (jv3) iterator.next();
                  OneArgFunction factory;
                  dq1 found;
                  if (node instanceof xr0 && (factory = ((xr0) node).s) != null) {
                     found = (dq1) factory.invoke(transition);
                  } else {
                     found = null;
                  }

                  if (found != null) {
                     resolved = found;
                     break;
                  }
               }

               if (resolved == null) {
                  resolved = (dq1) defaultFallback.invoke(transition);
               }

               return resolved;
            }

            int ignored = jv3.q;
            for (Iterator iterator = pd2.r(start).iterator(); iterator.hasNext();) {
               jv3 node = (jv3) iterator.next();
               OneArgFunction factory;
               dq1 found;
               if (node instanceof xr0 && (factory = ((xr0) node).u) != null) {
                  found = (dq1) factory.invoke(transition);
               } else {
                  found = null;
               }

               if (found != null) {
                  resolved = found;
                  break;
               }
            }

            if (resolved == null) {
               resolved = (dq1) altFallback.invoke(transition);
            }

            return resolved;
         }
      }
   }
}
