package unnamed;

import com.belveren.core.engine.database.dao.DestinationProviderDao;
import com.belveren.core.engine.database.dao.OriginProviderDao;
import com.belveren.core.engine.database.dao.RequestDao;

public final class BinarySmsMigration extends ColumnMigration {
	/**
	 * Add binary SMS enabled columns to the {@code DestinationProvider}, {@code OriginProvider} and {@code Request} tables.
	 */
	@Override
	public final void migrate() {
		// All three columns default to 0, so existing rows read as disabled.
		addColumnWithBooleanDefault("DestinationProvider", DestinationProviderDao.Properties.BinarySmsEnabled, false);
		addColumnWithBooleanDefault("OriginProvider", OriginProviderDao.Properties.BinarySmsEnabled, false);
		addColumnWithBooleanDefault("Request", RequestDao.Properties.SpecificPhonenumberBinaryEnabled, false);
	}
}
