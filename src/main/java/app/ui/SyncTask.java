/*
 * A DocumentFormActivity.ConnectTask bound to the given form that also keeps the SyncClickListener
 * that created it.
 */
package app.ui;

final class SyncTask extends DocumentFormActivity.ConnectTask
{
  private SyncClickListener listener;

  SyncTask(final SyncClickListener syncClickListener, DocumentFormActivity documentFormActivity) {
    documentFormActivity.super();
    this.listener = syncClickListener;
  }
}
