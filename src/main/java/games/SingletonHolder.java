/*
 * Two stateless ViewState constants that differ only by object identity.
 */
package games;

public final class SingletonHolder implements ViewState {
   public static final SingletonHolder FIRST = new SingletonHolder();
   public static final SingletonHolder SECOND = new SingletonHolder();
}
