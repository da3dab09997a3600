/*
 * Builds one DAO per entity table for a single greenDAO session over an open SQLiteDatabase. The
 * constructor clones each DaoConfig from the master's shared map and gives each clone an identity
 * scope of the requested type. It then creates the DAO over that clone and registers each entity
 * class with its DAO. That registration lets the generic AbstractDaoSession methods route an
 * entity to the right DAO. clear empties the nine identity caches without touching the database.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.belveren.core.engine.database.dao.BeAppDao;
import com.belveren.core.engine.database.dao.ConcatenationIdDao;
import com.belveren.core.engine.database.dao.DestinationProviderDao;
import com.belveren.core.engine.database.dao.MessageIdDao;
import com.belveren.core.engine.database.dao.OriginProviderDao;
import com.belveren.core.engine.database.dao.RequestDao;
import com.belveren.core.engine.database.dao.SmsReceivedDao;
import com.belveren.core.engine.database.dao.SmsSentDao;
import com.belveren.core.engine.database.dao.UserDao;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO instance per entity, each with its own copy of the DAO configuration.
 */
public final class DaoSession extends AbstractDaoSession {

    /**
     * Each session clones and then initialises its own configs, so entity identity caches are not
     * shared between sessions built from the same map.
     */
    private final DaoConfig messageIdDaoConfig;
    private final DaoConfig destinationProviderDaoConfig;
    private final DaoConfig originProviderDaoConfig;
    private final DaoConfig beAppDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig smsSentDaoConfig;
    private final DaoConfig concatenationIdDaoConfig;
    private final DaoConfig requestDaoConfig;
    private final DaoConfig smsReceivedDaoConfig;

    /**
     * These are public so repositories such as BeAppRepository can reach a table's DAO directly
     * through the session.
     */
    public final MessageIdDao messageIdDao;
    public final DestinationProviderDao destinationProviderDao;
    public final OriginProviderDao originProviderDao;
    public final BeAppDao beAppDao;
    public final UserDao userDao;
    public final SmsSentDao smsSentDao;
    public final ConcatenationIdDao concatenationIdDao;
    public final RequestDao requestDao;
    public final SmsReceivedDao smsReceivedDao;

    /**
     * daoConfigMap must hold an entry for all nine DAO classes. A missing entry makes get return
     * null, and the clone call then throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each clone gets its scope before any DAO is built, because the DAO constructors below
        // take the finished config.
        messageIdDaoConfig = daoConfigMap.get(MessageIdDao.class).clone();
        messageIdDaoConfig.initIdentityScope(type);
        destinationProviderDaoConfig = daoConfigMap.get(DestinationProviderDao.class).clone();
        destinationProviderDaoConfig.initIdentityScope(type);
        originProviderDaoConfig = daoConfigMap.get(OriginProviderDao.class).clone();
        originProviderDaoConfig.initIdentityScope(type);
        beAppDaoConfig = daoConfigMap.get(BeAppDao.class).clone();
        beAppDaoConfig.initIdentityScope(type);
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);
        smsSentDaoConfig = daoConfigMap.get(SmsSentDao.class).clone();
        smsSentDaoConfig.initIdentityScope(type);
        concatenationIdDaoConfig = daoConfigMap.get(ConcatenationIdDao.class).clone();
        concatenationIdDaoConfig.initIdentityScope(type);
        requestDaoConfig = daoConfigMap.get(RequestDao.class).clone();
        requestDaoConfig.initIdentityScope(type);
        smsReceivedDaoConfig = daoConfigMap.get(SmsReceivedDao.class).clone();
        smsReceivedDaoConfig.initIdentityScope(type);

        // Passing this lets each DAO reach the session that owns it.
        messageIdDao = new MessageIdDao(messageIdDaoConfig, this);
        destinationProviderDao = new DestinationProviderDao(destinationProviderDaoConfig, this);
        originProviderDao = new OriginProviderDao(originProviderDaoConfig, this);
        beAppDao = new BeAppDao(beAppDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        smsSentDao = new SmsSentDao(smsSentDaoConfig, this);
        concatenationIdDao = new ConcatenationIdDao(concatenationIdDaoConfig, this);
        requestDao = new RequestDao(requestDaoConfig, this);
        smsReceivedDao = new SmsReceivedDao(smsReceivedDaoConfig, this);

        // map each entity class to its DAO
        registerDao(MessageId.class, messageIdDao);
        registerDao(DestinationProvider.class, destinationProviderDao);
        registerDao(OriginProvider.class, originProviderDao);
        // Entity and DAO names do not always match: RegisteredBeApp goes to beAppDao,
        // RequestRecord to requestDao and SmsPart to smsReceivedDao.
        registerDao(RegisteredBeApp.class, beAppDao);
        registerDao(User.class, userDao);
        registerDao(SmsSent.class, smsSentDao);
        registerDao(ConcatenationId.class, concatenationIdDao);
        registerDao(RequestRecord.class, requestDao);
        registerDao(SmsPart.class, smsReceivedDao);
    }
    
    /**
     * Only the in-memory identity caches are emptied and all rows stay in the database. Later
     * loads read the rows from SQLite again instead of returning cached objects.
     */
    public final void clear() {
        messageIdDaoConfig.getIdentityScope().clear();
        destinationProviderDaoConfig.getIdentityScope().clear();
        originProviderDaoConfig.getIdentityScope().clear();
        beAppDaoConfig.getIdentityScope().clear();
        userDaoConfig.getIdentityScope().clear();
        smsSentDaoConfig.getIdentityScope().clear();
        concatenationIdDaoConfig.getIdentityScope().clear();
        requestDaoConfig.getIdentityScope().clear();
        smsReceivedDaoConfig.getIdentityScope().clear();
    }

}
