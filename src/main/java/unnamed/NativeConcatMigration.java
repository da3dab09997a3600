package unnamed;

import com.belveren.core.engine.database.dao.DestinationProviderDao;
import com.belveren.core.engine.database.dao.OriginProviderDao;

public final class NativeConcatMigration extends ColumnMigration {
	/**
	 * Add native concatenation columns to the {@code DestinationProvider} and {@code OriginProvider} tables.
	 */
	@Override
	public final void migrate() {
		// Both columns default to 0, so existing providers read as disabled.
		addColumnWithBooleanDefault("DestinationProvider", DestinationProviderDao.Properties.NativeConcatEnabled, false);
		addColumnWithBooleanDefault("OriginProvider", OriginProviderDao.Properties.NativeConcatEnabled, false);
	}
}
