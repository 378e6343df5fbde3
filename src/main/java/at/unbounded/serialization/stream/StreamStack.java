/*
 * Tracks the nesting of lists and maps as parallel arrays of frame type and remaining element
 * count, indexed by pointer. Frame 0 is the top level with type 0, which is neither list nor map,
 * so validate never throws there and its count may go negative. Encoder and Decoder push a frame
 * on each begin call and pop it on the matching end call.
 */
package at.unbounded.serialization.stream;

import java.io.EOFException;

public final class StreamStack {

    private static final byte TYPE_LIST = 1;
    private static final byte TYPE_MAP = 2;

    private final byte[] stack;
    private final int[] count;
    private int pointer;

    public StreamStack() {
        // 128 slots allow 127 nested containers, because frame 0 is reserved; checkDepth rejects
        // the 128th.
        this.stack = new byte[128];
        this.count = new int[128];
    }

    public int getPointer() {
        return pointer;
    }

    public void pop() {
        // The old slot keeps its values, and the next push overwrites them.
        pointer -= 1;
    }

    public void pushList(int size) {
        checkDepth();
        pointer += 1;
        stack[pointer] = TYPE_LIST;
        count[pointer] = size;
    }

    public void pushMap(int size) {
        checkDepth();
        pointer += 1;
        stack[pointer] = TYPE_MAP;
        // A map of n entries holds 2n elements, so size 3 stores 6.
        count[pointer] = size * 2;
    }

    private void checkDepth() {
        if (pointer + 1 >= stack.length) {
            throw new IllegalStateException("Nesting exceeds stack depth of " + (stack.length - 1));
        }
    }

    public boolean isPointingToList() {
        return stack[pointer] == TYPE_LIST;
    }

    public boolean isPointingToMap() {
        return stack[pointer] == TYPE_MAP;
    }

    public int getPointingCount() {
        return count[pointer];
    }

    public void incrementPointingCount() {
        count[pointer] += 1;
    }

    public void decrementPointingCount() {
        count[pointer] -= 1;
    }

    /**
     * Reading past the declared size of the current list or map is reported as an EOFException.
     */
    public void validate() throws EOFException {
        if (count[pointer] <= 0) {
            if (stack[pointer] == TYPE_LIST) {
                throw new EOFException("List is ended without any end");
            } else if (stack[pointer] == TYPE_MAP) {
                throw new EOFException("Map is ended without any end");
            }
        }
    }
}
