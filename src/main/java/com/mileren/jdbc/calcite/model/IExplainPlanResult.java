/*
 * Explain-plan output as an iterable of text rows, whose single column header depends on the
 * verbose flag.
 */
package com.mileren.jdbc.calcite.model;

public interface IExplainPlanResult extends IResult<IExplainPlanRow> {
    String EXPLAIN_PLAN_COL_NAME = "Explain Plan";
    String EXPLAIN_PLAN_VERBOSE_COL_NAME = "Explain Plan - verbose";

    boolean isVerbose();

    default String getColumnName() {
        return isVerbose() ? EXPLAIN_PLAN_VERBOSE_COL_NAME : EXPLAIN_PLAN_COL_NAME;
    }
}
