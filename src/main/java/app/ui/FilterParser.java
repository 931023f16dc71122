/*
 * Filters the rows of a DataTable by a text condition such as Name='x' AND (Qty>5 OR Qty<1).
 * filter takes the table's lock, has parseClause turn the text into a tree of FilterClause nodes,
 * and keeps each row for which the root's matches returns true. parseClause splits the text at
 * top-level AND or OR and at brackets, recursing into each bracketed group, and turns each leaf
 * text into a FilterPrimitive. FilterPrimitive picks the operator, finds which side names a column
 * in combo.fields and converts literal sides to that column's type once, at parse time, so matches
 * only reads row values and compares.
 */
package app.ui;

import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class FilterParser
{
    /**
     * Returns a new list in the table's row order: all rows when filter is null, otherwise only
     * the matching rows. Parsing and matching both run while combo.lock is held, so other code
     * synchronized on that lock cannot change the rows mid-scan. Any exception, including a
     * NumberFormatException from a bad number, surfaces as a RuntimeException naming the filter
     * text.
     */
    public final ArrayList filter(DataTable combo, String filter)
    {
        try
        {
            synchronized(combo.lock)
            {
                ArrayList result=new ArrayList();

                if (filter!=null)
                {
                    // The tree is built once per call and reused for every row. An empty filter
                    // string yields a node with neither children nor primitive, so matches throws
                    // on the first row; with an empty table no row is tested and an empty list
                    // comes back.
                    FilterClause filterClause=parseClause(null, combo, filter);

                    Iterator cursor=combo.rows.iterator();
                    while(cursor.hasNext())
                    {
                        DataRow row=(DataRow)cursor.next();
                        if (filterClause.matches(combo, row))
                        {
                            result.add(row);
                        }
                    }
                }
                else
                {
                    // Copies the row references, so the caller's list is separate from combo.rows.
                    result.addAll(combo.rows);
                }
                return result;
            }
        }
        catch(Exception ex)
        {
            throw new RuntimeException("GLFilter : GetFilterResult - Филтърът не може да се обработи "+filter);
        }
    }

    /**
     * Builds one level of the tree from clause, one character at a time. Text outside quotes and
     * brackets collects in token with spaces dropped, so Name = 'a b' becomes the token Name='a
     * b'. A bracketed group becomes a child parsed recursively, and each top-level AND or OR
     * closes the current token as a leaf child. One level may use AND or OR but not both, so A=1
     * AND B=2 OR C=3 throws and needs brackets. Text with no operator and no brackets ends as a
     * single primitive on the returned node.
     */
    private FilterClause parseClause(FilterClause parent, DataTable combo, String clause)
    {
        FilterClause result=new FilterClause(parent, null);

        StringBuilder token=new StringBuilder();
        for(int i=0;i<clause.length();i++)
        {
            String x=clause.substring(i,i+1);
            if (x.equals("("))
            {
                // A bracket must start a new operand, so text right before it, as in F(x)=1, is
                // rejected.
                if (token.length()>0)
                {
                    throw new RuntimeException("GLFilter : GLFilterClause - Подадено попълнено условие при обработка на скоби "+token.toString());
                }
                // Copies the whole balanced group, outer brackets and spaces included, into token.
                // Keeping the spaces lets the recursive pass still find " AND " and " OR ".
                // parenths counts open brackets so nested groups stay inside, and quoted text goes
                // through the inner loop so brackets inside a string are not counted. If the text
                // ends first, the loop stops there.
                int parenths=1;
                token.append(x);
                i++;
                x=clause.substring(i,i+1);
                while (parenths>0)
                {
                    if (x.equals("'"))
                    {
                        int apostrophes=1;
                        token.append(x);
                        i++;
                        x=clause.substring(i,i+1);
                        while (apostrophes>0)
                        {
                            if (x.equals("'"))
                            {
                                // A doubled apostrophe is an escaped quote: both are kept here, so
                                // the recursive parse of the group sees the same escape and
                                // collapses it there. A lone apostrophe ends the string.
                                if (i+1<clause.length())
                                {
                                    if (clause.substring(i+1,i+2).equals("'"))
                                    {
                                        token.append(x);
                                        i++;
                                    }
                                    else
                                    {
                                        apostrophes--;
                                    }
                                }
                                else
                                {
                                    apostrophes--;
                                }
                            }
                            token.append(x);
                            i++;
                            x=clause.substring(i,i+1);
                        }
                    }
                    // The character right after a closing quote is handled here too, so a bracket
                    // straight after a string still changes the count.
                    token.append(x);
                    if (x.equals(")"))
                    {
                        parenths--;
                    }
                    else if (x.equals("("))
                    {
                        parenths++;
                    }
                    i++;
                    if (i<clause.length())
                    {
                        x=clause.substring(i,i+1);
                    }
                    else
                    {
                        break;
                    }
                }
                if (result.children==null)
                {
                    result.children=new ArrayList();
                }
                // Strips the first and last characters, the outer brackets, before recursing; the
                // child gets this node as its parent.
                result.children.add(parseClause(result, combo, token.toString().substring(1, token.length()-1)));
                token=new StringBuilder();
            }
            else if (x.equals("'"))
            {
                // A top-level string is copied with its quotes and its spaces, collapsing each
                // doubled apostrophe to one, so 'it''s' is stored as 'it's'. After the closing
                // quote, the for loop's own increment moves past it. A string with no closing
                // quote reads past the end and throws.
                token.append(x);
                i++;
                x=clause.substring(i,i+1);
                while (true)
                {
                    if (x.equals("'"))
                    {
                        if (i+1<clause.length())
                        {
                            if (clause.substring(i+1,i+2).equals("'"))
                            {
                                i++;
                            }
                            else
                            {
                                token.append(x);
                                break;
                            }
                        }
                        else
                        {
                            token.append(x);
                            break;
                        }
                    }
                    token.append(x);
                    i++;
                    x=clause.substring(i,i+1);
                }
            }
            else if (!x.equals(" "))
            {
                // AND counts only with a space on each side, in any case, so a column such as
                // BRAND stays in the token; i>0 ensures the leading space can be read. Skipping
                // three characters plus the loop increment leaves i on the trailing space, which
                // is then ignored.
                if (x.equalsIgnoreCase("A") && i>0 && i+4<=clause.length() && clause.substring(i-1, i+4).equalsIgnoreCase(" AND "))
                {
                    // A leaf is added only for a non-empty token. After a bracketed group the
                    // token is already empty, because the group was added as a child when it
                    // closed.
                    if (result.operator==null || !result.operator.equalsIgnoreCase("OR"))
                    {
                        result.operator="AND";
                        i+=3;
                        if (token.length()>0)
                        {
                            if (result.children==null)
                            {
                                result.children=new ArrayList();
                            }
                            result.children.add(new FilterClause(result,new FilterPrimitive(combo,token.toString())));
                        }
                        token=new StringBuilder();
                    }
                    else
                    {
                        throw new RuntimeException("GLFilter : GLClause - Подадено AND при обработка на OR условия");
                    }
                }
                else if (x.equalsIgnoreCase("O") && i>0 && i+3<=clause.length() && clause.substring(i-1, i+3).equalsIgnoreCase(" OR "))
                {
                    // Mirrors the AND branch for the two-letter OR: a level already joined by AND
                    // rejects OR, and i moves two characters on.
                    if (result.operator==null || !result.operator.equalsIgnoreCase("AND"))
                    {
                        result.operator="OR";
                        i+=2;
                        if (token.length()>0)
                        {
                            if (result.children==null)
                            {
                                result.children=new ArrayList();
                            }
                            result.children.add(new FilterClause(result,new FilterPrimitive(combo,token.toString())));
                        }
                        token=new StringBuilder();
                    }
                    else
                    {
                        throw new RuntimeException("GLFilter : GLClause - Подадено OR при обработка на AND условия");
                    }
                }
                else
                {
                    token.append(x);
                }
            }
        }
        // The last operand: with siblings it becomes one more leaf child, otherwise this node is
        // itself a leaf. A node can end with children and no operator, such as a lone bracketed
        // group; matches then takes the OR path, which for one child returns that child's result.
        if (token.length()>0)
        {
            if (result.children!=null)
            {
                result.children.add(new FilterClause(result,new FilterPrimitive(combo,token.toString())));
            }
            else
            {
                result.primitive=new FilterPrimitive(combo,token.toString());
            }
        }
        return result;
    }

    /**
     * A node of the condition tree: either a leaf holding primitive, or an inner node whose
     * children are joined by operator, which is AND, OR, or null when its level had neither word.
     */
    final class FilterClause
    {
        private FilterParser engine=FilterParser.this;
        public ArrayList children;
        public FilterPrimitive primitive;
        public String operator;
        private FilterClause parent;

        public FilterClause(FilterClause parent,FilterPrimitive primitive)
        {
            children=null;
            operator=null;
            this.parent=parent;
            this.primitive=primitive;
        }

        /**
         * Leaves compare the two sides of primitive, and inner nodes combine their children.
         * Exceptions raised here, such as a failed cast or number parse, propagate to filter.
         */
        public final boolean matches(DataTable combo, DataRow row)
        {
            // Проверка на един елемент
            if (primitive!=null)
            {
                FilterPrimitive p=primitive;

                Object left;
                // A Field side is read from the row by column name on every call; any other side
                // is the literal FilterPrimitive already converted.
                if (p.left[1].equals("Field"))
                {
                    left=row.get(p.left[0]);
                }
                else
                {
                    left=p.left[0];
                }

                Object right;
                if (p.right[1].equals("Field"))
                {
                    right=row.get(p.right[0]);
                }
                else
                {
                    right=p.right[0];
                }

                // A null on either side, from a NULL literal or an empty row value, supports only
                // = and <>; every ordering and ~ test gives false. Here NULL = NULL is true, and a
                // right value whose text reads NULL or 'NULL' in any case also counts as null.
                if (left==null)
                {
                    if (p.operator.equals("="))
                    {
                        if (right==null || right.toString().toUpperCase().equals("NULL") || right.toString().toUpperCase().equals("'NULL'"))
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                    else if (p.operator.equals("<>"))
                    {
                        if (right==null || right.toString().toUpperCase().equals("NULL") || right.toString().toUpperCase().equals("'NULL'"))
                        {
                            return false;
                        }
                        else
                        {
                            return true;
                        }
                    }
                    else
                    {
                        return false;
                    }
                }
                else if (right==null)
                {
                    // With a non-null left and null right, = holds only when the left value's text
                    // reads NULL or 'NULL' in any case, as for a string column storing that word.
                    if (p.operator.equals("="))
                    {
                        if (left==null || left.toString().toUpperCase().equals("NULL") || left.toString().toUpperCase().equals("'NULL'"))
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                    else if (p.operator.equals("<>"))
                    {
                        if (left==null || left.toString().toUpperCase().equals("NULL") || left.toString().toUpperCase().equals("'NULL'"))
                        {
                            return (left==null || !left.toString().toUpperCase().equals("NULL") || !left.toString().toUpperCase().equals("'NULL'"));
                        }
                        else
                        {
                            return true;
                        }
                    }
                    else
                    {
                        return false;
                    }
                }
                else if (p.operator.equals("~"))
                {
                    // ~ is a case-insensitive substring test in the default locale: Name~'lan'
                    // keeps a row whose Name is Island. The left value is trimmed, the right is
                    // not.
                    return left.toString().trim().toLowerCase(Locale.getDefault()).indexOf(right.toString().toLowerCase(Locale.getDefault()))!=-1;
                }
                else if (p.operator.equals("="))
                {
                    // = and <> use equals, so both sides must be the same Java type. A literal 5
                    // against an Integer column became Integer 5 at parse time and equals an
                    // Integer 5 read from the row, while against a Numeric column it became Double
                    // 5.0.
                    if (left.equals(right))
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else if (p.operator.equals("<>"))
                {
                    if (left.equals(right))
                    {
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
                else if (p.operator.equals("<="))
                {
                    // For unknown, text and number types both sides are parsed as doubles from
                    // their text, so Qty<=10 with a row value of 7 compares 7.0<=10.0; a
                    // non-numeric value throws NumberFormatException. Date and Time compare by
                    // instant, equality included. Boolean and any other type throw.
                    if (p.fieldType.equals(DataTable.FieldType.Unknown) || p.fieldType.equals(DataTable.FieldType.String) || p.fieldType.equals(DataTable.FieldType.Memo) || p.fieldType.equals(DataTable.FieldType.Numeric) || p.fieldType.equals(DataTable.FieldType.Integer))
                    {
                        return Double.parseDouble(left.toString())<=Double.parseDouble(right.toString());
                    }
                    else if (p.fieldType.equals(DataTable.FieldType.Date))
                    {
                        return ((Date)left).equals((Date)right) || ((Date)left).before((Date)right);
                    }
                    else if (p.fieldType.equals(DataTable.FieldType.Time))
                    {
                        return ((Time)left).equals((Time)right) || ((Time)left).before((Time)right);
                    }
                    else
                    {
                        throw new RuntimeException("GLFilter : Calculate - Непознат тип данни за сравняване с <= "+p.fieldType.toString());
                    }
                }
                else if (p.operator.equals(">="))
                {
                    // Same type split as <=, with after in place of before for Date and Time.
                    if (p.fieldType.equals(DataTable.FieldType.Unknown) || p.fieldType.equals(DataTable.FieldType.String) || p.fieldType.equals(DataTable.FieldType.Memo) || p.fieldType.equals(DataTable.FieldType.Numeric) || p.fieldType.equals(DataTable.FieldType.Integer))
                    {
                        return Double.parseDouble(left.toString())>=Double.parseDouble(right.toString());
                    }
                    else if (p.fieldType.equals(DataTable.FieldType.Date))
                    {
                        return ((Date)left).equals((Date)right) || ((Date)left).after((Date)right);
                    }
                    else if (p.fieldType.equals(DataTable.FieldType.Time))
                    {
                        return ((Time)left).equals((Time)right) || ((Time)left).after((Time)right);
                    }
                    else
                    {
                        throw new RuntimeException("GLFilter : Calculate - Непознат тип данни за сравняване с >= "+p.fieldType.toString());
                    }
                }
                else if (p.operator.equals("<"))
                {
                    // Strict form of <=: equal dates or times give false.
                    if (p.fieldType.equals(DataTable.FieldType.Unknown) || p.fieldType.equals(DataTable.FieldType.String) || p.fieldType.equals(DataTable.FieldType.Memo) || p.fieldType.equals(DataTable.FieldType.Numeric) || p.fieldType.equals(DataTable.FieldType.Integer))
                    {
                        return Double.parseDouble(left.toString())<Double.parseDouble(right.toString());
                    }
                    else if (p.fieldType.equals(DataTable.FieldType.Date))
                    {
                        return ((Date)left).before((Date)right);
                    }
                    else if (p.fieldType.equals(DataTable.FieldType.Time))
                    {
                        return ((Time)left).before((Time)right);
                    }
                    else
                    {
                        throw new RuntimeException("GLFilter : Calculate - Непознат тип данни за сравняване с < "+p.fieldType.toString());
                    }
                }
                else if (p.operator.equals(">"))
                {
                    // Strict form of >=: equal dates or times give false.
                    if (p.fieldType.equals(DataTable.FieldType.Unknown) || p.fieldType.equals(DataTable.FieldType.String) || p.fieldType.equals(DataTable.FieldType.Memo) || p.fieldType.equals(DataTable.FieldType.Numeric) || p.fieldType.equals(DataTable.FieldType.Integer))
                    {
                        return Double.parseDouble(left.toString())>Double.parseDouble(right.toString());
                    }
                    else if (p.fieldType.equals(DataTable.FieldType.Date))
                    {
                        return ((Date)left).after((Date)right);
                    }
                    else if (p.fieldType.equals(DataTable.FieldType.Time))
                    {
                        return ((Time)left).after((Time)right);
                    }
                    else
                    {
                        throw new RuntimeException("GLFilter : Calculate - Непознат тип данни за сравняване с > "+p.fieldType.toString());
                    }
                }
                else
                {
                    throw new RuntimeException("GLFilter : GLFilterPrimitive : Неправилно зададено условие на филтър "+p.operator+" "+left.toString()+" "+right.toString());
                }
            }
            else
            {
                // Проверка на всички елементи
                if (children==null)
                {
                    // An inner node with no children comes from empty text, such as an empty
                    // filter or ().
                    throw new RuntimeException("GLFilter : GLFilterClause - Не са подадени условия");
                }
                // AND stops at the first false child and OR at the first true one; a null operator
                // takes the OR path.
                if ("AND".equals(operator))
                {
                    Iterator cursor=children.iterator();
                    boolean result=true;
                    while(result && cursor.hasNext())
                    {
                        FilterClause fc=(FilterClause)cursor.next();
                        result&=fc.matches(combo, row);
                    }
                    return result;
                }
                else
                {
                    Iterator cursor=children.iterator();
                    boolean result=false;
                    while(!result && cursor.hasNext())
                    {
                        FilterClause fc=(FilterClause)cursor.next();
                        result=fc.matches(combo, row);
                    }
                    return result;
                }
            }
        }
    }

    /**
     * One comparison. Each side is a pair of value and kind, "Field" or "Expression"; operator and
     * fieldType then choose the comparison in matches.
     */
    final class FilterPrimitive // Едно условие за филтъра
    {
        private FilterParser engine=FilterParser.this;
        Object[] left=new Object[2];
        Object[] right=new Object[2];
        String operator=null;
        DataTable.FieldType fieldType=DataTable.FieldType.Unknown;

        /**
         * primitive is a token from parseClause, so spaces outside quotes are already gone.
         */
        public FilterPrimitive(DataTable combo, String primitive)
        {
            // Two-character operators are tested first, since <= also contains < and =; the first
            // operator found in this order wins, so Qty<>5 is read as <> rather than <.
            if (primitive.contains("<>"))
            {
                operator="<>";
            }
            else if (primitive.contains("<="))
            {
                operator="<=";
            }
            else if (primitive.contains(">="))
            {
                operator=">=";
            }
            else if (primitive.contains("<"))
            {
                operator="<";
            }
            else if (primitive.contains(">"))
            {
                operator=">";
            }
            else if (primitive.contains("="))
            {
                operator="=";
            }
            else if (primitive.contains("~"))
            {
                operator="~";
            }
            else
            {
                throw new RuntimeException("GLFilter : GLFilterPrimitive - Неправилно зададено условие на филтър "+primitive);
            }

            // Инициализация
            left[0]=primitive.trim().substring(0, primitive.trim().indexOf(operator));
            // left is the text before the first occurrence of the operator, and right is the
            // trimmed text after it; Qty>=10 gives Qty and 10.
            right[0]=primitive.trim().substring(primitive.trim().indexOf(operator)+operator.length()).trim();

            // Разпределяне
            String fDef=left[0].toString();
            // A side whose whole text is a column name in combo.fields is read from the row and
            // sets fieldType to the column's type; when both sides are columns, the right one's
            // type is used.
            DataTable.FieldDef field=(DataTable.FieldDef)combo.fields.get(fDef);
            if (field!=null)
            {
                left[1]="Field";
                fieldType=field.type;
            }
            fDef=right[0].toString();
            field=(DataTable.FieldDef)combo.fields.get(fDef);
            if (field!=null)
            {
                right[1]="Field";
                fieldType=field.type;
            }
            // A literal loses one pair of enclosing apostrophes. Then NULL in any case, quoted or
            // not, becomes null, and any other text is converted to fieldType so that matches sees
            // the column's Java type. Text that Integer.valueOf, Double.valueOf, Date.valueOf or
            // Time.valueOf cannot read throws here and fails the whole filter call, and
            // Boolean.valueOf gives false for any text but true in any case. An empty side throws
            // at substring(0, 1).
            if (left[1]==null)
            {
                left[1]="Expression";
                // Премахни входните апострофи
                if ((left[0].toString().substring(0, 1).equals("'")) && (left[0].toString().substring(left[0].toString().length()-1)).equals("'"))
                {
                    left[0]=(left[0].toString().substring(1, left[0].toString().length()-1));
                }
                // Корегирай типа обекти
                if (left[0].toString().toUpperCase().equals("NULL"))
                {
                    left[0]=null;
                }
                else if (fieldType.equals(DataTable.FieldType.Unknown) || fieldType.equals(DataTable.FieldType.String) || fieldType.equals(DataTable.FieldType.Memo))
                {
                    left[0]=left[0].toString();
                }
                else if (fieldType.equals(DataTable.FieldType.Numeric))
                {
                    left[0]=Double.valueOf(left[0].toString());
                }
                else if (fieldType.equals(DataTable.FieldType.Integer))
                {
                    left[0]=Integer.valueOf(left[0].toString());
                }
                else if (fieldType.equals(DataTable.FieldType.Boolean))
                {
                    left[0]=Boolean.valueOf(left[0].toString());
                }
                else if (fieldType.equals(DataTable.FieldType.Date))
                {
                    left[0]=Date.valueOf(left[0].toString());
                }
                else if (fieldType.equals(DataTable.FieldType.Time))
                {
                    left[0]=Time.valueOf(left[0].toString());
                }
            }
            // Same conversion for the right side. With fieldType Unknown, as when neither side is
            // a column, both literals stay strings.
            if (right[1]==null)
            {
                right[1]="Expression";
                // Премахни входните апострофи
                if ((right[0].toString().substring(0, 1).equals("'")) && (right[0].toString().substring(right[0].toString().length()-1)).equals("'"))
                {
                    right[0]=(right[0].toString().substring(1, right[0].toString().length()-1));
                }
                // Корегирай типа обекти
                if (right[0].toString().toUpperCase().equals("NULL"))
                {
                    right[0]=null;
                }
                else if (fieldType.equals(DataTable.FieldType.Unknown) || fieldType.equals(DataTable.FieldType.String) || fieldType.equals(DataTable.FieldType.Memo))
                {
                    right[0]=right[0].toString();
                }
                else if (fieldType.equals(DataTable.FieldType.Numeric))
                {
                    right[0]=Double.valueOf(right[0].toString());
                }
                else if (fieldType.equals(DataTable.FieldType.Integer))
                {
                    right[0]=Integer.valueOf(right[0].toString());
                }
                else if (fieldType.equals(DataTable.FieldType.Boolean))
                {
                    right[0]=Boolean.valueOf(right[0].toString());
                }
                else if (fieldType.equals(DataTable.FieldType.Date))
                {
                    right[0]=Date.valueOf(right[0].toString());
                }
                else if (fieldType.equals(DataTable.FieldType.Time))
                {
                    right[0]=Time.valueOf(right[0].toString());
                }
            }
        }
    }
}
