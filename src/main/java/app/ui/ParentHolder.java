/*
 * LoginTask subclass bound to a given login activity through a qualified inner-class constructor
 * call.
 */
package app.ui;

final class ParentHolder extends LoginActivity.LoginTask {
    private LoginActivity parent;

    ParentHolder(LoginActivity mainActivity) {
        mainActivity.super();
        parent = mainActivity;
    }
}
