/*
 * A forward-only cursor over a list that can peek ahead or behind and save or restore its
 * position.
 */
package net.elnerex.brassworkscore.foundation.markdown.util;

import java.util.List;
import java.util.NoSuchElementException;

public class ListNibbler<T> {
    private final List<T> delegate;

    private int pointer = 0;

    public ListNibbler(List<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns null past the end, so a null element cannot be told apart from the end; hasElements
     * can be used to check.
     */
    public T nibble() {
        return pointer < delegate.size() ? delegate.get(pointer++) : null;
    }

    /**
     * The pointer is advanced before the check, so after the exception it stays past the end.
     */
    public void skip(int elements) {
        pointer += elements;
        if (pointer > delegate.size()) throw new NoSuchElementException();
    }

    public T peek() {
        return peek(0);
    }

    /**
     * A negative offset looks behind the cursor; any index out of range gives null instead of
     * throwing.
     */
    public T peek(int offset) {
        int index = pointer + offset;
        return index >= 0 && index < delegate.size() ? delegate.get(index) : null;
    }

    public boolean hasElements() {
        return pointer < delegate.size();
    }

    public int pointer() {
        return pointer;
    }

    /**
     * Not range-checked. peek tolerates any value, but nibble expects a non-negative pointer.
     */
    public void setPointer(int pointer) {
        this.pointer = pointer;
    }
}
