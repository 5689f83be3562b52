/*
 * Two distinct GameListAction constants, FIRST and SECOND, both constructed with id 19.
 */
package games;

import actions.GameListAction;

public final class SingletonType extends GameListAction {
   public static final SingletonType FIRST = new SingletonType(19);
   public static final SingletonType SECOND = new SingletonType(19);

   public SingletonType(int id) {
      super(id);
   }
}
