/*
 * One explain-plan line as a row; every column index yields this same string.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.jdbc.calcite.model.IExplainPlanRow;

public class ExplainPlanRow implements IExplainPlanRow {

    private String line;

    public ExplainPlanRow(String line) {
        this.line = line;
    }

    @Override
    public String explain() {
        return line;
    }
}
