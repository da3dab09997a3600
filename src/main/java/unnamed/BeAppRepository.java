package unnamed;

import com.belveren.core.engine.database.dao.BeAppDao;

import java.util.ArrayList;
import java.util.List;

public final class BeAppRepository extends SessionAware<BeAppDao> {
	
	public BeAppRepository(DaoSession session) {
		super(session);
	}
	
	public synchronized void save(AppInfo2 appInfo) {
		this.session.beAppDao.insert(appInfo);
	}
	
	public synchronized void delete(AppInfo2 appInfo) {
		this.session.beAppDao.delete(appInfo);
	}
	
	public AppInfo2 findById(long appId) {
		AppInfo2 app = null;
		
		try {
			app = (AppInfo2) this.session.beAppDao.queryBuilder()
										.where(BeAppDao.Properties.Id.eq(Long.valueOf(appId)))
										.uniqueOrThrow();
		}
		catch(Exception e) {
			app = null;
		}
		
		return app;
	}
	
	public AppInfo2 findByPackageName(String appPackageName) {
		AppInfo2 app = null;
		
		try {
			app = (AppInfo2) this.session.beAppDao.queryBuilder()
										.where(BeAppDao.Properties.PackageName.eq((Object) appPackageName))
										.uniqueOrThrow();
		}
		catch(Exception e) {
			app = null;
		}
		
		return app;
	}
	
	public AppInfo2 findByIdAndPackageName(long appId, String appPackageName) {
		AppInfo2 app = null;
		
		try {
			app = (AppInfo2) this.session.beAppDao.queryBuilder()
										.where(	BeAppDao.Properties.Id.eq(Long.valueOf(appId)), 
												BeAppDao.Properties.PackageName.eq((Object) appPackageName))
										.uniqueOrThrow();
		}
		catch(Exception e) {
			app = null;
		}
		
		return app;
	}

	public List<AppInfo2> findAll() {
		List<AppInfo2> apps = new ArrayList<AppInfo2>();
		
		try {
			apps.addAll(this.session.beAppDao.loadAll());
		}
		catch(Exception e) {
		}
		
		return apps;
	}
	
}
