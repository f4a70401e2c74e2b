// Stand-in for the data grid's client library: the space's address and its custom properties.
package com.j_spaces.core.client;

import java.util.Properties;

public class SpaceURL {
    private final Properties customProperties = new Properties();

    public Properties getCustomProperties() {
        return customProperties;
    }
}
