package oracle.apiplatform.policies.sdk.pt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Job 10: a payload template filled from its context.
 */
class PayloadTemplateTest {

    @Test
    void fillsExpressionsAndLoops() throws Exception {
        // The factory compiles into /tmp; a class left there by an earlier run must not stand in.
        Files.deleteIfExists(Paths.get("/tmp/PayloadTemplateImpl.class"));
        PayloadTemplate t = new PayloadTemplateFactory().createTemplate(
                "{\"user\":\"<%= user %>\",\"items\":[<%forEach counterName=\"i\" finalCounterValue=\"items.size()\"%>"
                        + "\"<%= items[i].toUpperCase() %>\",<%/forEach%>\"end\"]}");
        Map<String, Object> context = new HashMap<>();
        context.put("user", "ann \"a\"");
        context.put("items", Arrays.asList("x", "y"));
        StringWriter out = new StringWriter();
        t.generatePayload(new PrintWriter(out, true), context);
        assertEquals("{\"user\":\"ann \"a\"\",\"items\":[\"X\",\"Y\",\"end\"]}", out.toString());

        assertThrows(RuntimeException.class, () -> new PayloadTemplateFactory().createTemplate("<%if x%>"));
    }
}
