/*
 * A list-backed result of ConcreteRow rows that iterates the list in order. The no-argument
 * constructor gives an empty result.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.jdbc.calcite.model.IResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConcreteResult implements IResult<ConcreteRow> {
    List<ConcreteRow> rows = new ArrayList<>();

    public ConcreteResult() {
    }

    /**
     * Stores the given list itself, so later changes to that list show in iteration.
     */
    public ConcreteResult(List<ConcreteRow> rows) {
        this.rows = rows;
    }

    @Override
    public Iterator<ConcreteRow> iterator() {
        return rows.iterator();
    }
}
