/*
 * Column layout of a row: its column count, columns by index or as a list, lookup by name, and a
 * COLUMN_NOT_FOUND value of -1.
 */
package com.mileren.jdbc.calcite.model;

import java.util.List;

public interface IRowMetadata {

    public static final int COLUMN_NOT_FOUND = -1;

    int getColumnCount();

    SqlColumnMetadata getColumn(int columnIndex);

    List<SqlColumnMetadata> getColumns();

    int findColumn(String columnName);
}
