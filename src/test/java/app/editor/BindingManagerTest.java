/*
 * Checks that binding rules switch editor items on and off as a selection item's value changes.
 * Rules are built in several ways: from one value, from an array of values, from a predicate, by
 * item names, and for a whole option group. Further checks cover how rules return when a view is
 * created later, what an editor binding's predicate sees, a flagged binding on a null source, and
 * names that match no item.
 */
package app.editor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BindingManagerTest {

    @Test
    void conditionsEnableOtherOptions() {
        DefaultEditorModel model = new DefaultEditorModel();
        SelectionItem mode = (SelectionItem) model.add(new SelectionItem("mode", new Object[] {"X", "Y", "Z"}, "X"));
        EditorContext equal = model.add(new IntegerItem("equal", 1));
        EditorContext oneOf = model.add(new IntegerItem("oneOf", 1));
        EditorContext tested = model.add(new IntegerItem("tested", 1));
        EditorContext target = model.add(new IntegerItem("target", 1));
        OptionGroup group = model.addGroup("more");
        EditorContext member = model.add(new TextItem("member", "m"));
        EditorContext bound = model.add(new TextItem("bound", "b"));
        BindingManager manager = new BindingManager(model);
        // Each rule is made a different way, but the assertions below expect one pattern: equal is
        // on only at Y, oneOf at Y or Z, tested only at Z, target only at X, and the group's items
        // only at Z.
        manager.addRule(manager.createBindingFor(mode, "Y"), equal);
        manager.addRule(manager.createArrayBindingFor(mode, new Object[] {"Y", "Z"}), oneOf);
        manager.addRule(manager.createValueBinding(mode, v -> "Z".equals(v)), tested);
        manager.addBinding("mode", "X", "target");
        manager.addGroupRule(manager.createBinding("mode", "Z"), group);
        ItemEditor editor = new DefaultEditorFactory().createEditor(equal);

        // At the start the mode is X, so only target's rule holds. member, added after the group,
        // stays off until the mode is Z.
        assertStates(new boolean[] {false, false, false, true, false}, equal, oneOf, tested, target, member);
        assertFalse(editor.isEnabled());
        mode.setValue("Y");
        assertStates(new boolean[] {true, true, false, false, false}, equal, oneOf, tested, target, member);
        assertTrue(editor.isEnabled());
        mode.setValue("Z");
        // bound is added after member. The test expects it to follow the group rule as well.
        assertStates(new boolean[] {false, true, true, false, true}, equal, oneOf, tested, target, member);
        assertTrue(bound.isEnabled());

        // a view bound later gets the rules applied again
        mode.setValue("X");
        // member is switched on by hand, against the group rule for X. Creating a view of the
        // model must switch it off again.
        member.setEnabled(true);
        new DefaultEditorFactory().createEditor(model);
        assertEquals(1, model.getRoots().size());
        assertFalse(member.isEnabled());
    }

    @Test
    void editorBindingSeesTheNewValue() {
        TextItem item = new TextItem("t", "stop");
        ItemEditor editor = new DefaultEditorFactory().createEditor(item);
        int[] binds = {0};
        // The count rises only if the predicate runs on the value after the change, since the old
        // value "stop" fails it.
        item.addEditorBinding(editor, e -> "go".equals(e.getValue()), (c, e, a) -> binds[0]++, null);
        item.setValue("go");
        assertEquals(1, binds[0]);
    }

    private static void assertStates(boolean[] expected, EditorContext... items) {
        for (int i = 0; i < items.length; i++) assertEquals(expected[i], items[i].isEnabled(), items[i].getName());
    }

    @Test
    void optionalAndUnknownSources() {
        DefaultEditorModel model = new DefaultEditorModel();
        OptionItem source = (OptionItem) model.add(new TextItem("s", null));
        EditorContext target = model.add(new TextItem("t", "t"));
        BindingManager manager = new BindingManager(model);
        // The source starts as null, yet the target is on. With the flag true, the binding lets a
        // missing value pass, while "off" fails it.
        manager.addBindingWithFlag("s", "on", "t", true);
        assertTrue(target.isEnabled());
        source.setValue("off");
        assertFalse(target.isEnabled());
        // A rule whose target name is unknown is accepted without an exception. A binding whose
        // source name is unknown is never satisfied.
        manager.addBinding("s", "on", "missing");
        assertFalse(manager.createBinding("missing", "on").isSatisfied());
    }
}
