/*
 * Loads the settings of one analysis code from the database: a first query reads its type, sort
 * method, order field, template and two usage flags, then, for each flag that is set, a further
 * query lists the extra columns it adds. Each column becomes a Field that maps a textual type code
 * to a DataTable.FieldType. Fields are kept in a map by name and also joined into a comma-led name
 * list. All work happens in the constructor, so an instance is complete once built. Every query
 * goes through a statically invoked method loaded by reflection, which returns a Cursor.
 */
package app.ui;

import android.database.Cursor;

import java.util.HashMap;

@SuppressWarnings("all")
public final class AnalysisLoader
{

	/**
	 * Stays null when the first query returns no row; otherwise holds the constructor argument.
	 */
	public String code;
	public AnalysisType type;
	public SortMethod method;
	/**
	 * Null when the joined order field is SQL NULL; otherwise the column name prefixed with
	 * pokskl_.
	 */
	public String orderField;
	public String template;
	private boolean useInSkl;
	private boolean useInDok;
	/**
	 * Built by appending a comma plus each name, so it starts with a comma, e.g.
	 * ",pokskl_a,pokskl_b". It stays empty when no rows match.
	 */
	public String sklFieldList = "";
	private String dokFieldList = "";
	/**
	 * Replaced by a fresh map when the skl flag is set and by null when it is not, so readers must
	 * allow for null.
	 */
	public HashMap<String, Field> sklFields = new HashMap<String, Field>();
	private HashMap<String, Field> dokFields = new HashMap<String, Field>();

	public final class Field
	{
		private AnalysisLoader owner = AnalysisLoader.this;
		public String name;
		public DataTable.FieldType dataType;
		private String sectionCode;
		/**
		 * Gets -1 for non-String types and for a String with no length, and stays null for Integer
		 * and Numeric, which keep sectionCode instead.
		 */
		private Integer length;

		/**
		 * Matches the type code case-insensitively against both short and SQL names. A null code
		 * throws NullPointerException, and an unrecognised one throws RuntimeException.
		 */
		public Field(String name, String dataType, String length,
				String sectionCode) {
			this.name = name;
			// set FieldType
			if (dataType.toString().equalsIgnoreCase("S")
					|| dataType.toString().equalsIgnoreCase("nvarchar")
					|| dataType.toString().equalsIgnoreCase("varchar")
					|| dataType.toString().equalsIgnoreCase("char")) {
				this.dataType = DataTable.FieldType.String;
			} else if (dataType.toString().equalsIgnoreCase("M")
					|| dataType.toString().equalsIgnoreCase("text")) {
				this.dataType = DataTable.FieldType.Memo;
			} else if (dataType.toString().equalsIgnoreCase("I")
					|| dataType.toString().equalsIgnoreCase("INTEGER")) {
				this.dataType = DataTable.FieldType.Integer;
			} else if (dataType.toString().equalsIgnoreCase("N")
					|| dataType.toString().equalsIgnoreCase("NUMERIC")) {
				this.dataType = DataTable.FieldType.Numeric;
			} else if (dataType.toString().equalsIgnoreCase("D")
					|| dataType.toString().equalsIgnoreCase("DATE")) {
				this.dataType = DataTable.FieldType.Date;
			} else if (dataType.toString().equalsIgnoreCase("T")
					|| dataType.toString().equalsIgnoreCase("TIME")) {
				this.dataType = DataTable.FieldType.Time;
			} else if (dataType.toString().equalsIgnoreCase("DT")) {
				this.dataType = DataTable.FieldType.DateTime;
			} else if (dataType.toString().equalsIgnoreCase("B")
					|| dataType.toString().equalsIgnoreCase("BOOLEAN")
					|| dataType.toString().equalsIgnoreCase("bit")) {
				this.dataType = DataTable.FieldType.Boolean;
			} else if (dataType.toString().equalsIgnoreCase("G")
					|| dataType.toString().equalsIgnoreCase("BYTEA")
					|| dataType.toString().equalsIgnoreCase("BYTE[]")) {
				this.dataType = DataTable.FieldType.Bytea;
			} else {
				throw new RuntimeException(
						"GLDataTable : GLField : setFieldType - Непознат FieldType "
								+ dataType.toString());
			}

			// Only Integer and Numeric keep sectionCode. A String with a length parses it, e.g.
			// "40" gives 40, and a non-numeric length throws NumberFormatException.
			if (this.dataType.equals(DataTable.FieldType.Integer)
					|| this.dataType.equals(DataTable.FieldType.Numeric)) {
				this.sectionCode = sectionCode;
			} else if (this.dataType.equals(DataTable.FieldType.String)
					&& length != null) {
				this.length = Integer.valueOf(length.toString());
			} else {
				this.length = -1;
			}
		}
	}

	public AnalysisLoader(String analCode0) throws Throwable
	{
		Cursor cursor;
		try
		{
			// Method.invoke wraps anything the called method throws, so the catch rethrows the
			// cause to pass on the original error.
			cursor = (Cursor) ReflectionLoader.forName("prn.\u025f")
					.getMethod("\u02ce", String.class)
					.invoke(null, "select a.bibanal_type,a.bibmetod,coalesce(b.sysfieldshapkakod,b.namefield) as orderbyfield,a.bibanal_template,a.bibanal_isuseinskl,a.bibanal_isuseindok from bibanal a left join sysshapka b on (a.sysshapka_c=b.sysshapka_c) where a.bibanal_c='"
					+ analCode0 + "'");
		} catch (Throwable e)
		{
			throw e.getCause();
		}
		// With no row, every setting keeps its initial value (code null, empty maps and lists) and
		// only the cursor is closed.
		if (cursor.moveToFirst())
		{
			code = analCode0;
			// The comparison is case-sensitive. Any value other than Default or Partida aborts
			// construction with RuntimeException, and a null column value fails with
			// NullPointerException.
			if (cursor.getString(cursor.getColumnIndex("bibanal_type"))
					.equals("Default"))
			{
				type = AnalysisType.Default;
			}
			else if (cursor.getString(cursor.getColumnIndex("bibanal_type"))
					.equals("Partida"))
			{
				type = AnalysisType.Partida;
			}
			else
			{
				throw new RuntimeException(
						"Anal : Create - Непознат тип аналитичност "
								+ cursor.getString(cursor
										.getColumnIndex("bibanal_type")));
			}
			// Same strict matching for the four sort method names; anything else throws.
			if (cursor.getString(cursor.getColumnIndex("bibmetod")).equals(
					"Choice"))
			{
				method = SortMethod.Choice;
			}
			else if (cursor.getString(cursor.getColumnIndex("bibmetod")).equals(
					"Good"))
			{
				method = SortMethod.Good;
			}
			else if (cursor.getString(cursor.getColumnIndex("bibmetod")).equals(
					"FirstFirst"))
			{
				method = SortMethod.FirstFirst;
			}
			else if (cursor.getString(cursor.getColumnIndex("bibmetod")).equals(
					"LastFirst"))
			{
				method = SortMethod.LastFirst;
			}
			else
			{
				throw new RuntimeException(
						"Anal : Create - Непознат метод за аналитичност "
								+ cursor.getString(cursor
										.getColumnIndex("bibmetod")));
			}
			// Type 0 is Cursor.FIELD_TYPE_NULL, so a missing order field yields null; e.g. a value
			// of "price" becomes "pokskl_price".
			orderField = (int) cursor.getType(cursor
					.getColumnIndex("orderbyfield")) == 0 ? null : "pokskl_"
					+ cursor.getString(cursor.getColumnIndex("orderbyfield"));
			this.template = cursor.getString(cursor
					.getColumnIndex("bibanal_template"));
			// Any positive stored integer counts as true, for both flags.
			this.useInSkl = cursor
					.getInt(cursor.getColumnIndex("bibanal_isuseinskl")) > 0;
			this.useInDok = cursor
					.getInt(cursor.getColumnIndex("bibanal_isuseindok")) > 0;

			if (this.useInSkl) {
				this.sklFields = new HashMap<String, Field>();
				Cursor recordSet;
				try {
					// Returns only setup rows whose reknamefield is syskodandname or sysfreefield
					// and that have a matching sys_tabexfields entry for bibpocket_doksklnal_anal,
					// with names already prefixed by pokskl_.
					recordSet = (Cursor) ReflectionLoader.forName("prn.\u025f")
							.getMethod("\u02ce", String.class)
							.invoke(null, "select 'pokskl_'||coalesce(b.sysfieldshapkakod,b.namefield) as namefield,c.fieldtype,c.sysraz_c,c.length "
									+ "  FROM bibanal_setup a "
									+ "  join sysshapka b on (a.sysshapka_c=b.sysshapka_c and a.reknamefield in ('syskodandname','sysfreefield')) "
									+ "  join sys_tabexfields c on ('pokskl_'||coalesce(b.sysfieldshapkakod,b.namefield)=c.namefield and c.nametable='bibpocket_doksklnal_anal') "
									+ " WHERE a.bibanal_c='" + analCode0 + "'");
				} catch (Throwable e) {
					throw e.getCause();
				}
				// moveToNext from the start position before the first row visits every row. A
				// repeated name overwrites its map entry but appears twice in the list.
				while (recordSet.moveToNext()) {
					this.sklFieldList += ","
							+ recordSet.getString(recordSet
									.getColumnIndex("namefield"));
					this.sklFields.put(
							recordSet.getString(recordSet
									.getColumnIndex("namefield")),
							new Field(recordSet.getString(recordSet
									.getColumnIndex("namefield")),
									recordSet.getString(recordSet
											.getColumnIndex("fieldtype")),
									recordSet.getString(recordSet
											.getColumnIndex("length")),
									recordSet.getString(recordSet
											.getColumnIndex("sysraz_c"))));
				}
				recordSet.close();
			} else {
				this.sklFields = null;
			}

			if (this.useInDok) {
				this.dokFields = new HashMap<String, Field>();
				Cursor recordSet;
				try {
					// Same as the skl query, but uses the pokdok_ prefix and the dokdokizpp table.
					recordSet = (Cursor) ReflectionLoader.forName("prn.\u025f")
							.getMethod("\u02ce", String.class)
							.invoke(null, "select 'pokdok_'||coalesce(b.sysfieldshapkakod,b.namefield) as namefield,c.fieldtype,c.sysraz_c,c.length "
									+ "  FROM bibanal_setup a "
									+ "  join sysshapka b on (a.sysshapka_c=b.sysshapka_c and a.reknamefield in ('syskodandname','sysfreefield')) "
									+ "  join sys_tabexfields c on ('pokdok_'||coalesce(b.sysfieldshapkakod,b.namefield)=c.namefield and c.nametable='dokdokizpp') "
									+ " WHERE a.bibanal_c='" + analCode0 + "'");
				} catch (Throwable e) {
					throw e.getCause();
				}
				while (recordSet.moveToNext()) {
					this.dokFieldList += ","
							+ recordSet.getString(recordSet
									.getColumnIndex("namefield"));
					this.dokFields.put(
							recordSet.getString(recordSet
									.getColumnIndex("namefield")),
							new Field(recordSet.getString(recordSet
									.getColumnIndex("namefield")),
									recordSet.getString(recordSet
											.getColumnIndex("fieldtype")),
									recordSet.getString(recordSet
											.getColumnIndex("length")),
									recordSet.getString(recordSet
											.getColumnIndex("sysraz_c"))));
				}
				recordSet.close();
			} else {
				this.dokFields = null;
			}
		}
		cursor.close();
	}


	/**
	 * Each constant carries an int code equal to its position: Default 0, Partida 1.
	 */
	public enum AnalysisType
	{
		Default(0), Partida(1);

		private int code;

		AnalysisType(int code0)
		{
			code = code0;
		}
	}

	/**
	 * Codes follow declaration order, from Choice 0 to LastFirst 3.
	 */
	public enum SortMethod
	{
		Choice(0), Good(1), FirstFirst(2), LastFirst(3);

		private int code;

		SortMethod(int code0)
		{
			this.code = code0;
		}
	}
}
