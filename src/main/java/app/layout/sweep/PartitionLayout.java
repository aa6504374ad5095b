package app.layout.sweep;

/**
 * Partition layout stage, the owner of the partition filter. Its work is not part of this code.
 */
class PartitionLayout {
}
