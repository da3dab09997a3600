package unnamed;

import com.belveren.core.engine.database.dao.SmsSentDao;

public final class SmsSentStore extends SessionAware<SmsSentDao> {
	public SmsSentStore(DaoSession session) {
		super(session);
	}

	/**
	 * Find a specific sent message object by its id
	 * @param id the id of the sent message that is to be found
	 * @return the sent message with the specified id
	 */
	public final SmsSent findSmsSentById(long id) {
		return (SmsSent) session.smsSentDao.load(id);
	}
}
