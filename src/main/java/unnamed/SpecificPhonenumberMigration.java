package unnamed;

import com.belveren.core.engine.database.dao.RequestDao;

public final class SpecificPhonenumberMigration extends ColumnMigration {
	/**
	 * Add the specific phone number column to the Request table.
	 */
	@Override
	public final void migrate() {
		// No default is given, so existing requests hold NULL here.
		addNullableColumn("Request", RequestDao.Properties.SpecificPhonenumber);
	}
}
