/*
 * Filter that joins two holders' filters: an editor is accepted when either filter accepts it.
 * Collecting asks the first holder and then the other to add to the same collection. Each holder's
 * filter field is read anew on every call.
 */
package app.editor;

import java.util.Collection;

class CompositeFilter implements EditorFilter {

    private final FilterHolder holder;
    private final FilterHolder other;

    CompositeFilter(FilterHolder holder, FilterHolder other) {
        this.holder = holder;
        this.other = other;
    }

    public boolean accepts(CellEditor editor) {
        return holder.filter.accepts(editor) || other.filter.accepts(editor);
    }

    public void collect(Collection results) {
        holder.filter.collect(results);
        other.filter.collect(results);
    }
}
