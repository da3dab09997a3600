package unnamed;

import com.belveren.core.engine.database.dao.RequestDao;

public final class RequestConnectivityMigration extends ColumnMigration {
	/**
	 * Add the request connectivity column to the {@code Request} table.
	 */
	@Override
	public final void migrate() {
		// addColumn uses default -1, so existing requests read -1.
		addColumn("Request", RequestDao.Properties.RequestConnectivity);
	}
}
