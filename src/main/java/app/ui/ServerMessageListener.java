/*
 * Forwards each batch of received messages to the login activity's load task through
 * reportProgress.
 */
package app.ui;

final class ServerMessageListener implements PrintConfig.MessageListener {
	private LoginActivity parent;

    ServerMessageListener(LoginActivity mainActivity) {
    	parent = mainActivity;
    }

    @Override
    public final void onMessage(String... messages) {
    	parent.loadTask.reportProgress(messages);
    }
}
