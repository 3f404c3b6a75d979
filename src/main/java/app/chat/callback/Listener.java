/*
 * Same shape as Callback: one no-argument run method returning nothing.
 */
package app.chat.callback;

public interface Listener {

    void run();

}
