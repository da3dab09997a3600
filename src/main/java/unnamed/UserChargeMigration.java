package unnamed;

import com.belveren.core.engine.database.dao.UserDao;

public final class UserChargeMigration extends ColumnMigration {
	/**
	 * Add the charge column to the User table.
	 */
	@Override
	public final void migrate() {
		// addColumn uses default -1, so existing users read -1.
		addColumn("User", UserDao.Properties.Charge);
	}
}
