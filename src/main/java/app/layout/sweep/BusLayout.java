package app.layout.sweep;

/**
 * Bus layout stage, the owner of the bus node filter. Its work is not part of this code.
 */
class BusLayout {
}
