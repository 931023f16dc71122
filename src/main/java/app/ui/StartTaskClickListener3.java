/*
 * OK button of DateRangeActivity3. It calls a reflectively loaded method with the content view and
 * two true flags. It then creates a new ServiceBinderAdapter, stores it in both task and syncTask,
 * and runs it with a LogLineListener.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Обработва кликването на бутона за стартиране на задачата.
 */
final class StartTaskClickListener3 implements GLButton.GLClickListener {
	private DateRangeActivity3 owner;
	/**
	 * Конструктор.
	 */
	StartTaskClickListener3(DateRangeActivity3 owner) {
		this.owner = owner; 
	}
	@Override
	public final void onClick() {
		try {
			View vue = owner.findViewById(android.R.id.content);
			// Методът се зарежда по име чрез отражение.
			try {
				Object[] args = new Object[3];
				args[2] = true;
				args[1] = true;
				args[0] = vue;
				ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
						.invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			// A new task on each press is required, since an AsyncTask can be executed only once.
			owner.task = new ServiceBinderAdapter(owner);
			owner.syncTask = owner.task;
			owner.task.execute(new PrintConfig.MessageListener[] {new LogLineListener (owner) });
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	/**
	 * Хвърля изключението без да го декларира.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Unchecked generic cast rethrows any Throwable unchanged without declaring it.
		throw (T) thrown;
	}
}
