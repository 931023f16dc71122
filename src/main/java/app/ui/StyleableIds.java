/*
 * Attribute-id arrays for custom view attributes in the form obtainStyledAttributes takes, each
 * paired with index constants that locate each attribute inside its array. Each int[] lists R.attr
 * ids in a fixed order. Each Array_Attr constant is that attribute's position in its own array, so
 * a TypedArray obtained with GLTextBox is read at GLTextBox_HelpKod, which is 3 because HelpKod is
 * the fourth entry. The same attribute sits at different positions in different arrays, so an
 * index must only be used with the array it belongs to.
 */
package app.ui;

import net.cyneno.global2mobile.R;

public final class StyleableIds
{
    /**
     * KodDataSet sits at 2 here, after the IsEnabled and IsDBLabel pair at 0 and 1.
     */
    public static final int[] GLAnalPanel;
    public static final int GLAnalPanel_IsEnabled = 0;
    public static final int GLAnalPanel_IsDBLabel = 1;
    public static final int GLAnalPanel_KodDataSet = 2;
    public static final int GLAnalPanel_sys_anal_c = 3;
    /**
     * There is no NameField entry, so Caption sits at 2, whereas GLCheckBox has Caption at 3.
     */
    public static final int[] GLButton;
    public static final int GLButton_IsEnabled = 0;
    public static final int GLButton_IsDBLabel = 1;
    public static final int GLButton_Caption = 2;
    public static final int GLButton_SkipClickEventIfNextFormOrDialog = 3;
    public static final int GLButton_IsApply = 4;
    public static final int[] GLCheckBox;
    public static final int GLCheckBox_IsEnabled = 0;
    public static final int GLCheckBox_IsDBLabel = 1;
    public static final int GLCheckBox_NameField = 2;
    public static final int GLCheckBox_Caption = 3;
    public static final int GLCheckBox_KodDataSet = 4;
    public static final int GLCheckBox_Checked = 5;
    /**
     * Same eight attributes in the same order as GLTextControlBase, so the two sets of constants
     * have equal values.
     */
    public static final int[] GLDateBox;
    public static final int GLDateBox_IsEnabled = 0;
    public static final int GLDateBox_IsDBLabel = 1;
    public static final int GLDateBox_NameField = 2;
    public static final int GLDateBox_CheckEmpty = 3;
    public static final int GLDateBox_NullValue = 4;
    public static final int GLDateBox_KodDataSet = 5;
    public static final int GLDateBox_SelectNextControlOnEnter = 6;
    public static final int GLDateBox_CheckType = 7;
    /**
     * Sixteen entries: NameField_Value, HelpKod, HelpReturnKod and HelpReturnIme occupy 3 to 6,
     * which pushes CheckEmpty to 7 against 3 in GLTextControlBase.
     */
    public static final int[] GLExtendedTextBox;
    public static final int GLExtendedTextBox_IsEnabled = 0;
    public static final int GLExtendedTextBox_IsDBLabel = 1;
    public static final int GLExtendedTextBox_NameField = 2;
    public static final int GLExtendedTextBox_NameField_Value = 3;
    public static final int GLExtendedTextBox_HelpKod = 4;
    public static final int GLExtendedTextBox_HelpReturnKod = 5;
    public static final int GLExtendedTextBox_HelpReturnIme = 6;
    public static final int GLExtendedTextBox_CheckEmpty = 7;
    public static final int GLExtendedTextBox_NullValue = 8;
    public static final int GLExtendedTextBox_KodDataSet = 9;
    public static final int GLExtendedTextBox_SelectNextControlOnEnter = 10;
    public static final int GLExtendedTextBox_CheckType = 11;
    public static final int GLExtendedTextBox_UseAsComboBox = 12;
    public static final int GLExtendedTextBox_ComboVal = 13;
    public static final int GLExtendedTextBox_HelpFilter = 14;
    public static final int GLExtendedTextBox_HelpFormMultiSelect = 15;
    /**
     * GLGrid and GLMea start with KodDataSet at 0 and have no IsEnabled or IsDBLabel entries.
     */
    public static final int[] GLGrid;
    public static final int GLGrid_KodDataSet = 0;
    public static final int GLGrid_MultiSelect = 1;
    public static final int[] GLMea;
    public static final int GLMea_KodDataSet = 0;
    /**
     * The first eight entries repeat GLTextControlBase, so indices 0 to 7 match it, and four
     * further attributes fill 8 to 11.
     */
    public static final int[] GLNumberBox;
    public static final int GLNumberBox_IsEnabled = 0;
    public static final int GLNumberBox_IsDBLabel = 1;
    public static final int GLNumberBox_NameField = 2;
    public static final int GLNumberBox_CheckEmpty = 3;
    public static final int GLNumberBox_NullValue = 4;
    public static final int GLNumberBox_KodDataSet = 5;
    public static final int GLNumberBox_SelectNextControlOnEnter = 6;
    public static final int GLNumberBox_CheckType = 7;
    public static final int GLNumberBox_Razriadnost = 8;
    public static final int GLNumberBox_PrefixNegativeSign = 9;
    public static final int GLNumberBox_BindOnTextChange = 10;
    public static final int GLNumberBox_UseSumForm = 11;
    /**
     * HelpKod and HelpReturnKod are inserted at 3 and 4, so every later shared attribute moves up
     * by two: KodDataSet is 7 here against 5 in GLTextControlBase.
     */
    public static final int[] GLTextBox;
    public static final int GLTextBox_IsEnabled = 0;
    public static final int GLTextBox_IsDBLabel = 1;
    public static final int GLTextBox_NameField = 2;
    public static final int GLTextBox_HelpKod = 3;
    public static final int GLTextBox_HelpReturnKod = 4;
    public static final int GLTextBox_CheckEmpty = 5;
    public static final int GLTextBox_NullValue = 6;
    public static final int GLTextBox_KodDataSet = 7;
    public static final int GLTextBox_SelectNextControlOnEnter = 8;
    public static final int GLTextBox_CheckType = 9;
    public static final int GLTextBox_MultiLines = 10;
    public static final int GLTextBox_UsePasswordChar = 11;
    public static final int[] GLTextControlBase;
    public static final int GLTextControlBase_IsEnabled = 0;
    public static final int GLTextControlBase_IsDBLabel = 1;
    public static final int GLTextControlBase_NameField = 2;
    public static final int GLTextControlBase_CheckEmpty = 3;
    public static final int GLTextControlBase_NullValue = 4;
    public static final int GLTextControlBase_KodDataSet = 5;
    public static final int GLTextControlBase_SelectNextControlOnEnter = 6;
    public static final int GLTextControlBase_CheckType = 7;

    /**
     * The arrays are built at class load. Their entry order is what the constants above assume, so
     * inserting an attribute requires renumbering every later constant of that array.
     */
    static
    {
        GLGrid = new int[] { R.attr.KodDataSet, R.attr.MultiSelect };
        GLMea = new int[] { R.attr.KodDataSet };
        GLTextControlBase = new int[] { R.attr.IsEnabled, R.attr.IsDBLabel, R.attr.NameField, R.attr.CheckEmpty, R.attr.NullValue, R.attr.KodDataSet, R.attr.SelectNextControlOnEnter, R.attr.CheckType };
        GLTextBox = new int[] { R.attr.IsEnabled, R.attr.IsDBLabel, R.attr.NameField, R.attr.HelpKod, R.attr.HelpReturnKod, R.attr.CheckEmpty, R.attr.NullValue, R.attr.KodDataSet, R.attr.SelectNextControlOnEnter, R.attr.CheckType, R.attr.MultiLines, R.attr.UsePasswordChar };
        GLNumberBox = new int[] { R.attr.IsEnabled, R.attr.IsDBLabel, R.attr.NameField, R.attr.CheckEmpty, R.attr.NullValue, R.attr.KodDataSet, R.attr.SelectNextControlOnEnter, R.attr.CheckType, R.attr.Razriadnost, R.attr.PrefixNegativeSign, R.attr.BindOnTextChange, R.attr.UseSumForm };
        GLExtendedTextBox = new int[] { R.attr.IsEnabled, R.attr.IsDBLabel, R.attr.NameField, R.attr.NameField_Value, R.attr.HelpKod, R.attr.HelpReturnKod, R.attr.HelpReturnIme, R.attr.CheckEmpty, R.attr.NullValue, R.attr.KodDataSet, R.attr.SelectNextControlOnEnter, R.attr.CheckType, R.attr.UseAsComboBox, R.attr.ComboVal, R.attr.HelpFilter, R.attr.HelpFormMultiSelect };
        GLDateBox = new int[] { R.attr.IsEnabled, R.attr.IsDBLabel, R.attr.NameField, R.attr.CheckEmpty, R.attr.NullValue, R.attr.KodDataSet, R.attr.SelectNextControlOnEnter, R.attr.CheckType };
        GLCheckBox = new int[] { R.attr.IsEnabled, R.attr.IsDBLabel, R.attr.NameField, R.attr.Caption, R.attr.KodDataSet, R.attr.Checked };
        GLButton = new int[] { R.attr.IsEnabled, R.attr.IsDBLabel, R.attr.Caption, R.attr.SkipClickEventIfNextFormOrDialog, R.attr.IsApply };
        GLAnalPanel = new int[] { R.attr.IsEnabled, R.attr.IsDBLabel, R.attr.KodDataSet, R.attr.sys_anal_c };
    }
}
