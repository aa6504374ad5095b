package app.table;

/**
 * An undoable change.
 */
abstract class Command {
  public abstract void apply();

  /**
   * Subclasses must provide both methods; undo is called for a command that was applied.
   */
  public abstract void undo();
}
