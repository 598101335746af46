/*
 * Slot table operation that moves a later sibling group to the writer's current group position. It
 * walks forward offset siblings from the current group and opens room for that group's records and
 * slots at the current position. It then copies them in, rebases the copied groups' data anchors,
 * shifts the anchors inside the moved range and removes the originals. It fails while inserting or
 * for an offset that is negative or past the current group end; an offset of 0 does nothing.
 */
package unnamed;

import java.util.ArrayList;

public final class GroupMover extends SlotOperation {
    /**
     * Shared instance whose three ints go to the SlotOperation constructor.
     */
    public static final GroupMover INSTANCE = new GroupMover(1, 0, 2);

    @Override
    public final void moveGroups(LayoutScope args, Constraints2 target, MeasureScope2 writer, Placeable manager, ItemProvider context) {
        // offset counts the siblings to step over: 2 targets the group two siblings after the
        // current one.
        int offset = args.getInt(0);
        if (writer.insertCount != 0) {
            RuntimeChecks.fail("Cannot move a group while inserting");
        }
        if (offset < 0) {
            RuntimeChecks.fail("Parameter offset is out of bounds");
        }
        if (offset != 0) {
            int current = writer.currentGroup;
            int parent = writer.parent;
            int currentEnd = writer.currentGroupEnd;
            int groupToMove = current;
            int[] groups;
            // Each group is a record of 5 ints; slot 3 holds the group's size
            while (true) {
                groups = writer.groups;
                if (offset <= 0) {
                    break;
                }
                // Adding the size skips the whole subtree to reach the next sibling, so current 10
                // with size 3 goes to 13.
                groupToMove += groups[writer.groupIndexToAddress(groupToMove) * 5 + 3];
                if (groupToMove > currentEnd) {
                    RuntimeChecks.fail("Parameter offset is out of bounds");
                }
                offset--;
            }
            int moveLength = groups[writer.groupIndexToAddress(groupToMove) * 5 + 3];
            int destinationSlot = writer.dataIndex(writer.groups, writer.groupIndexToAddress(writer.currentGroup));
            int dataStart = writer.dataIndex(writer.groups, writer.groupIndexToAddress(groupToMove));
            int[] currentGroups = writer.groups;
            // Once moveLength groups are inserted ahead of it, the original group sits at
            // groupToMove + moveLength, so group 13 of size 2 ends up at 15.
            int moveLocation = groupToMove + moveLength;
            int dataEnd = writer.dataIndex(currentGroups, writer.groupIndexToAddress(moveLocation));
            int moveDataLength = dataEnd - dataStart;
            // Slots and group records are opened at the current position first, which pushes the
            // original copies forward by moveDataLength and moveLength.
            writer.insertSlots(moveDataLength, Math.max(writer.currentGroup - 1, 0));
            writer.insertGroups(moveLength);
            int[] movedGroups = writer.groups;
            int moveAddress = writer.groupIndexToAddress(moveLocation) * 5;
            // Copies moveLength records of 5 ints each from the shifted original to the current
            // group's address.
            ArrayUtils.copyRange(writer.groupIndexToAddress(current) * 5, moveAddress, moveLength * 5 + moveAddress, movedGroups, movedGroups);
            if (moveDataLength > 0) {
                Object[] slots = writer.slots;
                // The original data was shifted by moveDataLength when the slots were inserted, so
                // the source starts that far ahead.
                int sourceStart = writer.dataIndexToDataAddress(dataStart + moveDataLength);
                System.arraycopy(slots, sourceStart, slots, destinationSlot, writer.dataIndexToDataAddress(dataEnd + moveDataLength) - sourceStart);
            }
            int dataMoveStart = dataStart + moveDataLength;
            int dataIndexDelta = dataMoveStart - destinationSlot;
            int gapStart = writer.slotsGapStart;
            int gapLength = writer.slotsGapLength;
            int capacity = writer.slots.length;
            int gapOwner = writer.slotsGapOwner;
            int movedEnd = current + moveLength;
            // Rebase the data anchors (slot 4) of the moved groups onto their new slot positions
            for (int group = current; group < movedEnd; group++) {
                int address = writer.groupIndexToAddress(group);
                // The data index is shifted back by dataIndexDelta and encoded twice with
                // dataIndexToDataAnchor, the second time with the writer's current gap fields.
                movedGroups[address * 5 + 4] = MeasureScope2.dataIndexToDataAnchor(MeasureScope2.dataIndexToDataAnchor(writer.dataIndex(movedGroups, address) - dataIndexDelta, gapOwner < address ? 0 : gapStart, gapLength, capacity), writer.slotsGapStart, writer.slotsGapLength, writer.slots.length);
            }
            int moveEnd = moveLocation + moveLength;
            int size = writer.size();
            // Anchors that point into the original copy are pulled out here and re-added at
            // shifted positions, so the list stays ordered by location.
            int anchorIndex = AnchorSearch.locationOf(writer.anchors, moveLocation, size);
            ArrayList movingAnchors = new ArrayList<>();
            if (anchorIndex >= 0) {
                while (anchorIndex < writer.anchors.size()) {
                    Anchor anchor = (Anchor) writer.anchors.get(anchorIndex);
                    int anchorLocation = writer.anchorIndex(anchor);
                    if (anchorLocation < moveLocation || anchorLocation >= moveEnd) {
                        break;
                    }
                    movingAnchors.add(anchor);
                    Anchor removed = (Anchor) writer.anchors.remove(anchorIndex);
                }
            }
            // Negative, because it moves anchors from the original copy back to the current
            // position: 10 - 15 = -5.
            int anchorDelta = current - moveLocation;
            int count = movingAnchors.size();
            for (int index = 0; index < count; index++) {
                Anchor anchor = (Anchor) movingAnchors.get(index);
                int newLocation = writer.anchorIndex(anchor) + anchorDelta;
                // Locations at or past the group gap are stored as negative distances from the
                // end.
                if (newLocation >= writer.groupGapStart) {
                    anchor.location = -(size - newLocation);
                } else {
                    anchor.location = newLocation;
                }
                int insertAt = AnchorSearch.locationOf(writer.anchors, newLocation, size);
                writer.anchors.add(insertAt, anchor);
            }
            // Removing the original copy must not drop any anchors, because those inside it were
            // already moved.
            if (writer.removeGroups(moveLocation, moveLength)) {
                RuntimeChecks.fail("Unexpectedly removed anchors");
            }
            writer.fixParentAnchorsFor(parent, writer.currentGroupEnd, current);
            // The stale slot copy, shifted earlier by moveDataLength, is removed last.
            if (moveDataLength > 0) {
                moveLocation--;
                writer.removeSlots(dataMoveStart, moveDataLength, moveLocation);
            }
            return;
        }
    }

    public GroupMover(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
