package com.mileren.jdbc.calcite;

import java.util.Properties;

public class CalciteDefaults {

    /**
     * True when the properties hold the key as "true", in any case.
     */
    public static boolean isCalcitePropertySet(String key, Properties properties) {
        return Boolean.parseBoolean(properties.getProperty(key));
    }
}
