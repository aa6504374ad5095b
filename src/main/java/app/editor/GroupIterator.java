/*
 * Walks an option group's owners, taking their iterator once at construction and handing hasNext
 * and next straight to it.
 */
package app.editor;

import java.util.Iterator;

/**
 * Iterates the contexts of an option group.
 */
final class GroupIterator implements Iterator {

    private final Iterator owners;

    GroupIterator(OptionGroup group) {
        this.owners = OptionGroup.getOwners(group).iterator();
    }

    public boolean hasNext() {
        return owners.hasNext();
    }

    public Object next() {
        return owners.next();
    }
}
