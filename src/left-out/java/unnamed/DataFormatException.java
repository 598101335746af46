/*
 * An IOException that carries only a message.
 */
package unnamed;

import java.io.IOException;

public class DataFormatException extends IOException {
    public DataFormatException(String s)
    {
        super(s);
    }
}
