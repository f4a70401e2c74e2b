// Stand-in for the data grid's client library: the form in which a read returns its results.
package com.mileren.internal.client;

public enum QueryResultTypeInternal {
    NOT_SET
}
