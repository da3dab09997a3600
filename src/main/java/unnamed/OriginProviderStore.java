/*
 * Keeps the origin-provider table in step with a given list, deleting every row before inserting
 * the new ones. Both methods are synchronized on the store, so a read through the same store
 * cannot fall between the delete and the insert.
 */
package unnamed;

import com.belveren.core.engine.database.dao.OriginProviderDao;

import java.util.List;

public final class OriginProviderStore extends SessionAware<OriginProviderDao> {
	public OriginProviderStore(DaoSession session) {
		super(session);
	}

	public final synchronized void replaceOriginProviders(List<OriginProvider> providers) {
		session.originProviderDao.deleteAll();
		session.originProviderDao.insertInTx(providers);
	}

	public final synchronized List<OriginProvider> getOriginProviders() {
		return session.originProviderDao.loadAll();
	}
}
