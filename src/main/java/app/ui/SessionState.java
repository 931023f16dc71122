package app.ui;

/**
 * The operator's session on this device.
 */
final class SessionState {
    // The device was registered anew: the operator logs in again.
    static void reset() {
        PrintConfig.userName = null;
        PrintConfig.userCode = null;
    }
}
