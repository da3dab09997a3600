package unnamed;

import com.belveren.core.engine.database.dao.RequestDao;

public final class EncryptionColumnMigration extends ColumnMigration {
	/**
	 * Add the encryption enabled column to the Request table, defaulting to true.
	 */
	@Override
	public final void migrate() {
		// Existing rows get 1, so older requests read as encryption enabled.
		addColumnWithBooleanDefault("Request", RequestDao.Properties.EncryptionEnabled, true);
	}
}
