package app.ui;

/**
 * Child task bound to the DokumentTask passed in.
 */
public final class ChildTaskWrapper extends DokumentTask.ChildTask {

	public ChildTaskWrapper (DokumentTask t) {
		// Qualified super call makes t the enclosing instance of ChildTask.
		t.super();
		parent = t;
	}
	
	private DokumentTask parent;
}
