package app.layout.sweep;

import app.graph.*;

/**
 * Bus-node mapping stage. Keys that are not bus nodes are looked up in baseLookup.
 */
class BusNodeMapper {
   /**
    * This is null until it is assigned from outside this class.
    */
   DataMap baseLookup;
}
