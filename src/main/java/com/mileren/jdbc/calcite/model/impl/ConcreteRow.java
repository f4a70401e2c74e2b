/*
 * A row held as a plain object array. It is either allocated empty at a fixed width and filled
 * through setField, or it wraps given values through of.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.jdbc.calcite.model.IRow;

public class ConcreteRow implements IRow {

    private Object[] values;

    public ConcreteRow(int size) {
        values = new Object[size];
    }

    /**
     * Uses the passed array directly, so the row and the caller share it.
     */
    private ConcreteRow(Object[] values) {
        this.values = values;
    }

    @Override
    public <T> T getFieldValue(int columnIndex) {
        // The cast is unchecked, so a wrong T fails at the caller's assignment. An index outside
        // 0..length-1 throws ArrayIndexOutOfBoundsException.
        return (T) values[columnIndex];
    }

    @Override
    public int getColumnCount() {
        return values.length;
    }

    public void setField(int index, Object value) {
        values[index] = value;
    }

    public static ConcreteRow of(Object... values) {
        return new ConcreteRow(values);
    }
}
