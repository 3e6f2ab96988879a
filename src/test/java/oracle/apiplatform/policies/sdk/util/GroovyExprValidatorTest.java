/*
 * Pins down which Groovy expressions the validator accepts. Literals, property and index reads,
 * string interpolation, a cast to Integer and new String pass. Method calls, constructing
 * java.io.File, casts to Class or to reflection types, and unparsable text are refused.
 */
package oracle.apiplatform.policies.sdk.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Only expressions without method calls are allowed.
 */
class GroovyExprValidatorTest {

    @Test
    void allowsDataExpressionsAndRefusesCalls() {
        assertTrue(GroovyExprValidator.isAllowed("42"));
        assertTrue(GroovyExprValidator.isAllowed("headers.host + '/' + queries['k']"));
        assertTrue(GroovyExprValidator.isAllowed("\"id-${payload.a.b}\""));
        assertTrue(GroovyExprValidator.isAllowed("(Integer) count"));
        assertTrue(GroovyExprValidator.isAllowed("new String('x')"));
        assertFalse(GroovyExprValidator.isAllowed("'ls'.execute()"));
        // A call hidden inside ${} interpolation is refused as well.
        assertFalse(GroovyExprValidator.isAllowed("\"${System.exit(0)}\""));
        assertFalse(GroovyExprValidator.isAllowed("new java.io.File('/tmp')"));
        assertFalse(GroovyExprValidator.isAllowed("((Class) 'java.lang.Runtime').runtime"));
        assertFalse(GroovyExprValidator.isAllowed("(java.lang.reflect.Method) m"));
        assertFalse(GroovyExprValidator.isAllowed("a = 1 +"));
    }
}
