/*
 * Links are raw fields changed only through the static helpers, and each setter updates one
 * direction, so callers have to set both next and prev on the two nodes to keep the list
 * consistent.
 */
package app.layout.sweep;

/**
 * Linked list node with a key and a value.
 */
class ListNode {
   private ListNode next;
   private ListNode prev;
   private double key;
   private Object value;

   public ListNode(final SweepList owner,
                   double key,
                   Object value) {
      super();
      this.next = null;
      this.prev = null;
      this.key = key;
      this.value = value;
   }

   static double keyOf(final ListNode node) {
      return node.key;
   }

   static ListNode nextOf(final ListNode node) {
      return node.next;
   }


   static ListNode prevOf(final ListNode node) {
      return node.prev;
   }

   /**
    * Returns the node just linked so calls can be chained.
    */
   static ListNode setNext(final ListNode node, final ListNode next1) {
      node.next = next1;
      return next1;
   }

   static ListNode setPrev(final ListNode node, final ListNode prev1) {
      node.prev = prev1;
      return prev1;
   }

   static Object valueOf(final ListNode node) {
      return node.value;
   }
}
