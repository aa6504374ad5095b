/*
 * Runs Example.main with its output captured and checks the text format. Lines starting with "node
 * " give a name and a parenthesised centre. Every other line is read as an edge, whose path must
 * start at its source's centre and end at its target's centre.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ExampleTest {

    @Test
    void printsEveryNodeAndAPathFromSourceToTargetForEveryEdge() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is swapped for a buffer and restored in finally, so an exception in main
        // cannot leave later tests writing into the buffer.
        System.setOut(new PrintStream(buffer));
        try {
            Example.main(new String[] {"--no-dialog"});
        } finally {
            System.setOut(out);
        }
        Map<String, String> centers = new HashMap<>();
        int edges = 0;
        // Lines are checked in a single pass, so each edge line must come after the node lines of
        // both its ends; otherwise the centre lookup yields null and the check fails.
        for (String line : buffer.toString().split("\\R")) {
            if (line.startsWith("node ")) {
                centers.put(line.split(" ")[1], line.substring(line.indexOf('(')));
            } else {
                // An edge line is read as a five-character prefix, then "source -> target" up to
                // the colon, then ": " and the path, whose first point must follow immediately.
                String[] ends = line.substring(5, line.indexOf(':')).split(" -> ");
                assertTrue(line.indexOf('(') == line.indexOf(':') + 2, line);
                assertTrue(line.substring(line.indexOf(':')).startsWith(": " + centers.get(ends[0])), line);
                assertTrue(line.endsWith(centers.get(ends[1])), line);
                edges++;
            }
        }
        assertEquals(5, centers.size());
        assertEquals(5, edges);
    }
}
