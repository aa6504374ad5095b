/*
 * Action that moves the selection of the NavigableTable that fired it one row up or down, choosing
 * column 0 for expandable rows and column 2 otherwise. At either end it jumps to the other end
 * when wrap is set and otherwise does nothing. Events from any other source are ignored.
 */
package app.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class TableNavigationAction extends AbstractAction {

    final boolean backward;
    final boolean wrap;

    public TableNavigationAction(boolean backward) {
        this(backward, false);
    }

    public TableNavigationAction(boolean backward, boolean wrap) {
        super();
        this.backward = backward;
        this.wrap = wrap;
    }

    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();
        if (src instanceof NavigableTable) {
            NavigableTable view = (NavigableTable) src;
            moveSelection(view);
        }
    }

    private void moveSelection(NavigableTable view) {
        NavigableModel model = (NavigableModel) view.getModel();
        // With no selection this is -1, so moving down lands on row 0 and moving up wraps to the
        // last row; for example, with 5 rows and row 4 selected, moving down with wrap selects row
        // 0.
        int index = view.getSelectedRow();
        if (backward) {
            int newIndex = index - 1;
            if (newIndex < 0) {
                if (wrap) {
                  newIndex = model.getRowCount() - 1;
                } else {
                  return;
                }
            }
            int col = model.isExpandable(newIndex) ? 0 : 2;
            view.changeSelection(newIndex, col, false, false);
            return;
        }
        int newIndex = index + 1;
        if (newIndex > model.getRowCount() - 1) {
          if (wrap) {
            newIndex = 0;
          } else {
            return;
          }
        }
        // Matches the column NavigableTable.changeSelection would pick anyway for this row.
        int col = model.isExpandable(newIndex) ? 0 : 2;
        view.changeSelection(newIndex, col, false, false);
    }

}
