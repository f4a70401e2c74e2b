// Stand-in for the data grid's client library: read modifiers as bit sets.
package com.j_spaces.core.client;

public class Modifiers {

    public static int add(int modifiers, int modifiersToAdd) {
        return modifiers | modifiersToAdd;
    }
}
