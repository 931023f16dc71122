/*
 * Shows a modal "please wait" alert while a Worker runs on an AsyncTask, and updates the alert
 * with text and progress values that the worker publishes. The constructor builds and shows the
 * alert from the progress layout, then starts a ProgressWorker. That task's doInBackground hands
 * the worker a ProgressPublisher; published values go through publishProgress to onProgressUpdate
 * on the UI thread. When the worker returns, onPostExecute dismisses the alert. The alert is what
 * the user sees; this Dialog itself is not shown here.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import net.cyneno.global2mobile.Controls.GLLabel;

public final class ProgressDialog extends Dialog {
    private AlertDialog alertDialog;
    private GLLabel messageLabel;
    public ProgressBar progressBar;
    public Worker worker = null;
    private PrintConfig.Action action = null;
    public ProgressWorker progressWorker = null;

    public ProgressDialog(BaseFormActivity form, Worker worker) {
        super(form);
        // The shared flag is true only while the alert is built and shown, and is cleared before
        // the worker starts.
        PrintConfig.progressActive = true;
        this.worker = worker;
        this.action = null;

        AlertDialog.Builder builder = new AlertDialog.Builder(form);
        View view = form.getLayoutInflater().inflate(R.layout.progress, null);
        builder.setView(view);
        builder.setTitle("Моля, изчакайте...");
        // Not cancelable, so the back key cannot close it; the alert is dismissed only in
        // onPostExecute.
        builder.setCancelable(false);
        this.alertDialog = builder.create();

        this.messageLabel = (GLLabel) view.findViewById(R.id.messageLabel);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        this.alertDialog.show();
        PrintConfig.progressActive = false;
        // The task starts last, so messageLabel and progressBar are already bound when the first
        // update arrives.
        this.progressWorker = new ProgressWorker(this);
        this.progressWorker.execute(new Void[0]);
    }

    public interface Worker {
        void work(ProgressPublisher progressPublisher);
    }

    public abstract class ProgressTask extends AsyncTask {
        /**
         * Holds the enclosing dialog, so each task updates the ProgressDialog it was created from.
         */
        ProgressDialog dialog = ProgressDialog.this;

        @Override
        protected Object doInBackground(Object... params) {
            // Runs off the UI thread; the worker reports progress through the publisher rather
            // than touching views itself.
            dialog.worker.work(new ProgressPublisher(this));
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Public wrapper, because AsyncTask.publishProgress is protected.
         */
        public final void publish(String... progress) {
            this.publishProgress(progress);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            ProgressDialog.this.alertDialog.dismiss();
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            // Each update is the String array given to publish: index 0 is the message text and
            // index 1 the progress value. A null or missing entry leaves that part unchanged.
            String[] progress = (String[]) values;

            if (progress.length > 0 && progress[0] != null) {
                this.dialog.messageLabel.setText(progress[0]);
            }

            if (progress.length > 1 && progress[1] != null) {
                Integer current = this.dialog.progressBar.getProgress();
                // "+" adds one to the current progress; any other text is parsed as an integer and
                // throws NumberFormatException if it is not numeric.
                Integer value = progress[1].equals("+") ? current + 1 : Integer.valueOf(progress[1]);
                int max = dialog.progressBar.getMax() - 1;
                // Values at or above the bar's maximum set the maximum: with max 100, 99 stays 99,
                // while 100 and 150 both set 100.
                this.dialog.progressBar.setProgress(value > max ? dialog.progressBar.getMax() : value);
            }
        }
    }
}
