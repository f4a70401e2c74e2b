// Stand-in for the data grid's client library: what the explain plan of a read shows.
package com.mileren.internal.query.explainplan;

import java.util.Collection;

public class ExplainPlanInfo {
    private final String tableName;
    private final Collection<String> columns;
    private int scanned;
    private int returned;

    public ExplainPlanInfo(String tableName, Collection<String> columns) {
        this.tableName = tableName;
        this.columns = columns;
    }

    public void recordRead(int scanned, int returned) {
        this.scanned += scanned;
        this.returned += returned;
    }

    public void format(TextReportFormatter formatter, boolean verbose) {
        formatter.line("TableScan: " + tableName);
        formatter.indent();
        formatter.line("Select: " + String.join(", ", columns));
        if (verbose)
            formatter.line("Scanned entries: " + scanned + ", returned entries: " + returned);
    }
}
