// Stand-in for the data grid's client library: builds the indented lines of a text report.
package com.mileren.internal.query.explainplan;

import java.util.ArrayList;
import java.util.List;

public class TextReportFormatter {
    private final List<String> lines = new ArrayList<>();
    private String indentation = "";

    public void line(String text) {
        lines.add(indentation + text);
    }

    public void indent() {
        indent(4);
    }

    public void indent(int spaces) {
        indentation += " ".repeat(spaces);
    }

    public String[] toArray() {
        return lines.toArray(new String[0]);
    }
}
