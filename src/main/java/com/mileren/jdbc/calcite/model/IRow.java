/*
 * A row read by zero-based column index, where the caller picks the value's type through a generic
 * cast.
 */
package com.mileren.jdbc.calcite.model;

public interface IRow {

    <T> T getFieldValue(int columnIndex);

    int getColumnCount();
}
