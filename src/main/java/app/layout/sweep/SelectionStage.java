package app.layout.sweep;

/**
 * Selection-aware layout stage, the owner of the selection filters. Its work is not part of this code.
 */
class SelectionStage {
}
