package unnamed;

import com.belveren.core.engine.database.dao.BeAppDao;

import java.util.ArrayList;
import java.util.List;

public final class BeAppRepository extends SessionAware<BeAppDao> {
	
	public BeAppRepository(DaoSession session) {
		super(session);
	}
	
	public synchronized void save(AppInfo2 appInfo) {
		this.session.beAppDao.d(appInfo);
	}
	
	public synchronized void delete(AppInfo2 appInfo) {
		this.session.beAppDao.f(appInfo);
	}
	
	public AppInfo2 findById(long appId) {
		AppInfo2 app = null;
		
		try {
			app = (AppInfo2) this.session.beAppDao.g()
										.a(BeAppDao.Properties.Id.a(Long.valueOf(appId)))
										.g();
		}
		catch(Exception e) {
			app = null;
		}
		
		return app;
	}
	
	public AppInfo2 findByPackageName(String appPackageName) {
		AppInfo2 app = null;
		
		try {
			app = (AppInfo2) this.session.beAppDao.g()
										.a(BeAppDao.Properties.PackageName.a((Object) appPackageName))
										.g();
		}
		catch(Exception e) {
			app = null;
		}
		
		return app;
	}
	
	public AppInfo2 findByIdAndPackageName(long appId, String appPackageName) {
		AppInfo2 app = null;
		
		try {
			app = (AppInfo2) this.session.beAppDao.g()
										.a(	BeAppDao.Properties.Id.a(Long.valueOf(appId)), 
												BeAppDao.Properties.PackageName.a((Object) appPackageName))
										.g();
		}
		catch(Exception e) {
			app = null;
		}
		
		return app;
	}

	public List<AppInfo2> findAll() {
		List<AppInfo2> apps = new ArrayList<AppInfo2>();
		
		try {
			apps.addAll(this.session.beAppDao.e());
		}
		catch(Exception e) {
		}
		
		return apps;
	}
	
}
