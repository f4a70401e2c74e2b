/*
 * Presents one line of explain-plan text as a one-column row.
 */
package com.mileren.jdbc.calcite.model;

public interface IExplainPlanRow extends IRow {

    @Override
    default <T> T getFieldValue(int columnIndex) {
        // columnIndex is ignored, so any index returns the same explain() text.
        return (T)explain();
    }

    @Override
    default int getColumnCount() {
        return 1;
    }

    String explain();
}
