/*
 * Serializable base for results that report success and carry one data object.
 */
package unnamed;

import java.io.Serializable;

public abstract class Outcome implements Serializable{
   public abstract boolean isSuccess();
   public abstract Object getData();
}
