/*
 * Interface for a single no-argument action that returns nothing.
 */
package app.chat.callback;

public interface Callback {

    void run();

}
