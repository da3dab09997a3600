package unnamed;

import com.belveren.core.engine.database.dao.SmsReceivedDao;

import java.util.LinkedList;
import java.util.List;

public final class ConcatenatedSmsStore extends SessionAware<SmsReceivedDao> {
	public ConcatenatedSmsStore(DaoSession session) {
		super(session);
	}

	/**
	 * Stores the received part and looks up all stored parts of the same concatenated message.
	 * When every part up to the total is present, the parts are removed from the database and returned.
	 * @param entryPart the received message part
	 * @return the parts ordered by part, or null if the message is not complete yet
	 */
	public final List<SmsPart> findConcatenatedParts(SmsPart entryPart) {
		session.smsReceivedDao.insertInTx(new SmsPart[]{entryPart});
		List<SmsPart> messages = session.smsReceivedDao.queryBuilder()
				.where(SmsReceivedDao.Properties.ConcatenationId.eq(entryPart.concatenationId),
						SmsReceivedDao.Properties.ConcatenationTotal.eq(entryPart.concatenationTotal))
				.orderAsc(SmsReceivedDao.Properties.ConcatenationPart).list();

		// Builds the expected part characters from the alphabet up to and including the total. If
		// the total is the third character, the list holds the first three. A total missing from
		// the alphabet makes the whole alphabet expected.
		List<Character> targetParts = new LinkedList<Character>();
		for (Character part : CharTable.table) {
			if (part.equals(entryPart.concatenationTotal.charAt(0))) {
				targetParts.add(part);
				break;
			} else {
				targetParts.add(part);
			}
		}

		// Only the first character of each part is compared.
		for (SmsPart part : messages) {
			targetParts.remove(Character.valueOf(part.concatenationPart.charAt(0)));
		}

		if (targetParts.isEmpty()) {
			session.smsReceivedDao.deleteInTx(messages);
		} else {
			// An incomplete message leaves its stored parts in the database for the next call.
			messages = null;
		}

		return messages;
	}
}
