/*
 * Static helpers that sit between fragments and callers. They convert SQL and explain-plan results
 * into ResultEntry tables and turn a Calcite RexProgram's projections and condition into
 * IExpression trees with a RexToExpressionVisitor. They also test whether a class is temporal or
 * numeric.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.jdbc.calcite.model.IExplainPlanResult;
import com.mileren.jdbc.calcite.model.IExplainPlanRow;
import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.SqlColumnMetadata;
import com.mileren.jdbc.calcite.model.SqlResult;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.RexToExpressionVisitor;
import com.mileren.query.sql.functions.extended.LocalSession;
import com.j_spaces.jdbc.ResultEntry;

import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.List;

import org.apache.calcite.rex.RexProgram;

public class Utils {
    /**
     * Copies the first getColumnCount values of each row into an Object array. The metadata column
     * names are passed twice to ResultEntry, so two rows of three columns give a 2x3 value table.
     */
    public static ResultEntry convertToResultArrays(SqlResult results) {
        final int columns = results.getRowMetadata().getColumnCount();
        String[] fieldNames = results.getRowMetadata().getColumns()
                .stream().map(SqlColumnMetadata::getName)
                .toArray(String[]::new);
        List<Object[]> fieldValues = new ArrayList<>();

        for (IRow result : results) {
            Object[] values = new Object[columns];
            for (int i = 0; i < columns; i++) {
                values[i] = result.getFieldValue(i);
            }
            fieldValues.add(values);
        }
        return new ResultEntry(fieldNames, fieldNames, null, fieldValues.toArray(new Object[0][0]));
    }

    /**
     * Produces a single-column table named by getColumnName, with one row per explain-plan line in
     * iteration order.
     */
    public static ResultEntry convertEntriesToResultArrays(IExplainPlanResult explainPlanResult) {
        String[] fieldNames = {explainPlanResult.getColumnName()};
        List<String[]> fieldValues = new ArrayList<>();

        for (IExplainPlanRow row : explainPlanResult) {
            String[] line = {row.explain()};
            fieldValues.add(line);
        }
        return new ResultEntry(fieldNames, fieldNames, null, fieldValues.toArray(new Object[0][0]));
    }

    /**
     * isAssignableFrom also accepts subclasses and implementers, so LocalDate counts as temporal
     * while a primitive class such as int.class does not.
     */
    public static boolean isTemporal(Class<?> type) {
        return Temporal.class.isAssignableFrom(type);
    }
    /**
     * Boxed and other Number subclasses such as Integer or BigDecimal count as numeric; primitive
     * classes such as int.class do not.
     */
    public static boolean isNumeric(Class<?> type) {
        return Number.class.isAssignableFrom(type);
    }

    /**
     * Yields one expression per project-list entry, in order, with a new visitor built for each
     * entry.
     */
    public static List<IExpression<?>> getProjections(RexProgram program, LocalSession session) {
        List<IExpression<?>> expressions = new ArrayList<>();
        program.getProjectList().forEach(rexLocalRef ->
                expressions.add(rexLocalRef.accept(new RexToExpressionVisitor(program, session))));
        return expressions;
    }

    public static IExpression<Boolean> getCondition(RexProgram program, LocalSession session) {
        // Without a filter the result is null, and CalcFragment receives that null.
        if (program.getCondition() == null) return null;
        // The cast is unchecked; the converted expression is taken to be boolean-valued.
        return (IExpression<Boolean>) program.getCondition().accept(new RexToExpressionVisitor(program, session));
    }

}
