package app.layout.sweep;

/**
 * Group-aware layout stage, the owner of the selection and group filters. Its work is not part of
 * this code.
 */
class GroupAwareLayout {
}
