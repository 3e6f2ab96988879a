/*
 * Checks PayloadTemplateFactory. Expressions and forEach loops are filled from a context map, and
 * templates that fail to compile are rejected. Templates created at the same time on several
 * threads each keep their own text.
 */
package oracle.apiplatform.policies.sdk.pt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

/**
 * A payload template filled from its context.
 */
class PayloadTemplateTest {

    @Test
    void fillsExpressionsAndLoops() throws Exception {
        // The loop counter i runs up to items.size(), and each pass prints an upper-cased item
        // followed by a comma, so the literal "end" closes the array.
        PayloadTemplate t = new PayloadTemplateFactory().createTemplate(
                "{\"user\":\"<%= user %>\",\"items\":[<%forEach counterName=\"i\" finalCounterValue=\"items.size()\"%>"
                        + "\"<%= items[i].toUpperCase() %>\",<%/forEach%>\"end\"]}");
        Map<String, Object> context = new HashMap<>();
        // The quotes inside the value appear unescaped in the output below.
        context.put("user", "ann \"a\"");
        context.put("items", Arrays.asList("x", "y"));
        StringWriter out = new StringWriter();
        t.generatePayload(new PrintWriter(out, true), context);
        // With items x and y, the two passes print "X", and "Y", before "end".
        assertEquals("{\"user\":\"ann \"a\"\",\"items\":[\"X\",\"Y\",\"end\"]}", out.toString());

        // An if directive that the factory cannot compile ends in a RuntimeException.
        assertThrows(RuntimeException.class, () -> new PayloadTemplateFactory().createTemplate("<%if x%>"));
        // A template that does not compile is refused, not answered by the class of an earlier one
        assertThrows(RuntimeException.class, () -> new PayloadTemplateFactory().createTemplate("a<%/forEach%>"));
    }

    @Test
    void templatesMadeAtTheSameTimeKeepTheirOwnText() throws Exception {
        // Two threads run six creations, so creations overlap.
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            List<Future<PayloadTemplate>> made = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                String text = "t" + i;
                made.add(pool.submit(() -> new PayloadTemplateFactory().createTemplate(text)));
            }
            for (int i = 0; i < 6; i++) {
                StringWriter out = new StringWriter();
                made.get(i).get().generatePayload(new PrintWriter(out, true), new HashMap<>());
                // Each template, read in submission order, must print only its own "t" + i text.
                assertEquals("t" + i, out.toString());
            }
        } finally {
            pool.shutdown();
        }
    }
}
