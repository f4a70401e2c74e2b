/*
 * A result is simply an iterable of rows of type E.
 */
package com.mileren.jdbc.calcite.model;

import java.util.Iterator;

public interface IResult<E extends IRow> extends Iterable<E> {
    @Override
    Iterator<E> iterator();
}
