/*
 * Declares two no-argument actions, solve and showOn, plus an empty nested Change type.
 */
package talsatro.mdpocket.core;

public interface Trans {

    public void showOn();

    public void solve();

    public interface Change {

    }

}
