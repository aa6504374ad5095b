/*
 * Headerless, single-selection table over a NavigableModel, with its own keyboard navigation and
 * extra painting of expandable rows. After normal painting, each expandable row is drawn again so
 * that one renderer component spans columns 1 and 2. Selection is steered to column 0 for those
 * rows and to column 2 for the others. registerKeyBindings binds the arrow keys, Enter and Tab to
 * shared static actions created on first use, and updateUI reruns it. A RowMouseHandler blocks
 * selection changes while it is active, and any key event deactivates it.
 */
package app.editor;

import app.table.HashChain;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Item table with keyboard navigation between rows.
 */
final class NavigableTable extends JTable {

    /**
     * Action map keys that link the key strokes in registerKeyBindings to the shared actions.
     */
    protected static final String collapseKey = "collapse";
    protected static final String cycleDownKey = "cycleDown";
    protected static final String cycleUpKey = "cycleUp";
    protected static final String expandKey = "expand";

    private static final int rowStep = 6;

    /**
     * Shared by every NavigableTable and filled in lazily by the private accessors below.
     */
    protected static Action collapseAction;
    protected static Action expandAction;
    protected static Action cycleUpAction;
    protected static Action cycleDownAction;

    /**
     * Null while the JTable constructor runs, which can already reach changeSelection and key
     * handling; hence the null checks in those methods.
     */
    private final RowMouseHandler mouseHandler;

    public NavigableTable(NavigableModel model) {
        super( model, new EditorColumnModel());

        // Whole-row single selection with no header; surrendering focus on keystroke lets a key
        // that starts editing pass focus to the cell editor.
        setColumnSelectionAllowed( false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setAutoResizeMode( AUTO_RESIZE_LAST_COLUMN);
        setTableHeader( null);
        setShowGrid( true);
        setFocusCycleRoot(true);
        setSurrendersFocusOnKeystroke(true);

        // end editing when the table loses focus
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);


        // One handler listens for both clicks and motion; its active flag is what changeSelection
        // and processKeyEvent consult.
        mouseHandler = new RowMouseHandler(this);
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
        addMouseListener( new ExpandClickListener( this));
    }

    /**
     * Repaints the edited cell's rectangle as soon as the editor is prepared, so the area under
     * the new editor is redrawn at once.
     */
    public Component prepareEditor(TableCellEditor editor, int row, int column) {
        Component c = super.prepareEditor(editor, row, column);
        Rectangle cellRect = getCellRect(row, column, false);
        repaint(cellRect);
        return c;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintExpandableRows( g);
    }

    /**
     * For each expandable row inside the clip, renders column 1's value with column 1's renderer
     * over the union of the rectangles of columns 1 and 2. Selection is taken from getSelectedRow,
     * and focus is never drawn.
     */
    private void paintExpandableRows( Graphics g) {
        NavigableModel model = (NavigableModel) getModel();
        int maxRows = getRowCount();
        for( int row = 0; row < maxRows; row++) {
            if( model.isExpandable( row)) {
              Rectangle cellRect = getCellRect(row, 1, false);
              cellRect.add( getCellRect( row, 2, false));
              if( g.hitClip( cellRect.x, cellRect.y, cellRect.width, cellRect.height)) {
                TableCellRenderer renderer = getCellRenderer( row, 1);
                Component c = renderer.getTableCellRendererComponent(
                  this, getValueAt( row, 1), row == getSelectedRow(),
                  false, row, 1);
                paintComponentAt( g, c, cellRect);
              }
            }
        }
    }
    /**
     * Moves the renderer component onto the cell rectangle and shifts the graphics origin there so
     * the component paints at its own 0,0; both the bounds and the translation are undone
     * afterwards, leaving component and graphics as they were.
     */
    private void paintComponentAt( Graphics g, Component c, Rectangle cellRect) {
     Rectangle oldBounds = c.getBounds();
     c.setBounds( cellRect);
     g.translate( cellRect.x, cellRect.y);
     c.paint(g);
     g.translate( -cellRect.x, -cellRect.y);
     c.setBounds( oldBounds);
    }


    /**
     * Ignored while the mouse handler is active, and while a different row is being edited, so the
     * selection cannot leave a row under edit. The requested column is replaced: column 0 for
     * expandable rows, column 2 otherwise; for example, a click in column 1 of a plain row selects
     * column 2.
     */
    public void changeSelection(int rowIndex, int colIndex, boolean toggle, boolean extend) {
        if (mouseHandler != null && mouseHandler.isActive()) {
            return;
        } else if (isEditing() && getEditingRow() != rowIndex) {
            return;
        }
        NavigableModel model = (NavigableModel) getModel();
        int newCol = model.isExpandable(rowIndex) ? 0 : 2;
        super.changeSelection(rowIndex, newCol, toggle, extend);
    }

    /**
     * Any key event ends the mouse handler's active state before normal processing, so the
     * changeSelection calls that follow from the key are not ignored.
     */
    protected void processKeyEvent(KeyEvent evt) {
        if (mouseHandler != null && mouseHandler.isActive()) {
            mouseHandler.setActive(false);
        }
        super.processKeyEvent(evt);
    }

    /**
     * JTable's constructor calls updateUI, so the bindings are also installed when the table is
     * created, and they are put back whenever the UI is reinstalled.
     */
    public void updateUI() {
        super.updateUI();
        registerKeyBindings();
    }

    /**
     * Left collapses, right expands, Enter and Tab move down, and Shift+Tab moves up, with up and
     * down wrapping at the ends. These go into the table's own WHEN_FOCUSED map, so they apply
     * while the table has focus and take precedence over the look-and-feel entries for the same
     * keys.
     */
    protected void registerKeyBindings() {
        InputMap keyMap = getInputMap();
        keyMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0),
            collapseKey);
        keyMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),
            expandKey);
        keyMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
            cycleDownKey);
        keyMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
            cycleDownKey);
        keyMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK),
            cycleUpKey);
        ActionMap actionMap = getActionMap();
        actionMap.put(collapseKey, collapseAction());
        actionMap.put(expandKey, expandAction());
        actionMap.put(cycleDownKey, cycleDownAction());
        actionMap.put(cycleUpKey, cycleUpAction());

    }

    /**
     * Each accessor creates its action on its first call and returns that instance afterwards, so
     * all tables share one action per key.
     */
    private static Action collapseAction() {
        if (collapseAction == null) {
            collapseAction = new ToggleRowAction(false);
        }
        return collapseAction;
    }

    private static Action cycleDownAction() {
        if (cycleDownAction == null) {
            cycleDownAction = new TableNavigationAction(false, true);
        }
        return cycleDownAction;
    }

    private static Action expandAction() {
        if (expandAction == null) {
            expandAction = new ToggleRowAction(true);
        }
        return expandAction;
    }

    private static Action cycleUpAction() {
        if (cycleUpAction == null) {
            cycleUpAction = new TableNavigationAction(true, true);
        }
        return cycleUpAction;
    }

    /**
     * Tooltips use a RowToolTip attached to this table.
     */
    public JToolTip createToolTip() {
        JToolTip tip = new RowToolTip();
        tip.setComponent(this);
        return tip;
    }

    static int getRowStep() {
        return rowStep;
    }


    private static final long seed = HashChain.combine(4866524898976537108L, -5301697654022637145L,
        null).nextValue(19353248464575L);
}
