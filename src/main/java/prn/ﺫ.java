package prn;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.DataRow;

/**
 * Works on GL controls by their public members (setValue, setIsDBLabel, setIsDBLabelTemporary,
 * checkAndSetPass/checkValue, setHelpResult, columnName), so every control kind is served alike.
 */
public final class ﺫ {

    // Locks (disables) or unlocks every view under root, root included.
    public static void ˊ(View root, boolean lock, boolean all) {
        root.setEnabled(!lock);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ˊ(group.getChildAt(i), lock, all);
            }
        }
    }

    // Puts every control under root in (or out of) read-only mode.
    public static void ˊ(View root, boolean readOnly) throws Throwable {
        if (call(root, "setIsDBLabel", new Class[] {boolean.class}, readOnly) == NONE && root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ˊ(group.getChildAt(i), readOnly);
            }
        }
    }

    // The column the control is bound to.
    public static String ˊ(View control) throws IllegalAccessException {
        try {
            Field field = control.getClass().getField("columnName");
            return (String) field.get(control);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    public static void ˊ(View control, Object value) throws Throwable {
        call(control, "setValue", new Class[] {Object.class}, value);
    }

    // Shows a field's value in the control bound to it.
    public static void ˊ(Object control, String field, Object value) throws Throwable {
        call(control, "setValue", new Class[] {Object.class}, value);
    }

    // Checks the control's value; force checks also a disabled or read-only control.
    public static Boolean ˊ(Object control, boolean force) throws Throwable {
        Object result = call(control, "checkAndSetPass", new Class[] {boolean.class, boolean.class}, false, force);
        if (result == NONE) {
            result = call(control, "checkValue", new Class[] {boolean.class, boolean.class}, false, force);
        }
        return result == NONE ? Boolean.TRUE : (Boolean) result;
    }

    public static void ˋ(Object control, boolean value) throws Throwable {
        call(control, "setIsDBLabelTemporary", new Class[] {boolean.class}, value);
    }

    public static void ˎ(Object control, boolean value) throws Throwable {
        call(control, "setIsDBLabel", new Class[] {boolean.class}, value);
    }

    // Hands the rows chosen in a lookup to the control that opened it.
    public static void ˊ(Object control, DataRow[] rows) throws Throwable {
        call(control, "setHelpResult", new Class[] {DataRow[].class}, (Object) rows);
    }

    private static final Object NONE = new Object();

    // Calls the control's public method, or returns NONE when it has none of that name.
    private static Object call(Object target, String name, Class[] types, Object... args) throws Throwable {
        if (target == null) {
            return NONE;
        }
        Method method;
        try {
            method = target.getClass().getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return NONE;
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
