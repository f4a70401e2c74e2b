// Stand-in for the data grid's client library: one entry as the space returns it.
package com.mileren.internal.transport;

public interface IEntryPacket {

    /**
     * One value per property in declared order, the identifier's included.
     */
    Object[] getFieldValues();

    Object getFieldValue(int index);

    Object getID();

    Object getPropertyValue(String name);
}
