package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.util.SparseArray;

/**
 * Handles database migration from oldVersion to newVersion
 */
public final class DatabaseMigrator implements SQLiteTransactionListener {
	@Override
	public final void onBegin() {
	}

	@Override
	public final void onCommit() {
	}

	@Override
	public final void onRollback() {
	}

	/**
	 * The key is the schema version a step upgrades to. Each instance is shared, and its database
	 * field is reassigned on every run.
	 */
	private static SparseArray<ColumnMigration> MIGRATIONS = new SparseArray<ColumnMigration>() {
		{
			put(2, new CreditsAndTimestampsMigration());
			put(3, new SpecificPhonenumberMigration());
			put(4, new UniqueRequestIdMigration());
			put(5, new UserChargeMigration());
			put(6, new BinarySmsMigration());
			put(7, new NativeConcatMigration());
			put(8, new RequestConnectivityMigration());
			put(9, new FallbackSmsMigration());
			put(10, new EncryptionColumnMigration());
		}
	};

	/**
	 * Run all update operations from oldVersion to newVersion inside a transaction
	 * @param db the database
	 * @param oldVersion from version
	 * @param newVersion to version
	 */
	public static void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.beginTransactionWithListener(new DatabaseMigrator());

		// Runs every step after oldVersion up to newVersion inclusive. For example, 5 to 8 runs
		// steps 6, 7 and 8. Versions with no entry are skipped.
		for (int version = oldVersion + 1; version <= newVersion; version++) {
			ColumnMigration migration = MIGRATIONS.get(version);

			if (migration != null) {
				migration.database = db;
				migration.migrate();
			}
		}

		// Marking the transaction successful before endTransaction makes all the steps commit
		// together.
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
