/*
 * Shares one java.util.logging Logger named okio.Okio through a static field.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class OkioLogging {
   public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
