/*
 * Converts indices between a logical and a physical numbering and gives range bounds for logical
 * edges.
 */
package unnamed;

public interface IndexMapper {
    int toPhysicalIndex(int logicalIndex);

    int toLogicalIndex(int physicalIndex);

    int getStartIndex(int logicalLeft);

    int getEndIndex(int logicalRight);
}
