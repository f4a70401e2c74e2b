/*
 * Holds explain-plan lines as rows in list order, together with the verbose flag that
 * getColumnName uses to pick the column header.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.jdbc.calcite.model.IExplainPlanResult;
import com.mileren.jdbc.calcite.model.IExplainPlanRow;

import java.util.Iterator;
import java.util.List;

public class ExplainPlanResult implements IExplainPlanResult {

    private final List<IExplainPlanRow> explainPlanRows;
    private final boolean verbose;

    /**
     * The list is stored as given rather than copied, so iterator reads whatever it holds at that
     * time.
     */
    public ExplainPlanResult(List<IExplainPlanRow> explainPlanRows, boolean verbose) {
        this.explainPlanRows = explainPlanRows;
        this.verbose = verbose;
    }


    @Override
    public Iterator<IExplainPlanRow> iterator() {
        return explainPlanRows.iterator();
    }

    @Override
    public boolean isVerbose() {
        return verbose;
    }
}
