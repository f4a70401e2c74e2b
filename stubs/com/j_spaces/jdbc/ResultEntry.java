// Stand-in for the data grid's client library: the tabular result handed to the JDBC result set.
package com.j_spaces.jdbc;

public class ResultEntry {
    private final String[] fieldNames;
    private final Object[][] fieldValues;

    public ResultEntry(String[] fieldNames, String[] columnLabels, String[] tableNames, Object[][] fieldValues) {
        this.fieldNames = fieldNames;
        this.fieldValues = fieldValues;
    }

    public String[] getFieldNames() {
        return fieldNames;
    }

    public Object[][] getFieldValues() {
        return fieldValues;
    }
}
