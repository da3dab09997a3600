package unnamed;

import com.belveren.core.engine.database.dao.RequestDao;
import com.belveren.core.engine.database.dao.UserDao;

public final class CreditsAndTimestampsMigration extends ColumnMigration {
	/**
	 * Add the credits validity date column for users and the time stamp columns for the different request states.
	 */
	@Override
	public final void migrate() {
		// No default is given, so rows that already exist hold NULL in all five new columns.
		addNullableColumn("User", UserDao.Properties.CreditsValidityDate);
		addNullableColumn("Request", RequestDao.Properties.BeCoreSentTime);
		addNullableColumn("Request", RequestDao.Properties.BeCoreCompiledTime);
		addNullableColumn("Request", RequestDao.Properties.BeCoreReceivedTime);
		addNullableColumn("Request", RequestDao.Properties.BeAppCreatedTime);
	}
}
