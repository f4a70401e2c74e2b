/*
 * Applies an optional filter and a list of projections to each input row. Kept rows become new
 * rows that hold only the projected values, in input order, and a null filter keeps every row. Its
 * explain plan is its own header line followed by the input's lines.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.internal.query.explainplan.TextReportFormatter;
import com.mileren.jdbc.calcite.model.IExplainPlanResult;
import com.mileren.jdbc.calcite.model.IExplainPlanRow;
import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IResult;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.OperatorFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class CalcFragment extends OperatorFragment {
    /**
     * Evaluated in list order for each kept row, so output column i is the value of
     * projections.get(i).
     */
    private final List<IExpression<?>> projections;
    private final IExpression<Boolean> filter;

    public CalcFragment(List<IExpression<?>> projections, IExpression<Boolean> filter) {
        this.projections = projections;
        this.filter = filter;
    }

    @Override
    public IResult<? extends IRow> operate(IResult<? extends IRow> inputResult) throws SQLException {
        List<ConcreteRow> tableRows = new ArrayList<>();
        for (IRow iRow : inputResult) {
            if (filter != null) {
                // Only a TRUE result keeps the row; false and null both drop it, e.g. a comparison
                // that yields null removes the row.
                if (Boolean.TRUE.equals(filter.eval(iRow))) {
                    // Builds a fresh row, so input columns not named by some projection are
                    // dropped.
                    Object[] values = projections.stream().map(expression -> expression.eval(iRow)).toArray();
                    tableRows.add(ConcreteRow.of(values));
                }
            } else {
                Object[] values = projections.stream().map(expression -> expression.eval(iRow)).toArray();
                tableRows.add(ConcreteRow.of(values));
            }
        }
        // Every output row is built in memory before the result is returned.
        return new ConcreteResult(tableRows);
    }

    @Override
    public IExplainPlanResult operateExplainPlan(IExplainPlanResult inputResult, boolean verbose) throws SQLException {
        final TextReportFormatter formatter = new TextReportFormatter();

        if(verbose)
            formatter.line("-- Hey! im Calc in DRIVER! --");
        else
            formatter.line("DRIVER ---- Calc");
        formatter.indent();

        // The input's explain lines are added after the header, in their own order.
        for (IExplainPlanRow row: inputResult ) {
            formatter.line(row.explain());
        }

        // Each formatted line becomes its own one-column row, and verbose is passed through so the
        // column header matches.
        List<IExplainPlanRow> explainPlanRows = Arrays.stream(formatter.toArray()).map(ExplainPlanRow::new).collect(Collectors.toList());
        return new ExplainPlanResult(explainPlanRows, verbose);
    }
}
