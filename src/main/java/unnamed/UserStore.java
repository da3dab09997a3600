package unnamed;

import com.belveren.core.engine.database.dao.UserDao;
import com.belveren.core.provider.UserProvider;

public final class UserStore extends SessionAware<UserDao> {
	public UserStore(DaoSession session) {
		super(session);
	}

	/**
	 * Return the active user
	 * @return the active user
	 */
	public final synchronized User getActiveUser() {
		User user = null;

		// Any exception from the query gives null, the same result as no active user.
		try {
			user = (User) session.userDao.queryBuilder()
					.where(UserDao.Properties.Active.eq(true))
					.uniqueOrThrow();
		} catch (Exception e) {
			// treated as no active user
		}

		return user;
	}

	public final synchronized void insertUser(User user) {

		// The id is set before UserValues is built from this user.
		user.id = session.userDao.insert(user);
		UserValues values = new UserValues(user);
		UserProvider.insertUser(BeBoundApp.instance.application, values);
	}

	public final synchronized void updateUser(User user) {
		session.userDao.update(user);
		// Only credits and phone number go to the provider, matched on the userId row.
		UserValues values = new UserValues().setCredits(user.credits).setPhoneNumber(user.phoneNumber);
		UserProvider.updateUsers(
				BeBoundApp.instance.application,
				values,
				"userId = ?",
				new String[]{String.valueOf(user.id)});
	}

	/**
	 * Return a user by id
	 * @param serverId the user's id
	 * @return the requested user found by serverId
	 */
	public final synchronized User getUserByServerId(long serverId) {
		User user = null;

		// Query errors give null, the same as no matching user.
		try {
			user = (User) session.userDao.queryBuilder()
					.where(UserDao.Properties.ServerId.eq(serverId))
					.uniqueOrThrow();
		} catch (Exception e) {
			// treated as no matching user
		}

		return user;
	}


}
