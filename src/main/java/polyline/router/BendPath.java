package polyline.router;

import java.util.ArrayList;
import java.util.List;

/** The points of a route in order: its start, its turns and its end. */
class BendPath {
    /**
     * Index 0 is the start and the last index the end; Config draws the edge through the bend
     * centres in this order.
     */
    private final ArrayList<Bend> bends = new ArrayList<>();

    int size() {
        return bends.size();
    }

    Bend get(int index) {
        return bends.get(index);
    }

    int indexOf(Bend bend) {
        return bends.indexOf(bend);
    }

    void insert(int index, Bend bend) {
        bends.add(index, bend);
    }

    /**
     * The backing list itself, so changes to it change the path.
     */
    List getList() {
        return bends;
    }
}
