package keyboard;

import servers.ServerItem;

public interface KeyLayout {
    /**
     * Rows of items; as a Java 2D array, rows may differ in length.
     */
    ServerItem[][] getRows();
}
