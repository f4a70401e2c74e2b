/*
 * Joins two fully built results by testing every left row against every right row. Each pair is
 * concatenated into one row, left values first and then right values, and the join condition is
 * evaluated on that row; only a TRUE result keeps it. INNER keeps matches only. LEFT and RIGHT
 * also add, for each outer row with no match, a row padded with nulls on the other side. Any other
 * join type throws UnsupportedOperationException. The explain plan is a header followed by the
 * left input's lines and then the right's.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.internal.query.explainplan.TextReportFormatter;
import com.mileren.jdbc.calcite.GSJoin;
import com.mileren.jdbc.calcite.model.IExplainPlanResult;
import com.mileren.jdbc.calcite.model.IExplainPlanRow;
import com.mileren.jdbc.calcite.model.IResult;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.JoinFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class NestedLoopJoinFragment extends JoinFragment {
    /** The combined row's width, so an unmatched row has it even when the other side has no rows. */
    private final int joinRowSize;

    public NestedLoopJoinFragment(GSJoin gsJoin) {
        super(gsJoin);
        // Read once from the plan join's row type, before any rows are seen.
        this.joinRowSize = gsJoin.getRowType().getFieldCount();
    }

    @Override
    public IResult<? extends IRow> join(IResult<? extends IRow> left, IResult<? extends IRow> right) {
        List<ConcreteRow> tableRows = new ArrayList<>();
        // One side is iterated once for each row of the other, so both results must support
        // repeated iteration. The cost is left size times right size condition checks.
        switch (joinType) {
            case INNER:
                for (IRow leftRow : left) {
                    for (IRow rightRow : right) {
                        // Width is worked out for each pair, e.g. a 2-column left row and a
                        // 3-column right row give 5, with the right values at indexes 2..4.
                        int rowSize = leftRow.getColumnCount() + rightRow.getColumnCount();
                        ConcreteRow tableRow = new ConcreteRow(rowSize);
                        for (int i = 0; i < leftRow.getColumnCount(); i++) {
                            tableRow.setField(i, leftRow.getFieldValue(i));
                        }
                        for (int i = leftRow.getColumnCount(); i < rowSize; i++) {
                            tableRow.setField(i, rightRow.getFieldValue(i - leftRow.getColumnCount()));
                        }
                        // The condition sees the combined row, so its column indexes count the
                        // left columns first.
                        if (Boolean.TRUE.equals(condition.eval(tableRow))) {
                            tableRows.add(tableRow);
                        }
                    }
                }
                break;
            case LEFT:
                // prevSize is the output count before the current left row. rowSize starts at
                // joinRowSize so that a left row tried against an empty right side still gets full
                // width.
                int prevSize = 0, rowSize = joinRowSize;
                for (IRow leftRow : left) {
                    for (IRow rightRow : right) {
                        rowSize = leftRow.getColumnCount() + rightRow.getColumnCount();
                        ConcreteRow tableRow = new ConcreteRow(rowSize);
                        for (int i = 0; i < leftRow.getColumnCount(); i++) {
                            tableRow.setField(i, leftRow.getFieldValue(i));
                        }
                        for (int i = leftRow.getColumnCount(); i < rowSize; i++) {
                            tableRow.setField(i, rightRow.getFieldValue(i - leftRow.getColumnCount()));
                        }
                        if (Boolean.TRUE.equals(condition.eval(tableRow))) {
                            tableRows.add(tableRow);
                        }
                    }
                    // An unchanged count means no match for this left row. For example, if the
                    // output held 3 rows before and still holds 3, one row of left values followed
                    // by nulls is added.
                    if(prevSize == tableRows.size()) {
                        // rowSize is the width of the last pair tried, or joinRowSize if the right
                        // side had no rows.
                        ConcreteRow tableRow = new ConcreteRow(rowSize);
                        for (int i = 0; i < leftRow.getColumnCount(); i++) {
                            tableRow.setField(i, leftRow.getFieldValue(i));
                        }
                        for (int i = leftRow.getColumnCount(); i < rowSize; i++) {
                            tableRow.setField(i, null);
                        }
                        tableRows.add(tableRow);
                    }
                    // Moves the baseline so the next left row's matches are counted from here.
                    prevSize = tableRows.size();
                }
                break;
            case RIGHT:
                // Same scheme as LEFT with the roles swapped. The outer loop walks the right rows,
                // so output order follows the right input, while columns still put left values
                // first.
                prevSize = 0;
                rowSize = joinRowSize;
                for (IRow rightRow : right) {
                    for (IRow leftRow : left) {
                        rowSize = leftRow.getColumnCount() + rightRow.getColumnCount();
                        ConcreteRow tableRow = new ConcreteRow(rowSize);
                        for (int i = 0; i < leftRow.getColumnCount(); i++) {
                            tableRow.setField(i, leftRow.getFieldValue(i));
                        }
                        for (int i = leftRow.getColumnCount(); i < rowSize; i++) {
                            tableRow.setField(i, rightRow.getFieldValue(i - leftRow.getColumnCount()));
                        }
                        if (Boolean.TRUE.equals(condition.eval(tableRow))) {
                            tableRows.add(tableRow);
                        }
                    }
                    if(prevSize == tableRows.size()) {
                        ConcreteRow tableRow = new ConcreteRow(rowSize);
                        // No left row is at hand, so the left width is derived from the total,
                        // e.g. a total of 5 with a 3-column right row gives 2 leading nulls.
                        int leftRowSize = rowSize-rightRow.getColumnCount();
                        for (int i = 0; i < leftRowSize; i++) {
                            tableRow.setField(i, null);
                        }
                        for (int i = leftRowSize; i < rowSize; i++) {
                            tableRow.setField(i, rightRow.getFieldValue(i - leftRowSize));
                        }
                        tableRows.add(tableRow);
                    }
                    prevSize = tableRows.size();
                }
                break;
            default:
                // Only INNER, LEFT and RIGHT are handled; FULL, SEMI, ANTI and the other Calcite
                // join types end here.
                throw new UnsupportedOperationException("Unsupported join type [" + joinType + "]");
        }

        return new ConcreteResult(tableRows);
    }

    @Override
    public IExplainPlanResult joinExplainPlan(IExplainPlanResult left, IExplainPlanResult right, boolean verbose) {
        final TextReportFormatter formatter = new TextReportFormatter();

        if(verbose)
            formatter.line("-- Hey! im Join in DRIVER! --");
        else
            formatter.line("DRIVER ---- Join");

        // The lines added after this call are the children's plans, with the left input's lines
        // first.
        formatter.indent(4);

        for (IExplainPlanRow row: left ) {
            formatter.line(row.explain());
        }

        // Right lines follow all the left lines, so the two inputs appear one after the other
        // under the header.
        for (IExplainPlanRow row: right) {
            formatter.line(row.explain());
        }

        // Each formatted line becomes its own one-column row, and verbose is passed through so the
        // column header matches.
        List<IExplainPlanRow> explainPlanRows = Arrays.stream(formatter.toArray()).map(ExplainPlanRow::new).collect(Collectors.toList());
        return new ExplainPlanResult(explainPlanRows, verbose);
    }
}
