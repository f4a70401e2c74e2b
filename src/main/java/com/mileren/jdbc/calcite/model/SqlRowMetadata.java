/*
 * Holds the result's columns and looks them up by position or by name.
 */
package com.mileren.jdbc.calcite.model;

import java.util.List;

/**
 * The result columns in order.
 */
public class SqlRowMetadata implements IRowMetadata {
    private final List<SqlColumnMetadata> columns;

    public SqlRowMetadata(List<SqlColumnMetadata> columns) {
        this.columns = columns;
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public SqlColumnMetadata getColumn(int columnIndex) {
        return columns.get(columnIndex);
    }

    @Override
    public List<SqlColumnMetadata> getColumns() {
        // Returns the list held, not a copy.
        return columns;
    }

    /**
     * A case-sensitive scan returns the first column with that exact name, so with duplicate names
     * the earlier one wins.
     */
    @Override
    public int findColumn(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getName().equals(columnName))
                return i;
        }
        return COLUMN_NOT_FOUND;
    }
}
