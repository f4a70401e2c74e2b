// Stand-in for the data grid's client library: the template that a read of one table sends to the
// space.
package com.j_spaces.jdbc.builder;

import com.j_spaces.core.IJSpace;
import com.j_spaces.jdbc.query.IQueryResultSet;
import com.j_spaces.jdbc.query.QueryTableData;
import com.mileren.internal.client.QueryResultTypeInternal;
import com.mileren.internal.metadata.ITypeDesc;
import com.mileren.internal.query.explainplan.ExplainPlanV3;
import com.mileren.internal.transport.IEntryPacket;
import com.mileren.internal.transport.ProjectionTemplate;

import java.util.ArrayList;
import java.util.List;

public class QueryTemplatePacket {
    private final QueryTableData queryTableData;
    private ITypeDesc typeDesc;
    private ProjectionTemplate projectionTemplate;
    private ExplainPlanV3 explainPlan;

    public QueryTemplatePacket(QueryTableData queryTableData, QueryResultTypeInternal queryResultType) {
        this.queryTableData = queryTableData;
    }

    public void prepareForSpace(ITypeDesc typeDesc) {
        this.typeDesc = typeDesc;
    }

    public void setProjectionTemplate(ProjectionTemplate projectionTemplate) {
        this.projectionTemplate = projectionTemplate;
    }

    public void setExplainPlan(ExplainPlanV3 explainPlan) {
        this.explainPlan = explainPlan;
    }

    /**
     * Reads the table's entries in the order written, at most max of them.
     */
    public IQueryResultSet<IEntryPacket> readMultiple(IJSpace space, Object transaction, int max, int modifiers) {
        // This stub ignores the transaction and modifiers and applies no query condition, so it
        // returns the table's stored entries up to max; the client library sends this template,
        // with both, to the space's read.
        List<IEntryPacket> entries = space.getEntries(queryTableData.getTableName());
        List<IEntryPacket> result = new ArrayList<>();
        int scanned = 0;
        for (IEntryPacket entry : entries) {
            if (result.size() >= max)
                break;
            scanned++;
            result.add(projectionTemplate == null ? entry : projectionTemplate.project(entry, typeDesc));
        }
        if (explainPlan != null)
            explainPlan.getExplainPlanInfo().recordRead(scanned, result.size());
        return result::iterator;
    }
}
