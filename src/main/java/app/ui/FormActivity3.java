/*
 * Base activity for the app's forms. Each new form takes the static instance handoff as its parent
 * form, joins the parent's childForms list and becomes MainForm.instance.currentForm. When it is
 * destroyed, it hands current-form status and input focus back to the parent. Scan results arrive
 * through onScanResult, either from the receiver that onResume obtains or from keys that onKeyUp
 * gathers into inputBuffer. They go to the handler of the concrete subclass. Data tables created
 * on a form are closed in onDestroy, and findDataTable searches them up the parent chain.
 */
package app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Controls.GLMea;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

/**
 * Behaviour is chosen by instanceof checks on subclasses and by static PrintConfig flags that
 * every open form shares, so a flag set by one form affects the others.
 */
public class FormActivity3 extends Activity {
	/**
	 * Set by a launching form just before a new FormActivity3 starts. onCreate picks it up as
	 * parentForm.
	 */
	public static FormActivity3 instance = null;
    /**
     * Form that was current when this one was created, or null for a root form. findDataTable
     * walks this chain, and onDestroy clears it after handing focus back.
     */
    public FormActivity3 parentForm;
    /** parentForm, under the name the payment print's listener reads it by. */
    public FormActivity3 parentActivity;
	/**
	 * Raw list, created lazily by the first child's onCreate; each child adds itself there and
	 * removes itself in its own onDestroy.
	 */
	public ArrayList childForms;
    /**
     * Null whenever the form owns no tables: createDataTable creates the list lazily, and
     * removeDataTable sets it back to null when the last entry goes.
     */
    public ArrayList<DataTable> dataTables = null;
	/**
	 * onDestroy reads savedFocus and focusNext on the closing form, not the parent, to choose
	 * where focus lands in the parent.
	 */
	public View savedFocus;
	public boolean focusNext;
    public ArrayList extraList;
    /**
     * Called from onResume and onConfigurationChanged only when the orientation differs from
     * lastOrientation, so one change produces one call.
     */
    public interface OrientationListener {
        void onOrientationChanged(int newOrientation);
    }
    public OrientationListener orientationListener;
	/**
	 * When the parent form has bindings, a closing child runs the lookup control's valueListener
	 * and restores its filter or barcode row instead of the generic focus handling.
	 */
	Bindings bindings;
	public static final class Bindings {
		Bindings(LookupActivity control) {
			this.control = control;
		}
        LookupActivity control;
	}
    /**
     * Non-null between onResume and the next onPause, finish or onDestroy. onResume obtains a new
     * one only while it is null, so resuming twice never creates a second receiver.
     */
    private BroadcastReceiver scanReceiver = null;
	/**
	 * When set, the Back key clicks this button instead of closing the form.
	 */
	public GLButton activeButton = null;
	/** What the form was left to do when it closes; cleared when it closes without it. */
	public Object pendingAction;
	/**
	 * Starts as portrait, so a form whose first resume happens in landscape reports that
	 * orientation to its listener once.
	 */
	private int lastOrientation = Configuration.ORIENTATION_PORTRAIT;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// onKeyUp ignores every key-up until onWindowFocusChanged reports focus for this
			// window.
			PrintConfig.suppressKeys = true;
			// The handoff is consumed once: clearing it stops a later form that was not launched
			// this way from taking the same parent.
			parentForm = instance;
			parentActivity = parentForm;
			instance = null;
			// Registration happens before super.onCreate, so the parent already lists this child
			// when the activity starts.
			if (parentForm != null) {
				if (parentForm.childForms == null) {
					parentForm.childForms = new ArrayList();
				}
				parentForm.childForms.add(this);
			}
			super.onCreate(savedInstanceState);
			if (PrintConfig.fullScreen) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			// The handler is built through ReflectionLoader with this activity as its Context. On
			// failure the cause is rethrown, so the caller sees the constructor's own exception
			// rather than the reflective wrapper.
			if (PrintConfig.customExceptionHandler) {
	            Thread.UncaughtExceptionHandler handler;
	            try {
	                Object[] os = { this };
	                handler = (Thread.UncaughtExceptionHandler) ReflectionLoader.forName("prn.\ufb64").getDeclaredConstructor(Context.class).newInstance(os);
	            } catch (java.lang.Throwable t) {
	                throw t.getCause();
	            }
				Thread.setDefaultUncaughtExceptionHandler(handler);
			}

	        // lockOrientationAlt is checked first, so when both flags are set the form is locked
	        // to portrait.
	        if (PrintConfig.lockOrientationAlt) {
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	        } else if (PrintConfig.lockOrientation) {
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	        }
			 
			if (!(this instanceof SplashActivity)) {
				// Below API 21, with a hardware keyboard present, the warning dialog appears once.
				// It appears again only after the flag is reset on a form where no keyboard is
				// detected.
				if (Build.VERSION.SDK_INT < 21 && getResources().getConfiguration().hardKeyboardHidden == android.content.res.Configuration.HARDKEYBOARDHIDDEN_NO) {
                    if (!PrintConfig.keyboardWarningShown) {
                        PrintConfig.keyboardWarningShown = true;
                        new MessageDialog(this, "Засечена е хардуерна клавиатура", "За да може да използвате софтуерната клавиатура трябва да изключите хардуерната.", "OK", new ActivityCloseListener(this), null);
                    }
                } else {
                    PrintConfig.keyboardWarningShown = false;
                }
			}
			activeButton = null;

			// onScanResult drops scans on any form that is not currentForm, so only the newest
			// form handles them.
			MainForm.instance.currentForm = this;
		} catch (Throwable thrown) {
			// sneakyThrow rethrows the same throwable, checked ones included, without wrapping it.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			View focused = getCurrentFocus();
			// The focused editable view sits two levels inside the GL control, so the grandparent
			// is tested. The keyboard opens only for enabled, writable number or text boxes.
			if (focused != null && focused.getParent() != null && focused.getParent().getParent() != null && (focused.getParent().getParent() instanceof GLNumberBox || focused.getParent().getParent() instanceof GLTextBox) && ((GLTextControlBase)focused.getParent().getParent()).enabled && !((GLTextControlBase)focused.getParent().getParent()).readOnly) {
				SettingsLoader.showKeyboard(focused);
			}
			// Catches orientation changes that happened while the form was paused.
			if (orientationListener != null && lastOrientation != getResources().getConfiguration().orientation) {
				lastOrientation = getResources().getConfiguration().orientation;
				orientationListener.onOrientationChanged(lastOrientation);
			}
			// The receiver comes from a helper class that takes this form. onPause passes it back
			// through the two-argument overload of the same method name.
			if (scanReceiver == null) {
	            boolean resuming = PrintConfig.resumeFlag;
	            BroadcastReceiver newScanReceiver;
	            try {
	                Object[] os = { this };
	                newScanReceiver = (BroadcastReceiver) ReflectionLoader.forName("prn.aF").getMethod("\u02ca", FormActivity3.class).invoke(null, os);
	            } catch (java.lang.Throwable t) {
	                throw t.getCause();
	            }
	            scanReceiver = newScanReceiver;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	@Override
	protected void onPause() {
		try {
			super.onPause();
	        boolean paused = PrintConfig.pauseFlag;
	        // The receiver is handed back and then nulled, which makes the next onResume obtain a
	        // fresh one.
	        BroadcastReceiver newScanReceiver = scanReceiver;
	        try {
	            Object[] os = { this, newScanReceiver };
	            ReflectionLoader.forName("prn.aF").getMethod("\u02ca", FormActivity3.class, BroadcastReceiver.class).invoke(null, os);
	        } catch (java.lang.Throwable t) {
	            throw t.getCause();
	        }
			scanReceiver = null;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Ends the suppression that onCreate set, so key-ups are handled from the moment the
		// window is focused.
		if (hasFocus)
			PrintConfig.suppressKeys = false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        // On API 21 and later the warning flag is always reset here. Below 21 it is reset only
        // when no hardware keyboard is reported.
        if (Build.VERSION.SDK_INT < 21) {
            if (newConfig.hardKeyboardHidden == android.content.res.Configuration.HARDKEYBOARDHIDDEN_NO) {
                if (!PrintConfig.keyboardWarningShown) {
                    new MessageDialog(this, "Засечена е хардуерна клавиатура", "За да може да използвате софтуерната клавиатура трябва да изключите хардуерната.", "OK", new ConfirmPrintCallback(this), null);
                }
            } else {
                PrintConfig.keyboardWarningShown = false;
            }
		} else {
            PrintConfig.keyboardWarningShown = false;
        }
		if (orientationListener != null && lastOrientation != newConfig.orientation) {
			lastOrientation = newConfig.orientation;
			orientationListener.onOrientationChanged(lastOrientation);
		}
	}

	/** The keyboard warning's listeners' name of showInputMethodPicker. */
	static void resetSession() {
		showInputMethodPicker();
	}

	static void showInputMethodPicker() {
		// Uses MainForm's application context, so it works from this static method without an
		// activity. A null manager is skipped.
		InputMethodManager inputManager = (InputMethodManager) MainForm.instance.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			inputManager.showInputMethodPicker();
		}
	}
	
	public final void moveFocusNext() {
		// The current focus must be non-null. The keyboard then opens only if the newly focused
		// view is an enabled, writable text or number box.
		View nextView = getCurrentFocus().focusSearch(View.FOCUS_FORWARD);
		if (nextView != null) {
			nextView.requestFocus();
		}
		if (nextView != null && nextView.getParent() != null && nextView.getParent().getParent() != null && (nextView.getParent().getParent() instanceof GLNumberBox || nextView.getParent().getParent() instanceof GLTextBox) && ((GLTextControlBase)nextView.getParent().getParent()).enabled && !((GLTextControlBase)nextView.getParent().getParent()).readOnly) {
			SettingsLoader.showKeyboard(nextView);
		}
	}

	@Override
	public void finish() {
		try {
	        // The receiver is released before super.finish. finishing makes onKeyUp swallow keys
	        // until onDestroy clears it.
	        BroadcastReceiver newScanReceiver = scanReceiver;
	        try {
	            Object[] os = { this, newScanReceiver };
	            ReflectionLoader.forName("prn.aF").getMethod("\u02ca", FormActivity3.class, BroadcastReceiver.class).invoke(null, os);
	        } catch (java.lang.Throwable t) {
	            throw t.getCause();
	        }
			scanReceiver = null;
			PrintConfig.finishing = true;
			super.finish();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void onDestroy() {
		try {
	        // The release is repeated here for forms destroyed without finish. After finish,
	        // scanReceiver is already null when it is passed.
	        BroadcastReceiver newScanReceiver = scanReceiver;
	        try {
	            Object[] os = { this, newScanReceiver };
	            ReflectionLoader.forName("prn.aF").getMethod("\u02ca", FormActivity3.class, BroadcastReceiver.class).invoke(null, os);
	        } catch (java.lang.Throwable t) {
	            throw t.getCause();
	        }
			scanReceiver = null;
			// Controls are unbound from the root content view before the tables are closed, so no
			// control is left bound to a table that is being closed below.
			DataTableUnBindControls(findViewById(android.R.id.content));
			if (dataTables != null) {
				for (DataTable TheDataTable : dataTables) {
					TheDataTable.setState(DataTable.DatasetState.Close);
				}
				dataTables.clear();
				dataTables = null;
			}
			super.onDestroy();
			// Only a form with a parent hands back currentForm, which reroutes scans, and restores
			// focus there.
			if (parentForm != null) {
				MainForm.instance.currentForm = parentForm;

	            FormActivity3 parent = parentForm;
				View focusedControl = savedFocus;
				boolean moveFocus = focusNext;
				// In a lookup parent, the visible input row decides the result. A visible filter
				// row hides the barcode row, and a visible barcode row hides the filter row. With
				// moveFocusOnClose the remaining row gets focus and the keyboard; otherwise that
				// row is hidden too.
				if (parent.bindings != null) {
					if (parent.bindings.control.valueListener != null) {
						parent.bindings.control.valueListener.onClick();
					}
					if (((LinearLayout) parent.bindings.control.filterEdit.getParent()).getVisibility() != View.GONE) {
						if (((LinearLayout) parent.bindings.control.barcodeEdit.getParent()).getVisibility() != View.GONE) {
							((LinearLayout) parent.bindings.control.barcodeEdit.getParent()).setVisibility(View.GONE);
						}
						if (PrintConfig.moveFocusOnClose) {
							parent.bindings.control.filterEdit.requestFocus();
							SettingsLoader.showKeyboard(parent.bindings.control.filterEdit);
						} else {
							((LinearLayout) parent.bindings.control.filterEdit.getParent()).setVisibility(View.GONE);
						}
					} else if (((LinearLayout) parent.bindings.control.barcodeEdit.getParent()).getVisibility() != View.GONE) {
						if (((LinearLayout) parent.bindings.control.filterEdit.getParent()).getVisibility() != View.GONE) {
							((LinearLayout) parent.bindings.control.filterEdit.getParent()).setVisibility(View.GONE);
						}
						if (PrintConfig.moveFocusOnClose) {
							parent.bindings.control.barcodeEdit.requestFocus();
							SettingsLoader.showKeyboard(parent.bindings.control.barcodeEdit);
						} else {
							((LinearLayout) parent.bindings.control.barcodeEdit.getParent()).setVisibility(View.GONE);
						}
					} else {
						// Neither row is visible, so focus goes to the grid's left list.
						parent.bindings.control.grid.listLeft.requestFocus();
					}
				} else {
					// With focusNext, focus moves to the view after savedFocus. With no saved
					// view, it moves to the view after the parent's current focus.
					if (moveFocus) {
						// Искаме да се фокусираме върху следващата контрола след тази, която преди е имала фокуса
						if (focusedControl != null) {
							focusedControl.focusSearch(View.FOCUS_FORWARD).requestFocus();
						} else {
							focusedControl = parent.getCurrentFocus();
							if (focusedControl != null) {
								focusedControl.focusSearch(View.FOCUS_FORWARD).requestFocus();
							}
						}
					} else {
						// Искаме фокуса да се върне на контролата до която преди е случил фокуса
						if (focusedControl != null) {
							focusedControl.requestFocus();
						}
					}
					// The parent's focus is read again after the moves above, so the keyboard
					// follows wherever focus actually ended up.
					focusedControl = parent.getCurrentFocus();
					if (focusedControl != null && focusedControl.getParent() != null && focusedControl.getParent().getParent() != null && (focusedControl.getParent().getParent() instanceof GLNumberBox || focusedControl.getParent().getParent() instanceof GLTextBox) && ((GLTextControlBase)focusedControl.getParent().getParent()).enabled && !((GLTextControlBase)focusedControl.getParent().getParent()).readOnly) {
						SettingsLoader.showKeyboard(focusedControl);
					}
				}
				
				// The form is unlinked last, after all focus work has used parentForm.
				parentForm.childForms.remove(this);
				parentForm = null;
			}
			// Cleared for every destroyed form, so key handling resumes on whichever form is now
			// active.
			PrintConfig.finishing = false;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	public final void onScanResult(String scanResult, String scanCode) {
		try {
		    // Forms other than the current one ignore scans, because several forms can hold live
		    // receivers.
		    if (MainForm.instance.currentForm != this) {
		        return;
		    }
		    if (!PrintConfig.scanEnabled) {
		        Toast.makeText(this, "Режимът на сканиране е забранен!", Toast.LENGTH_SHORT).show();
		        return;
		    }
		    if (scanResult != null && !scanResult.isEmpty()) {
				// A check digit from SettingsLoader, worked out from the result and the scan code,
				// is appended before routing.
				scanResult = scanResult + SettingsLoader.computeCheckDigit(scanResult, scanCode);
				// The first matching type wins, so the order of these checks decides the handler
				// for a form that is several of these types. GridFormActivity is handled through
				// the LookupActivity cast.
				if (this instanceof GridFormActivity) {
					((LookupActivity)this).lookupBarcode(scanResult);
					return;
				}
				if (this instanceof BarcodeDocumentActivity) {
					((BarcodeDocumentActivity)this).lookupBarcode(scanResult);
					return;
				}
				if (this instanceof DocumentLinesActivity2) {
					((DocumentLinesActivity2)this).onBarcodeEntered(scanResult);
					return;
				}
				if (this instanceof DocumentGridHost) {
					((DocumentGridHost)this).lookupBarcode(scanResult);
					return;
				}
				// A ClickHost takes a scan only for these manufacturer and symbology pairs. For
				// other codes it falls through to the RecordListActivity check and the generic delivery
				// below.
				if (this instanceof ClickHost) {
					// The helper returns a manufacturer name, which is compared with fixed names,
					// each paired with one scan code value.
					String manufacturer;
					try {
						manufacturer = (String) ReflectionLoader.forName("prn.\ufb61").getMethod("\u02ca").invoke(null);
					} catch (java.lang.Throwable t) {
						throw t.getCause();
					}
					boolean codeMatches = manufacturer.equals("Honeywell") && scanCode.equals("s");
					if (!codeMatches) {
						try {
							manufacturer = (String) ReflectionLoader.forName("prn.\ufb61").getMethod("\u02ca").invoke(null);
						} catch (java.lang.Throwable t) {
							throw t.getCause();
						}
						codeMatches = manufacturer.equals("Datecs") && scanCode.equals("QRCODE");
					}
					if (!codeMatches) {
						try {
							manufacturer = (String) ReflectionLoader.forName("prn.\ufb61").getMethod("\u02ca").invoke(null);
						} catch (java.lang.Throwable t) {
							throw t.getCause();
						}
						codeMatches = manufacturer.equals("CHAINWAY") && scanCode.equals("QR");
					}
					// The scan is normalised and split using strings from ClickHost.decodeString.
					// It is accepted only as exactly five parts whose first four have lengths 8,
					// 7, 10 and 8. The first part fills referenceBox, the second fills
					// quantityBox, and loadRecord runs.
					if (codeMatches) {
			            ClickHost clickHost = (ClickHost)this;
						byte targetKey = (byte) ClickHost.encoded[115];
						String target = ClickHost.decodeString(targetKey, (short) (targetKey | 0x3f5), (short) 518);
						byte replacementKey = (byte) ClickHost.encoded[115];
						String scanString = scanResult.replace(target, ClickHost.decodeString(replacementKey, (short) (replacementKey | 0x3f3), (short) 518));
						boolean scanOK = false;
						byte delimiterKey = (byte) ClickHost.encoded[115];
			            String[] parts = scanString.split(ClickHost.decodeString(delimiterKey, (short) (delimiterKey | 0x3f3), (short) 518));
						if (parts.length == 5 && parts[0].length() == 8 && parts[1].length() == 7 && parts[2].length() == 10 && parts[3].length() == 8) {
							clickHost.referenceBox.setValue(parts[0]);
							clickHost.quantityBox.setValue(parts[1]);
							clickHost.loadRecord();
							scanOK = true;
						}
						// A rejected scan clears the fields and shows a dialog built from
						// ClickHost.decodeString text. The method returns either way, so the
						// generic delivery below never runs.
						if (!scanOK) {
			                clickHost.clearFields();
			                new MessageDialog(clickHost, ClickHost.decodeString((byte) ClickHost.encoded[5], (short) ClickHost.encoded[40], (short) (ClickHost.encoded[37] + 1)), ClickHost.decodeString((byte) ClickHost.encoded[117], (short) ClickHost.encoded[26], (short) 213), ClickHost.decodeString((byte) ClickHost.encoded[211], (short) 976, (short) 441), null, null);
			            }
						return;
					}
				}
				// RecordListActivity opens the scanned value as a record with the fixed second
				// argument "None".
				if (this instanceof RecordListActivity) {
					((RecordListActivity)this).openRecord(scanResult, "None");
					return;
				}
				// Any other form accepts the scan only for a fixed set of six manufacturer names.
				// For any other name the scan is dropped silently.
				String manufacturer;
				try {
					manufacturer = (String) ReflectionLoader.forName("prn.\ufb61").getMethod("\u02ca").invoke(null);
				} catch (java.lang.Throwable t) {
					throw t.getCause();
				}
				if (!manufacturer.equals("Honeywell")) {
					try {
						manufacturer = (String) ReflectionLoader.forName("prn.\ufb61").getMethod("\u02ca").invoke(null);
					} catch (java.lang.Throwable t) {
						throw t.getCause();
					}
					if (!manufacturer.equals("Datecs")) {
						try {
							manufacturer = (String) ReflectionLoader.forName("prn.\ufb61").getMethod("\u02ca").invoke(null);
						} catch (java.lang.Throwable t) {
							throw t.getCause();
						}
						if (!manufacturer.equals("Zebra")) {
							try {
								manufacturer = (String) ReflectionLoader.forName("prn.\ufb61").getMethod("\u02ca").invoke(null);
							} catch (java.lang.Throwable t) {
								throw t.getCause();
							}
							if (!manufacturer.equals("alps")) {
								try {
									manufacturer = (String) ReflectionLoader.forName("prn.\ufb61").getMethod("\u02ca").invoke(null);
								} catch (java.lang.Throwable t) {
									throw t.getCause();
								}
								if (!manufacturer.equals("CHAINWAY")) {
									try {
										manufacturer = (String) ReflectionLoader.forName("prn.\ufb61").getMethod("\u02ca").invoke(null);
									} catch (java.lang.Throwable t) {
										throw t.getCause();
									}
									if (!manufacturer.equals("unitech")) {
										return;
									}
								}
							}
						}
					}
				}
	            try {
	                Object[] os = new Object[] { this, scanResult };
	                // The scan text is handed to the same helper overload that the paste branch of
	                // onKeyUp calls with null. A paste key-down is then sent to the focused view
	                // and the keyboard is hidden.
	                ReflectionLoader.forName("prn.aF").getMethod("\u02ca", Context.class, String.class).invoke(null, os);
	            } catch (java.lang.Throwable t) {
	                throw t.getCause();
	            }
		        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PASTE));
		        SettingsLoader.hideKeyboard(getCurrentFocus());
		        return;
		    }
		    // празен резултат от сканирането
		    boolean showEmptyWarning;
		    try {
		        // For an empty scan, the helper's boolean result decides whether the long warning
		        // toast appears.
		        Object[] os = new Object[] { this, false, false };
		        showEmptyWarning = (Boolean) ReflectionLoader.forName("prn.aF").getMethod("\u02ca", FormActivity3.class, boolean.class, boolean.class).invoke(null, os);
		    } catch (java.lang.Throwable t) {
		        throw t.getCause();
		    }
		    if (showEmptyWarning) {
		        Toast.makeText(this, "Празен резултат от сканирането!", Toast.LENGTH_LONG).show();
		    }
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		try {
			// Keys are swallowed while the window has not yet been focused or while the form is
			// finishing.
			if (PrintConfig.suppressKeys || PrintConfig.finishing) {
				return true;
			}
			// With no activeButton, Back falls to the default closing behaviour. Otherwise it
			// clicks the button when it is enabled and unlocked, and the key is consumed either
			// way.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (activeButton == null) {
					return super.onKeyUp(keyCode, event);
				} else {
					if (activeButton.enabled && !activeButton.locked) {
						if (activeButton.clickListener != null) {
							activeButton.clickListener.onClick();
						}
					}
					return true;
				}
			} else if (PrintConfig.keyboardScan) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					String scanResult = "";
					// scanResult is still empty at this point, so the buffered text is what gets
					// sent, with an empty scan code.
					scanResult = (scanResult.isEmpty() ? inputBuffer : scanResult);
					onScanResult(scanResult, "");
					inputBuffer = "";
					shiftPressed = false;
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_PASTE) {
	                // Paste asks the helper, given null, for the text, and that text becomes a
	                // scan only when it is non-empty.
	                String scanResult;
	                try {
	                    Object[] os = new Object[] { this, null };
	                    scanResult = (String) ReflectionLoader.forName("prn.aF").getMethod("\u02ca", Context.class, String.class).invoke(null, os);
	                } catch (java.lang.Throwable t) {
	                    throw t.getCause();
	                }
					if (!scanResult.isEmpty()) {
						onScanResult(scanResult, "");
					}
					return true;
				} else if ((getCurrentFocus() != null && getCurrentFocus() instanceof GLButton) || (getCurrentFocus() != null && getCurrentFocus().getParent() != null && getCurrentFocus().getParent().getParent() != null && getCurrentFocus().getParent().getParent() instanceof GLTextControlBase && ((GLTextControlBase)getCurrentFocus().getParent().getParent()).enabled && !((GLTextControlBase)getCurrentFocus().getParent().getParent()).readOnly && (getCurrentFocus().getParent().getParent() instanceof GLNumberBox || getCurrentFocus().getParent().getParent() instanceof GLTextBox))) {
					// These three key codes reset the buffer. For example, key-ups for 1, 2, 3 and
					// then Enter deliver the scan "123".
					if (keyCode == 222 || keyCode == 257 || keyCode == 261) {
						inputBuffer = "";
					} else if (event.getNumber() != 0) {
						inputBuffer += event.getNumber();
					} else if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
						// shiftPressed is cleared only by Enter, so every character after a Shift
						// is upper-cased until the scan ends.
						shiftPressed = true;
					} else if (event.getUnicodeChar() != 0) {
						if (shiftPressed) {
							inputBuffer += String.valueOf((char)event.getUnicodeChar()).toUpperCase();
						} else {
							inputBuffer += (char)event.getUnicodeChar();
						}
					}
					return true;
				}
			}
			return super.onKeyUp(keyCode, event);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	public final DataTable findDataTable(String selectTable) {
        // This form's tables are searched first, then each ancestor's, and the first table whose
        // selectTable matches is returned. If no form has a match, a RuntimeException is thrown
        // rather than null returned.
        for (FormActivity3 instance = this; instance != null; instance = instance.parentForm) {
			if (instance.dataTables != null) {
				for (DataTable dataTable : instance.dataTables) {
					if (dataTable.selectTable.equals(selectTable)) {
						return dataTable;
					}
				}
			}
		}
		throw new RuntimeException("GLForm : DataTableGet : Не е намерен DataTable " + selectTable.toString());		
	}

	public final DataTable createDataTable(String selectTable) {
		try {
	        DataTable dataTable;
	        try {
	            // The helper builds the table from its name, false and two nulls. The table joins
	            // this form's list, so onDestroy closes it.
	            Object[] os = new Object[] { selectTable, false, null, null };
	            dataTable = (DataTable) ReflectionLoader.forName("prn.\u4e28").getMethod("\u02ca", String.class, boolean.class, String.class, List.class).invoke(null, os);
	        } catch (java.lang.Throwable t) {
	            throw t.getCause();
	        }
			if (dataTables == null) {
				dataTables = new ArrayList<DataTable>();
			}
			dataTables.add(dataTable);
			return dataTable;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public final void removeDataTable(DataTable dataTable) {
		if (dataTables != null) {
			// Only the first equal entry is removed and closed. The loop breaks immediately
			// because it cannot go on over a list it has just changed.
			for (DataTable TheDataTable : dataTables) {
				if (TheDataTable.equals(dataTable)) {
					dataTables.remove(TheDataTable);
					TheDataTable.setState(DataTable.DatasetState.Close);
					break;
				}
			}
			// Going back to null keeps the convention that an empty form has dataTables == null,
			// which onDestroy and findDataTable check.
			if (dataTables.size() == 0) {
				dataTables = null;
			}
		}
	}
	
	public void DataTableUnBindControls(View layout) {
		try {
			// layout must be a ViewGroup. The method recurses only into LinearLayout and
			// ScrollView children, so controls inside other container types stay bound.
			for (int i = 0; i < ((ViewGroup)layout).getChildCount(); i++) {
				View control = ((ViewGroup)layout).getChildAt(i);
				if (control instanceof GLTextControlBase) {
					((GLTextControlBase)control).setTable(null);
				} else if (control instanceof GLMea) {
					((GLMea)control).setTable(null);
				} else if (control instanceof GLCheckBox) {
					((GLCheckBox)control).setTable(null);
				} else if (control instanceof GLGrid) {
				    // For a grid that still has a table, each column with index 0 or above yields
				    // one statement string. It is built from decodeString fragments with the
				    // column's width and index, a sort-order fragment, the grid's table id and
				    // name, and the column name, then passed to a helper.
				    GLGrid grid = (GLGrid)control;
				    if (grid.table != null) {
	                    Collection gridColumns = grid.columns;
	                    Iterator columnIterator = gridColumns.iterator();
	                    while (true) {
	                        if (!columnIterator.hasNext())
	                            break;
	                        Object col = columnIterator.next();
	                        if (((GLGrid.GLGridColumn) col).index >= 0) {
	                            StringBuilder stringBuilder = new StringBuilder();
	                            stringBuilder.append(GLGrid.decode((byte) (GLGrid.ENCODED[314] - 1), (short) 89, (byte) GLGrid.ENCODED[83]));
	                            stringBuilder.append(new StringBuilder().append(GLGrid.decode((byte) -GLGrid.ENCODED[3], (short) 457, (byte) (GLGrid.ENCODED[61] + 1))).append(String.valueOf(((GLGrid.GLGridColumn) col).width)).append(GLGrid.decode((short) 89, (short) 386, (byte) GLGrid.ENCODED[7])).toString());
	                            stringBuilder.append(new StringBuilder().append(GLGrid.decode((byte) -GLGrid.ENCODED[59], (short) 171, (byte) GLGrid.ENCODED[164])).append(String.valueOf(((GLGrid.GLGridColumn) col).index)).append(GLGrid.decode((short) 89, (short) 386, (byte) GLGrid.ENCODED[7])).toString());
	                            // getSortOrderIndex maps the column's sortOrder to a case. Cases 1
	                            // to 3 each append a fragment, and any other value appends none.
	                            switch (GLGrid.getSortOrderIndex()[((GLGrid.GLGridColumn) col).sortOrder.ordinal()]) {
	                                case 1:
	                                    stringBuilder.append(GLGrid.decode((byte) -GLGrid.ENCODED[337], (short) (GLGrid.stringMask | 0x150), (byte) -GLGrid.ENCODED[71]));
	                                    break;
	                                case 2:
	                                    stringBuilder.append(GLGrid.decode((byte) -GLGrid.ENCODED[337], (short) 488, (byte) -GLGrid.ENCODED[71]));
	                                    break;
	                                case 3:
	                                    stringBuilder.append(GLGrid.decode((byte) GLGrid.ENCODED[164], (short) 412, (byte) -GLGrid.ENCODED[71]));
	                                    break;
	                            }
	                            byte key = (byte) GLGrid.ENCODED[187];
	                            stringBuilder.append(new StringBuilder().append(GLGrid.decode(key, (short) (key | 0x38), (byte) GLGrid.ENCODED[57])).append(grid.getTableId()).append(grid.tableName).append(GLGrid.decode((byte) (GLGrid.ENCODED[29] - 1), (short) 386, (byte) GLGrid.ENCODED[48])).append(((GLGrid.GLGridColumn) col).name).append(GLGrid.decode((short) 89, (short) 292, (byte) GLGrid.ENCODED[48])).toString());
	                            String statements = stringBuilder.toString();
	                            try {
	                                Object[] os = { statements };
	                                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, os);
	                            } catch (java.lang.Throwable t) {
	                                throw t.getCause();
	                            }
	                        }
	                    }
	                }
	                ((GLGrid)control).setTable(null);
				} else if (control instanceof LinearLayout  || control instanceof ScrollView) {
					DataTableUnBindControls(control);
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the compiler asks for no throws
		// clause, and the erased cast leaves the original throwable unchanged. The return type
		// lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
	
    /**
     * Characters gathered by onKeyUp for keyboard scanning. Enter, and any of the three reset key
     * codes, empty it.
     */
    private String inputBuffer = "";
    private boolean ready = false;
    /**
     * Set by a Shift key-up and cleared only when Enter delivers the buffered scan.
     */
    private boolean shiftPressed = false;
}
