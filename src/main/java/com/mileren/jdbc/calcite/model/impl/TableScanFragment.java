/*
 * Reads the entries of one space type and returns them as rows. The constructor resolves the type
 * descriptor, reads a primary-key-first flag from the space URL's custom properties, fixes the
 * column order and builds an empty query template. execute runs readMultiple up to the current
 * limit. It turns each entry packet into a ConcreteRow holding either every property or only the
 * projected columns. executeExplainPlan runs the same query with an explain plan attached and
 * returns the plan's formatted text lines. A projection can be set at most once, and it changes
 * both execution and the columns shown in the explain plan.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.internal.client.QueryResultTypeInternal;
import com.mileren.internal.metadata.ITypeDesc;
import com.mileren.internal.query.explainplan.ExplainPlanV3;
import com.mileren.internal.query.explainplan.TextReportFormatter;
import com.mileren.internal.transport.IEntryPacket;
import com.mileren.internal.transport.ProjectionTemplate;
import com.mileren.jdbc.calcite.CalciteDefaults;
import com.mileren.jdbc.calcite.model.IExplainPlanResult;
import com.mileren.jdbc.calcite.model.IExplainPlanRow;
import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IResult;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.TableFragment;
import com.mileren.jdbc.calcite.model.impl.expression.general.ColumnExpression;
import com.mileren.jdbc.exceptions.TypeNotFoundException;
import com.j_spaces.core.IJSpace;
import com.j_spaces.core.client.Modifiers;
import com.j_spaces.jdbc.SQLUtil;
import com.j_spaces.jdbc.builder.QueryTemplatePacket;
import com.j_spaces.jdbc.query.IQueryResultSet;
import com.j_spaces.jdbc.query.QueryTableData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.calcite.rex.RexProgram;

public class TableScanFragment extends TableFragment {
    private final String tableName;
    private final IJSpace space;
    /**
     * Resolved in the constructor; it prepares the template for each read and supplies the
     * identifier property index.
     */
    private ITypeDesc typeDesc;
    /**
     * Column order that maps ColumnExpression indexes to property names and that lists the
     * explain-plan columns when there is no projection.
     */
    private List<String> allColumnNamesSorted;
    private boolean isPrimaryKeyFirst;
    private QueryTemplatePacket queryTemplatePacket;
    /**
     * Upper bound on entries read; it stays Integer.MAX_VALUE until setLimit is called.
     */
    private Integer limit = Integer.MAX_VALUE;

    /**
     * Null means no projection, in which case execute returns every property.
     */
    private String[] projectionColumns;
    private boolean isSort;
    private boolean isAggregate;
    private boolean isProject;

    public TableScanFragment(String tableName, IJSpace space) {
        this.tableName = tableName;
        this.space = space;
        // Construction already queries the space for the type and fails if the table is unknown.
        populateFields();
    }

    @Override
    public IResult<? extends IRow> execute() throws SQLException {
        int modifiers = 0;
        // The template is prepared against the type descriptor before every read.
        queryTemplatePacket.prepareForSpace(typeDesc);
        try {
            IQueryResultSet<IEntryPacket> res = queryTemplatePacket.readMultiple(space.getDirectProxy(),
                    null,
                    limit,
                    modifiers);
            List<ConcreteRow> rows = new ArrayList<>();
            // Without a projection, every property is returned in allColumnNamesSorted order: when
            // the primary key comes first, the identifier is moved to column 0 and the other
            // properties kept in their order. For example, properties a,b,id,c with idIndex 2 give
            // the row id,a,b,c.
            if (projectionColumns == null) {
                int idIndex = isPrimaryKeyFirst ? typeDesc.getIdentifierPropertyId() : -1;
                for (IEntryPacket entryPacket : res) {
                    int length = entryPacket.getFieldValues().length;
                    Object[] values = new Object[length];
                    // Slot 0 is reserved for the identifier only in primary-key-first mode;
                    // otherwise idIndex is -1, which matches no i, so values are copied in place.
                    int currValueIndex = isPrimaryKeyFirst ? 1 : 0;
                    for (int i = 0; i < length; i++) {
                        if (i == idIndex)
                            values[0] = entryPacket.getID();
                        else values[currValueIndex++] = entryPacket.getFieldValue(i);
                    }
                    rows.add(ConcreteRow.of(values));
                }
                return new ConcreteResult(rows);

            }
            // With a projection, values come back in projectionColumns order and are looked up by
            // property name.
            for (IEntryPacket entryPacket : res) {
                Object[] values = new Object[projectionColumns.length];
                for (int i = 0; i < projectionColumns.length; i++) {
                    values[i] = entryPacket.getPropertyValue(projectionColumns[i]);
                }
                rows.add(ConcreteRow.of(values));
            }
            return new ConcreteResult(rows);
        } catch (Exception e) {
            // Any failure while reading or building rows is rethrown as an SQLException that keeps
            // the cause.
            throw new SQLException(e);
        }
    }

    private void populateFields() {
        try {
            typeDesc = SQLUtil.checkTableExistence(tableName, space);
        } catch (SQLException e) {
            // The checked SQLException is turned into TypeNotFoundException, and the message names
            // the table.
            throw new TypeNotFoundException("Unknown table [" + tableName + "]", e);
        }
        final Properties customProperties = space.getURL().getCustomProperties();
        isPrimaryKeyFirst = CalciteDefaults.isCalcitePropertySet("com.gs.jdbc.v3.support.primary_key_first", customProperties);
        // The flag decides the column order, for example whether the identifier property comes
        // before the others.
        allColumnNamesSorted = Arrays.asList(typeDesc.getPropertiesNames(isPrimaryKeyFirst));
        queryTemplatePacket = createEmptyQueryTemplatePacket();
    }

    /**
     * Only ColumnExpression entries add a name, so the array can be shorter than the list; an
     * index is mapped through allColumnNamesSorted, for example index 2 over [id, a, b] gives b.
     */
    private String[] createProjectionTable(List<IExpression<?>> expressions) {
        List<String> columnNames = new ArrayList<>();

        for (IExpression<?> expression : expressions) {
            if (expression instanceof ColumnExpression) {
                Integer index = ((ColumnExpression<?>) expression).getIndex();
                columnNames.add(allColumnNamesSorted.get(index));
            }
        }
        return columnNames.toArray(new String[0]);

    }

    @Override
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    private boolean project(List<IExpression<?>> expressions) {
        // Only the first call sets the projection; later calls return false and leave it
        // unchanged.
        if (isProject) return false;
        isProject = true;
        projectionColumns = createProjectionTable(expressions);
        // The projection template restricts the read to these columns of the type.
        queryTemplatePacket.setProjectionTemplate(ProjectionTemplate.create(projectionColumns, typeDesc));
        return true;
    }

    private QueryTemplatePacket createEmptyQueryTemplatePacket() {
        // The template carries only the table name and type descriptor, and its result type is
        // left NOT_SET.
        QueryTableData queryTableData = new QueryTableData(tableName, null, 0);
        queryTableData.setTypeDesc(typeDesc);
        return new QueryTemplatePacket(queryTableData, QueryResultTypeInternal.NOT_SET);

    }

    @Override
    public IExplainPlanResult executeExplainPlan(boolean verbose) throws SQLException {
        int modifiers = 0;
        // LinkedHashMap keeps the column order; each column gets an empty alias.
        Map<String, String> visibleColumnsAndAliasMap = new LinkedHashMap<>();
        final String[] columns = projectionColumns == null ?
                allColumnNamesSorted.toArray(new String[0]) : projectionColumns;
        Arrays.stream(columns).forEach(x -> visibleColumnsAndAliasMap.put(x, ""));
        ExplainPlanV3 explainPlanImpl = new ExplainPlanV3(tableName, tableName, visibleColumnsAndAliasMap, false);
        queryTemplatePacket.setExplainPlan(explainPlanImpl);

        // The explain run adds two modifier flags to the otherwise empty set.
        modifiers = Modifiers.add(modifiers, 268435456);
        modifiers = Modifiers.add(modifiers, 1073741824);
        queryTemplatePacket.prepareForSpace(typeDesc);
        try {
            // The rows this read returns are ignored; only the plan that the read fills into
            // explainPlanImpl is used.
            queryTemplatePacket
                    .readMultiple(space.getDirectProxy(),
                            null,
                            limit,
                            modifiers);
        } catch (Exception e) {
            throw new SQLException(e);
        }
        TextReportFormatter formatter = new TextReportFormatter();
        explainPlanImpl.getExplainPlanInfo().format(formatter, verbose);
        // Each formatted text line becomes one ExplainPlanRow.
        List<IExplainPlanRow> explainPlanRows = Arrays.stream(formatter.toArray()).map(ExplainPlanRow::new).collect(Collectors.toList());
        return new ExplainPlanResult(explainPlanRows, verbose);
    }

    private boolean filter(RexProgram program) {
        return false;
    }
}
