package unnamed;

import com.belveren.core.engine.database.dao.RequestDao;

public final class FallbackSmsMigration extends ColumnMigration {
	/**
	 * Add the fallback SMS timeout and fallback request columns to the {@code Request} table.
	 */
	@Override
	public final void migrate() {
		// Existing requests get -1 for the timeout and 0 for the fallback flag.
		addColumn("Request", RequestDao.Properties.FallbackSmsTimeout);
		addColumnWithBooleanDefault("Request", RequestDao.Properties.IsFallbackRequest, false);
	}
}
