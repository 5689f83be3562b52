/*
 * A rule model carrying a public name and a short type code.
 */
package app.rules;

import model.BaseModel;

public final class TypedValueRule extends BaseModel implements Rule {

    public String name;

    public short type;
}
