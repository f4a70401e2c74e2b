/*
 * Base for fragments of type TABLE; it ignores setLimit and leaves execution and explain plans to
 * subclasses.
 */
package com.mileren.jdbc.calcite.model;

public abstract class TableFragment implements IFragment {

    @Override
    public void setLimit(Integer limit) {
    }

    @Override
    public FragmentType getType() {
        return FragmentType.TABLE;
    }

}
