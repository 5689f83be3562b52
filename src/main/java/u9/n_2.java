package u9;

public interface n_2 extends h9.e_2 {
   /**
    * Three untyped arguments and an untyped result, so callers must cast.
    */
   Object invoke(Object first, Object second, Object third);
}
