/*
 * Base for schema steps that add columns to existing SQLite tables. A subclass's migrate calls the
 * helpers here. Each helper builds an ALTER TABLE ... ADD statement from the table name, the
 * property's column name and a SQL type derived from the property's Java type. The database field
 * must be set before migrate runs.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import de.greenrobot.dao.Property;

/**
 * A database migration step that adds columns to existing tables
 */
public abstract class ColumnMigration {

	SQLiteDatabase database;

	public abstract void migrate();

	/**
	 * Booleans are stored as integers, so true becomes DEFAULT 1 and false becomes DEFAULT 0; for
	 * example ("Request", p, true) runs ALTER TABLE 'Request' ADD '<column>' INTEGER DEFAULT 1;
	 */
	public final void addColumnWithBooleanDefault(String table, Property property, boolean defaultValue) {
		addColumnWithDefault(table, property, defaultValue ? 1 : 0);
	}

	/**
	 * Columns added this way get DEFAULT -1 rather than NULL, so existing rows read back -1.
	 */
	public final void addColumn(String table, Property property) {
		addColumnWithDefault(table, property, -1);
	}

	private void addColumnWithDefault(String table, Property property, long defaultValue) {
		String defaultSql = String.valueOf(defaultValue);

		database.execSQL
				("ALTER TABLE '" + table + "' "
						+ "ADD '" + property.columnName + "' "
						+ sqlTypeOf(property.type)
						+ " DEFAULT " + defaultSql + ";");
	}

	/**
	 * There is no DEFAULT clause, so existing rows hold NULL in the new column.
	 */
	public final void addNullableColumn(String table, Property property) {
		database.execSQL
				("ALTER TABLE '" + table + "' "
						+ "ADD '" + property.columnName + "' "
						+ sqlTypeOf(property.type) + ";");
	}

	/**
	 * Compares canonical names, so boxed and primitive forms map alike: the integer kinds and Date
	 * map to INTEGER, String to TEXT, float and double to REAL, and byte[] to BLOB.
	 */
	private static String sqlTypeOf(Class type) {
		String javaType = type.getCanonicalName();
		String sqlType = null;

		if (javaType.equals(Boolean.class.getCanonicalName())
				|| javaType.equals(boolean.class.getCanonicalName())) {
			sqlType = "INTEGER";
		} else if (javaType.equals(Byte.class.getCanonicalName())
				|| javaType.equals(byte.class.getCanonicalName())) {
			sqlType = "INTEGER";
		} else if (javaType.equals(Short.class.getCanonicalName())
				|| javaType.equals(short.class.getCanonicalName())) {
			sqlType = "INTEGER";
		} else if (javaType.equals(Integer.class.getCanonicalName())
				|| javaType.equals(int.class.getCanonicalName())) {
			sqlType = "INTEGER";
		} else if (javaType.equals(Long.class.getCanonicalName())
				|| javaType.equals(long.class.getCanonicalName())) {
			sqlType = "INTEGER";
		} else if (javaType.equals(Date.class.getCanonicalName())) {
			sqlType = "INTEGER";
		} else if (javaType.equals(String.class.getCanonicalName())) {
			sqlType = "TEXT";
		} else if (javaType.equals(Double.class.getCanonicalName())
				|| javaType.equals(double.class.getCanonicalName())) {
			sqlType = "REAL";
		} else if (javaType.equals(Float.class.getCanonicalName())
				|| javaType.equals(float.class.getCanonicalName())) {
			sqlType = "REAL";
		} else if (javaType.equals(byte[].class.getCanonicalName())) {
			sqlType = "BLOB";
		}
		return sqlType;
	}
}
