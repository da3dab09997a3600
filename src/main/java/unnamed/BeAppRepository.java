/*
 * Reads and writes registered app rows through the beAppDao of a shared DaoSession. Each lookup
 * builds a greenDAO query and turns any exception into a null result, including the no-row and
 * several-row cases from uniqueOrThrow. findAll likewise returns an empty list instead of failing.
 * Only save and delete are synchronized.
 */
package unnamed;

import com.belveren.core.engine.database.dao.BeAppDao;

import java.util.ArrayList;
import java.util.List;

public final class BeAppRepository extends SessionAware<BeAppDao> {
	
	public BeAppRepository(DaoSession session) {
		super(session);
	}
	
	public synchronized void save(RegisteredBeApp appInfo) {
		// This uses insert, not insertOrReplace, so a row whose key already exists makes this call
		// throw.
		this.session.beAppDao.insert(appInfo);
	}
	
	public synchronized void delete(RegisteredBeApp appInfo) {
		this.session.beAppDao.delete(appInfo);
	}
	
	public RegisteredBeApp findById(long appId) {
		RegisteredBeApp app = null;
		
		try {
			app = (RegisteredBeApp) this.session.beAppDao.queryBuilder()
										.where(BeAppDao.Properties.Id.eq(Long.valueOf(appId)))
										.uniqueOrThrow();
		}
		catch(Exception e) {
			app = null;
		}
		
		return app;
	}
	
	public RegisteredBeApp findByPackageName(String appPackageName) {
		RegisteredBeApp app = null;
		
		try {
			app = (RegisteredBeApp) this.session.beAppDao.queryBuilder()
										.where(BeAppDao.Properties.PackageName.eq(appPackageName))
										.uniqueOrThrow();
		}
		catch(Exception e) {
			app = null;
		}
		
		return app;
	}
	
	/**
	 * Both conditions must match, so an id paired with another app's package name gives null.
	 */
	public RegisteredBeApp findByIdAndPackageName(long appId, String appPackageName) {
		RegisteredBeApp app = null;
		
		try {
			app = (RegisteredBeApp) this.session.beAppDao.queryBuilder()
										.where(	BeAppDao.Properties.Id.eq(Long.valueOf(appId)), 
												BeAppDao.Properties.PackageName.eq(appPackageName))
										.uniqueOrThrow();
		}
		catch(Exception e) {
			app = null;
		}
		
		return app;
	}

	public List<RegisteredBeApp> findAll() {
		List<RegisteredBeApp> apps = new ArrayList<RegisteredBeApp>();
		
		try {
			apps.addAll(this.session.beAppDao.loadAll());
		}
		catch(Exception e) {
		}
		
		return apps;
	}
	
}
