/*
 * Holds one public raw LinkedHashMap field, which starts null.
 */
package app.session2;

import java.util.LinkedHashMap;

public final class ConfigHolder {
    public LinkedHashMap entries;
}
