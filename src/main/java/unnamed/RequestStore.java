package unnamed;

import android.content.Context;

import com.belveren.core.engine.database.dao.RequestDao;

import java.util.ArrayList;
import java.util.List;

public final class RequestStore extends SessionAware<RequestDao> {
	public RequestStore(DaoSession session) {
		super(session);
	}


	/**
	 * Stores the request status code and message on the request, then clears the session caches
	 * @param request the request the code has been received for
	 * @param code the request status code received from the server
	 * @param description the description of the request status
	 */
	public final void updateStatus(RequestRecord request, short code, String description) {
		// Any exception is printed and swallowed, so the caller cannot tell if the status was
		// stored.
		try {
			// A null request skips the update, but the caches are still cleared.
			if (request != null) {
				request.requestStatusCode = code;
				request.requestStatusMessage = description;
				session.requestDao.update(request);
			}
			session.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Find a specific request by its id
	 * @param id the id of the request that is to be found
	 * @return the request with the specified id
	 */
	public final RequestRecord findRequestById(long id) {
		// No exception handling here, unlike the other lookups, so failures reach the caller.
		return (RequestRecord) session.requestDao.load(id);
	}

	/**
	 * Find a specific request by its message id
	 * @param messageId the message id of the request to be found
	 * @return the request with the specified message id
	 */
	public final RequestRecord findRequestByMessageId(short messageId) {
		RequestRecord request = null;
		try {
			// On any exception the stack trace is printed and null is returned, the same as no
			// match.
			request = (RequestRecord) session.requestDao.queryBuilder().where(RequestDao.Properties.MessageId.eq(Short.valueOf(messageId))).orderDesc(RequestDao.Properties.BeCoreSentTime).limit(1).unique();
			session.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return request;
	}

	/**
	 * Find the request with the given unique identifier, filtered on its status code
	 * @param uniqueIdentifier the unique request identifier of the request
	 * @return the matching request, or null
	 */
	public final RequestRecord findRequestByUniqueIdentifier(String uniqueIdentifier) {
		RequestRecord request = null;
		try {
			// Only records whose status code passes both checks, against 10 and 7, can match.
			// Errors yield null.
			request = (RequestRecord) session.requestDao.queryBuilder().where(RequestDao.Properties.UniqueRequestIdentifier.eq(uniqueIdentifier), RequestDao.Properties.StatusCode.lt(Short.valueOf((short) 10)), RequestDao.Properties.StatusCode.notEq(Short.valueOf((short) 7))).limit(1).unique();
			session.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return request;
	}

	/**
	 * The requests one Be-App sent, newest first, as RequestProvider lists them.
	 * @param packageName the Be-App's package
	 * @return its requests
	 */
	public static List<AppRequest> getRequests(Context context, String packageName) {
		List<AppRequest> requests = new ArrayList<AppRequest>();
		CursorList<AppRequest> all = RequestLoader.loadRequests(context, "sentDate DESC");
		if (all != null) {
			for (AppRequest request : all) {
				if (packageName.equals(request.getPackageName())) {
					requests.add(request);
				}
			}
			all.close();
		}
		return requests;
	}
}
