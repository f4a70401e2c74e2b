// Stand-in for the data grid's client library: the entries a read returned.
package com.j_spaces.jdbc.query;

public interface IQueryResultSet<T> extends Iterable<T> {
}
