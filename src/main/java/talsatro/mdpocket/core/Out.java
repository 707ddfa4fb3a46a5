/*
 * An output sink: put appends the pending text and show prints everything collected.
 */
package talsatro.mdpocket.core;

public interface Out {

    public void put();

    public void show();


}
