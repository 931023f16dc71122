/*
 * Text transformation that keeps SingleLineTransformationMethod's single-line behaviour and then
 * shows the text in upper case, using the locale of the context given at construction.
 */
package app.ui;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

public final class UpperCaseTransformation extends SingleLineTransformationMethod {

    private Locale locale;


    public UpperCaseTransformation(Context context) {
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        source = super.getTransformation(source, view);

        // A null result from the superclass stays null; otherwise a plain String is returned, so
        // spans in the source are not carried over.
        return (source != null) ? source.toString().toUpperCase(locale) : null;
    }
}
