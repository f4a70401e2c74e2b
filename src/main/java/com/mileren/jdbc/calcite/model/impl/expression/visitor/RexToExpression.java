/*
 * Turns Rex literals into constant expressions: the SQL type name picks a Java class, and the
 * literal is read as that class.
 */
package com.mileren.jdbc.calcite.model.impl.expression.visitor;

import com.mileren.jdbc.calcite.model.impl.expression.general.ConstantExpression;

import java.math.BigDecimal;

import org.apache.calcite.rex.RexLiteral;

public class RexToExpression {

    /**
     * The literal's plain Java value: a String for character literals, the numeric type's Java class
     * for numbers, a Boolean, or null.
     */
    public static ConstantExpression<?> convertLiteral(RexLiteral literal) {
        Class<?> type = javaClass(literal);
        // For a CHAR literal 'Dave' the class is String and the constant holds Dave; a NULL
        // literal's value is read as null with type Object.
        return new ConstantExpression<>(literal.getValueAs(type), type);
    }

    private static Class<?> javaClass(RexLiteral literal) {
        switch (literal.getType().getSqlTypeName()) {
            case CHAR:
            case VARCHAR:
                return String.class;
            case BOOLEAN:
                return Boolean.class;
            case TINYINT:
                return Byte.class;
            case SMALLINT:
                return Short.class;
            case INTEGER:
                return Integer.class;
            case BIGINT:
                return Long.class;
            case DECIMAL:
                return BigDecimal.class;
            case REAL:
                return Float.class;
            case FLOAT:
            // SQL FLOAT and DOUBLE both become Double, while REAL becomes Float.
            case DOUBLE:
                return Double.class;
            case NULL:
                return Object.class;
            default:
                // Other types, such as dates, times and intervals, are rejected here.
                throw new UnsupportedOperationException("Unsupported literal type [" + literal.getType() + "]");
        }
    }
}
