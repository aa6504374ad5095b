package app.editor;

import java.util.EventListener;

/**
 * A listener kept by a {@link ListenerRegistry}.
 */
public interface EditorListener extends EventListener {
}
