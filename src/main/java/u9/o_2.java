package u9;

public interface o_2 extends h9.e_2 {
   /**
    * Four untyped arguments and an untyped result, so callers must cast.
    */
   Object e(Object first, Object second, Object third, Object fourth);
}
