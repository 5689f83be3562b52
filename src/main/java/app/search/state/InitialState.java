/*
 * A field-less handler with two shared instances, idle and reset, exposed as constants.
 */
package app.search.state;

import app.input.BaseKeyHandler;

public final class InitialState extends BaseKeyHandler {
    public static final InitialState idle = new InitialState();
    public static final InitialState reset = new InitialState();
}
