/*
 * Decides whether a Groovy expression string may run by parsing it into an AST and walking it
 * against an allow-list of node kinds. isAllowed parses the string and checks the root.
 * isStatementAllowed and isExpressionAllowed then recurse through blocks, return statements and
 * expressions, with one helper per compound expression kind. isClassNodeAllowed limits the types
 * used in constructor calls and casts. Any node kind not listed, such as a method call or a
 * closure, fails the whole expression, and any parse or walk exception also yields false.
 */
package oracle.apiplatform.policies.sdk.util;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.groovy.ast.ASTNode;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.builder.AstBuilder;
import org.codehaus.groovy.ast.expr.ArgumentListExpression;
import org.codehaus.groovy.ast.expr.BinaryExpression;
import org.codehaus.groovy.ast.expr.CastExpression;
import org.codehaus.groovy.ast.expr.ConstantExpression;
import org.codehaus.groovy.ast.expr.ConstructorCallExpression;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.GStringExpression;
import org.codehaus.groovy.ast.expr.PropertyExpression;
import org.codehaus.groovy.ast.expr.VariableExpression;
import org.codehaus.groovy.ast.stmt.BlockStatement;
import org.codehaus.groovy.ast.stmt.ReturnStatement;
import org.codehaus.groovy.ast.stmt.Statement;

public class GroovyExprValidator {
    private final static Logger _logger = Logger.getLogger(GroovyExprValidator.class.getName());

    /**
     * Check whether a groovy expression is allowed to execute.
     * @param expr: the groovy express to be checked
     * @return true if the expression is allowed to be executed. false if the expression is not allowed
     */
    public static boolean isAllowed(String expr) {
        try {
            List<ASTNode> nodes = new AstBuilder().buildFromString(expr);
            // Exactly one root node is required; a string that yields several or none is rejected.
            if (nodes.size() != 1) return false;

            ASTNode n = nodes.get(0);
            if (!(n instanceof BlockStatement)) return false;
            return isStatementAllowed((BlockStatement)n);
        } catch (Exception e) {
            // Parse and walk errors count as not allowed, so callers only deal with the boolean.
            _logger.log(Level.FINE, "error validating expression: " + expr, e);
            return false;
        }
    }

    /**
     * Only return statements and blocks of them pass; a bare expression statement, an if or a loop
     * is rejected. An empty block passes because its loop finds nothing to reject.
     */
    private static boolean isStatementAllowed(Statement stmt) {
        if (stmt instanceof ReturnStatement) {
            return isExpressionAllowed(((ReturnStatement) stmt).getExpression());
        } else if (stmt instanceof BlockStatement) {
            BlockStatement bs = (BlockStatement) stmt;
            for (Statement s: bs.getStatements()) {
                if (!isStatementAllowed(s)) return false;
            }
            return true;
        }
        return false;
    }

    private static boolean isExpressionAllowed(Expression e) {
        if (e instanceof ConstantExpression) {
            return true;
        } else if (e instanceof GStringExpression) {
            return isGStringExpressionAllowed((GStringExpression)e);
        } else if (e instanceof PropertyExpression) {
            return isPropertyExpressionAllowed((PropertyExpression)e);
        } else if (e instanceof BinaryExpression) {
            return isBinaryExpressionAllowed((BinaryExpression)e);
        } else if (e instanceof VariableExpression) {
            // Variables pass by name alone; what they resolve to at run time is not checked here.
            return true;
        } else if (e instanceof ArgumentListExpression) {
            return isArgumentListExpressionAllowed((ArgumentListExpression)e);
        } else if (e instanceof ConstructorCallExpression) {
            return isConstructorCallExpressionAllowed((ConstructorCallExpression)e);
        } else if (e instanceof CastExpression) {
            return isCastExpressionAllowed((CastExpression)e);
        }
        return false;
    }

    private static boolean isArgumentListExpressionAllowed(ArgumentListExpression ale) {
        for (Expression e: ale.getExpressions()) {
            if (!isExpressionAllowed(e)) return false;
        }
        return true;
    }

    /**
     * Both the object part and the property part must be allowed kinds, so a chain like a.b.c is
     * checked link by link.
     */
    private static boolean isPropertyExpressionAllowed(PropertyExpression pe) {
        return  isExpressionAllowed(pe.getObjectExpression())
                &&
                isExpressionAllowed(pe.getProperty());
    }

    /**
     * Only the two operands are checked; the operator itself is not inspected.
     */
    private static boolean isBinaryExpressionAllowed(BinaryExpression be) {
        return isExpressionAllowed(be.getLeftExpression()) && isExpressionAllowed(be.getRightExpression());
    }

    private static boolean isGStringExpressionAllowed(GStringExpression e) {
        for (Expression v: e.getValues()) {
            if (!isExpressionAllowed(v)) return false;
        }
        return true;
    }
    private static boolean isConstructorCallExpressionAllowed(ConstructorCallExpression cce) {
        // For example, new Integer(5) passes, while new java.io.File("x") fails on its type; the
        // arguments must also pass isExpressionAllowed.
        return isClassNodeAllowed(cce.getType()) && isExpressionAllowed(cce.getArguments());
    }

    private static boolean isCastExpressionAllowed(CastExpression ce) {
        // For example, (Integer) x passes, while a cast to java.util.Map fails because its type is
        // outside java.lang.
        return isExpressionAllowed(ce.getExpression()) && isClassNodeAllowed(ce.getType());
    }

    /**
     * Only types directly in java.lang pass, and not Class: no subpackage such as java.lang.reflect,
     * and no cast that loads a class by its name.
     */
    private static boolean isClassNodeAllowed(ClassNode classNode) {
        // Worked case: "java.lang.String" has no dot after position 10 and passes, while
        // "java.lang.reflect.Method" has one at position 17 and fails.
        String name = classNode.getName();
        return  name.startsWith("java.lang.") && name.indexOf('.', "java.lang.".length()) < 0
                && !name.equals("java.lang.Class");
    }
}
