// Stand-in for the data grid's client library: the explain plan of a read of one table.
package com.mileren.internal.query.explainplan;

import java.util.Map;

public class ExplainPlanV3 {
    private final ExplainPlanInfo explainPlanInfo;

    public ExplainPlanV3(String tableName, String tableAlias, Map<String, String> visibleColumnsAndAliases, boolean distinct) {
        this.explainPlanInfo = new ExplainPlanInfo(tableName, visibleColumnsAndAliases.keySet());
    }

    public ExplainPlanInfo getExplainPlanInfo() {
        return explainPlanInfo;
    }
}
