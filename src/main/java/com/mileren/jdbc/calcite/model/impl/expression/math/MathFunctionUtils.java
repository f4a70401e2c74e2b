package com.mileren.jdbc.calcite.model.impl.expression.math;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;

import java.math.BigDecimal;

public class MathFunctionUtils {

    /**
     * The operand's whole-number value, null for null. Any other value throws.
     */
    public static Integer asInt(IExpression<?> operand, IRow row) {
        Object value = operand.eval(row);
        if (value == null) return null;
        if (value instanceof Number) {
            try {
                return new BigDecimal(value.toString()).intValueExact();
            } catch (ArithmeticException | NumberFormatException ignored) {
                // not a whole number that fits an Integer
            }
        }
        throw new IllegalArgumentException("Object " + value + " should be a whole Number");
    }
}
