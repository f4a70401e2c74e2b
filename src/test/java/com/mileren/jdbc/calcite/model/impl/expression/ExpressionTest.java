/*
 * Builds Calcite RexNode calls from literals, converts each with RexToExpressionVisitor into an
 * IExpression, and evaluates it on an empty ConcreteRow. Since every operand is a literal, the row
 * supplies no values. The helpers chain together: literal picks a literal kind by Java type, call
 * mixes ready RexNodes with plain values, convert applies the visitor with a given session, and
 * eval runs both with the session user "alice". Typed null literals drive the null-handling cases.
 */
package com.mileren.jdbc.calcite.model.impl.expression;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.impl.ConcreteRow;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.RexToExpressionVisitor;
import com.mileren.query.sql.functions.extended.LocalSession;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Arrays;

import org.apache.calcite.jdbc.JavaTypeFactoryImpl;
import org.apache.calcite.rex.RexBuilder;
import org.apache.calcite.rex.RexNode;
import org.apache.calcite.sql.SqlFunction;
import org.apache.calcite.sql.SqlFunctionCategory;
import org.apache.calcite.sql.SqlKind;
import org.apache.calcite.sql.SqlOperator;
import org.apache.calcite.sql.fun.SqlLibraryOperators;
import org.apache.calcite.sql.fun.SqlStdOperatorTable;
import org.apache.calcite.sql.type.OperandTypes;
import org.apache.calcite.sql.type.ReturnTypes;
import org.apache.calcite.sql.type.SqlTypeName;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Calls built as Calcite plans them, converted by RexToExpressionVisitor and evaluated on a row.
 */
class ExpressionTest {
    private final JavaTypeFactoryImpl typeFactory = new JavaTypeFactoryImpl();
    private final RexBuilder rexBuilder = new RexBuilder(typeFactory);
    /**
     * Null operands must be typed RexNodes. call passes RexNodes through unchanged, while a plain
     * value would go to literal.
     */
    private final RexNode nullText = rexBuilder.makeNullLiteral(typeFactory.createSqlType(SqlTypeName.VARCHAR));
    private final RexNode nullInt = rexBuilder.makeNullLiteral(typeFactory.createSqlType(SqlTypeName.INTEGER));
    private final RexNode nullBoolean = rexBuilder.makeNullLiteral(typeFactory.createSqlType(SqlTypeName.BOOLEAN));

    /**
     * Integer becomes an exact numeric, Boolean a boolean literal, and anything else is cast to
     * String, so a Long or Double operand throws ClassCastException.
     */
    private RexNode literal(Object value) {
        if (value instanceof Integer) return rexBuilder.makeExactLiteral(BigDecimal.valueOf((Integer) value));
        if (value instanceof Boolean) return rexBuilder.makeLiteral((Boolean) value);
        return rexBuilder.makeLiteral((String) value);
    }

    private RexNode call(SqlOperator operator, Object... operands) {
        return rexBuilder.makeCall(operator, Arrays.stream(operands)
                .map(operand -> operand instanceof RexNode ? (RexNode) operand : literal(operand)).toArray(RexNode[]::new));
    }

    private IExpression<?> convert(RexNode node, LocalSession session) {
        // The visitor gets null as its first argument and the given session, which may be null, as
        // contextFunctions uses.
        return node.accept(new RexToExpressionVisitor(null, session));
    }

    private Object eval(SqlOperator operator, Object... operands) {
        return convert(call(operator, operands), new LocalSession("alice")).eval(ConcreteRow.of());
    }

    /**
     * A named function with variadic operands and a VARCHAR return, so calls such as SYSDATE or
     * PG_GET_EXPR can be built with any arguments. The tests expect the visitor to handle them by
     * name.
     */
    private static SqlFunction function(String name) {
        return new SqlFunction(name, SqlKind.OTHER_FUNCTION, ReturnTypes.VARCHAR_2000, null, OperandTypes.VARIADIC,
                SqlFunctionCategory.SYSTEM);
    }

    @Test
    void stringFunctions() {
        assertEquals("HELLO", eval(SqlStdOperatorTable.UPPER, "hello"));
        assertEquals("hello", eval(SqlStdOperatorTable.LOWER, "HeLLo"));
        // A letter after a non-letter starts a word, so "world-foo" becomes "World-Foo" and the
        // rest of each word is lower-cased.
        assertEquals("Hello World-Foo", eval(SqlStdOperatorTable.INITCAP, "hELLO world-foo"));
        assertEquals(5, eval(SqlStdOperatorTable.CHAR_LENGTH, "hello"));
        // ASCII gives the code of the first character ('a' is 97), and 0 for an empty string.
        assertEquals(97, eval(SqlStdOperatorTable.ASCII, "abc"));
        assertEquals(0, eval(SqlStdOperatorTable.ASCII, ""));
        assertEquals("abc", eval(SqlStdOperatorTable.CONCAT, "ab", "c"));
        // A null operand makes the whole concatenation null, not "ab".
        assertNull(eval(SqlStdOperatorTable.CONCAT, "ab", nullText));
        assertEquals("heLLo", eval(SqlStdOperatorTable.REPLACE, "hello", "l", "L"));
        assertNull(eval(SqlStdOperatorTable.UPPER, nullText));
    }

    @Test
    void leftAndRightCounts() {
        assertEquals("he", eval(SqlLibraryOperators.LEFT, "hello", 2));
        // A negative count drops that many characters from the other end: "hello" has 5, so -2
        // keeps 3 ("hel"). A count past the length keeps the whole string, and -9 keeps nothing.
        assertEquals("hel", eval(SqlLibraryOperators.LEFT, "hello", -2));
        assertEquals("hello", eval(SqlLibraryOperators.LEFT, "hello", 9));
        assertEquals("", eval(SqlLibraryOperators.LEFT, "hello", -9));
        assertEquals("lo", eval(SqlLibraryOperators.RIGHT, "hello", 2));
        // Mirrors LEFT: -2 drops two from the front and keeps the last 3, "llo".
        assertEquals("llo", eval(SqlLibraryOperators.RIGHT, "hello", -2));
        assertEquals("hello", eval(SqlLibraryOperators.RIGHT, "hello", 9));
        assertEquals("", eval(SqlLibraryOperators.RIGHT, "hello", -9));
        assertNull(eval(SqlLibraryOperators.LEFT, "hello", nullInt));
    }

    @Test
    void positionTakesSubstringThenString() {
        // The substring comes first and positions are 1-based: the first 'l' in "hello" is at 3.
        // Searching from 4 finds 4. No match, or a start past the end, gives 0.
        assertEquals(3, eval(SqlStdOperatorTable.POSITION, "l", "hello"));
        assertEquals(4, eval(SqlStdOperatorTable.POSITION, "l", "hello", 4));
        assertEquals(0, eval(SqlStdOperatorTable.POSITION, "z", "hello"));
        assertEquals(0, eval(SqlStdOperatorTable.POSITION, "l", "hello", 9));
        assertNull(eval(SqlStdOperatorTable.POSITION, nullText, "hello"));
    }

    @Test
    void repeatNeedsACount() {
        assertEquals("ababab", eval(SqlLibraryOperators.REPEAT, "ab", 3));
        assertNull(eval(SqlLibraryOperators.REPEAT, nullText, 3));
        // A negative count gives an empty string. A null count throws instead of giving null,
        // unlike a null text, and a non-numeric count throws IllegalArgumentException.
        assertEquals("", eval(SqlLibraryOperators.REPEAT, "ab", -1));
        assertThrows(RuntimeException.class, () -> eval(SqlLibraryOperators.REPEAT, "ab", nullInt));
        assertThrows(IllegalArgumentException.class, () -> eval(SqlLibraryOperators.REPEAT, "ab", "x"));
    }

    @Test
    void predicatesWithNull() {
        // Three-valued logic: false decides AND and true decides OR whichever side the null is on,
        // otherwise a null operand gives null.
        assertNull(eval(SqlStdOperatorTable.AND, true, nullBoolean));
        assertEquals(false, eval(SqlStdOperatorTable.AND, false, nullBoolean));
        assertEquals(false, eval(SqlStdOperatorTable.AND, nullBoolean, false));
        assertEquals(true, eval(SqlStdOperatorTable.OR, nullBoolean, true));
        assertEquals(true, eval(SqlStdOperatorTable.OR, true, nullBoolean));
        assertNull(eval(SqlStdOperatorTable.OR, false, nullBoolean));
        assertNull(eval(SqlStdOperatorTable.NOT, nullBoolean));
        assertEquals(false, eval(SqlStdOperatorTable.NOT, true));
        assertEquals(true, eval(SqlStdOperatorTable.IS_NULL, nullText));
        assertEquals(false, eval(SqlStdOperatorTable.IS_NOT_NULL, nullText));
        // The IS_ tests never return null: a null is neither true nor false, so IS_TRUE and
        // IS_FALSE give false and their negations give true.
        assertEquals(false, eval(SqlStdOperatorTable.IS_TRUE, nullBoolean));
        assertEquals(true, eval(SqlStdOperatorTable.IS_NOT_TRUE, nullBoolean));
        assertEquals(false, eval(SqlStdOperatorTable.IS_FALSE, nullBoolean));
        assertEquals(true, eval(SqlStdOperatorTable.IS_NOT_FALSE, nullBoolean));
        assertEquals(true, eval(SqlStdOperatorTable.EQUALS, 3, 3));
        assertEquals(false, eval(SqlStdOperatorTable.EQUALS, "a", "b"));
        assertNull(eval(SqlStdOperatorTable.EQUALS, 3, nullInt));
    }

    @Test
    void contextFunctions() {
        // Date and time functions return formatted strings: CURRENT_TIME has milliseconds, SYSDATE
        // has whole seconds, and ODBC_TIMESTAMP adds a numeric zone offset. GETDATE alone returns
        // a LocalDateTime.
        assertTrue(((String) eval(SqlStdOperatorTable.CURRENT_DATE)).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(((String) eval(SqlStdOperatorTable.CURRENT_TIME)).matches("\\d{2}:\\d{2}:\\d{2}\\.\\d{3}"));
        assertTrue(((String) eval(function("SYSDATE"))).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(((String) eval(function("ODBC_TIMESTAMP"))).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} [+-]\\d{4}"));
        assertInstanceOf(LocalDateTime.class, eval(function("GETDATE")));
        assertEquals("alice", eval(SqlStdOperatorTable.CURRENT_USER));
        // Without a session, conversion still succeeds and the expression keeps its name. Only
        // evaluation fails.
        IExpression<?> withoutSession = convert(call(SqlStdOperatorTable.CURRENT_USER), null);
        assertThrows(RuntimeException.class, () -> withoutSession.eval(ConcreteRow.of()));
        assertEquals("CURRENT_USER", withoutSession.getName());
        // These context functions, and PG_GET_EXPR whatever its arguments, give empty strings.
        assertEquals("", eval(SqlStdOperatorTable.CURRENT_CATALOG));
        assertEquals("", eval(SqlStdOperatorTable.CURRENT_PATH));
        assertEquals("", eval(SqlStdOperatorTable.CURRENT_ROLE));
        assertEquals("", eval(function("PG_GET_EXPR"), "x", 1));
    }

    @Test
    void unknownOperatorsAndNodesAreRejected() {
        // An operator the visitor has no mapping for fails, and the message names it, here "+".
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
                () -> eval(SqlStdOperatorTable.PLUS, 1, 2));
        assertTrue(e.getMessage().contains("+"), e.getMessage());
        RexNode parameter = rexBuilder.makeDynamicParam(typeFactory.createSqlType(SqlTypeName.INTEGER), 0);
        // A node kind with no mapping fails during conversion itself, and the message names the
        // kind.
        e = assertThrows(UnsupportedOperationException.class, () -> convert(parameter, null));
        assertTrue(e.getMessage().contains("DYNAMIC_PARAM"), e.getMessage());
    }
}
