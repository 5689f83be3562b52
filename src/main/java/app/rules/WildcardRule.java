/*
 * A rule model holding one pattern string, which starts as the "*" wildcard.
 */
package app.rules;

import model.BaseModel;

public final class WildcardRule extends BaseModel implements Rule {
    /**
     * Wildcard pattern
     */
    public String pattern = "*";

}
