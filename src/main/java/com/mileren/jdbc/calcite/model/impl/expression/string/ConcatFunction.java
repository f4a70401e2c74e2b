/*
 * Implements SQL CONCAT over any number of operands. eval reads each operand as a string and folds
 * them left to right through StringFunctionUtils.concat. explain lists every operand's explain
 * text in order.
 */
package com.mileren.jdbc.calcite.model.impl.expression.string;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.VariExpression;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ConcatFunction extends VariExpression<String> {

    public ConcatFunction(IExpression<?>[] operands) {
        // Passing String.class to the parent fixes the reported result type as String, whatever
        // the operand types are.
        super(operands, String.class);
    }

    @Override
    public String eval(IRow row) {
        // The array must hold at least one operand, because the first one seeds the result.
        // CONCAT(a, b, c) is then computed as concat(concat(a, b), c), so how nulls are handled is
        // decided by concat at each step.
        String result = StringFunctionUtils.asVarchar(operands[0], row);
        for (int i=1; i<operands.length; i++) {
            String second = StringFunctionUtils.asVarchar(operands[i], row);
            result = StringFunctionUtils.concat(result, second);
        }
        return result;
    }

    @Override
    public String getName() {
        return "CONCAT";
    }

    @Override
    public String explain(boolean verbose) {
        // Each operand is explained with the same verbose flag, and the results are joined with ",
        // " in operand order.
        List<String> operandsExplain = Arrays.stream(operands)
                .map(op -> op.explain(verbose))
                .collect(Collectors.toList());
        return "CONCAT(" + String.join(", ", operandsExplain) + ")";
    }
}
