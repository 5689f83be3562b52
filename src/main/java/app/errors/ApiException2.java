/*
 * A checked exception carrying an integer code; the constructor that wraps a Throwable leaves code
 * at 0.
 */
package app.errors;

public class ApiException2 extends Exception {
    public int code;

    public ApiException2(int code) {
        this.code = code;
    }

    public ApiException2(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public ApiException2(Throwable throwable) {
        super(throwable);
    }

}
