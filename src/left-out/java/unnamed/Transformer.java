/*
 * A Mapper subtype declaring one method that maps an object to another.
 */
package unnamed;

public interface Transformer extends Mapper {

    Object transform(Object value);
}
