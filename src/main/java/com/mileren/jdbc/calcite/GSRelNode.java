package com.mileren.jdbc.calcite;

import com.mileren.jdbc.calcite.model.GSNodeVisitor;

import org.apache.calcite.rel.RelNode;

/**
 * A relational node of the GS plan, which hands itself to the matching GSNodeVisitor callback.
 */
public interface GSRelNode extends RelNode {

    <T> T accept(GSNodeVisitor<T> gsNodeVisitor);
}
