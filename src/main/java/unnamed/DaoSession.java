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

/**
 * Holds one DAO instance per entity, each with its own copy of the DAO configuration.
 */
public final class DaoSession extends aqt {

    private final arb messageIdDaoConfig;
    private final arb destinationProviderDaoConfig;
    private final arb originProviderDaoConfig;
    private final arb beAppDaoConfig;
    private final arb userDaoConfig;
    private final arb smsSentDaoConfig;
    private final arb concatenationIdDaoConfig;
    private final arb requestDaoConfig;
    private final arb smsReceivedDaoConfig;

    public final MessageIdDao messageIdDao;
    public final DestinationProviderDao destinationProviderDao;
    public final OriginProviderDao originProviderDao;
    public final BeAppDao beAppDao;
    public final UserDao userDao;
    public final SmsSentDao smsSentDao;
    public final ConcatenationIdDao concatenationIdDao;
    public final RequestDao requestDao;
    public final SmsReceivedDao smsReceivedDao;

    public DaoSession(SQLiteDatabase db, ara type, Map<Class<? extends aqr<?, ?>>, arb> daoConfigMap) {
        super(db);

        messageIdDaoConfig = daoConfigMap.get(MessageIdDao.class).a();
        messageIdDaoConfig.a(type);
        destinationProviderDaoConfig = daoConfigMap.get(DestinationProviderDao.class).a();
        destinationProviderDaoConfig.a(type);
        originProviderDaoConfig = daoConfigMap.get(OriginProviderDao.class).a();
        originProviderDaoConfig.a(type);
        beAppDaoConfig = daoConfigMap.get(BeAppDao.class).a();
        beAppDaoConfig.a(type);
        userDaoConfig = daoConfigMap.get(UserDao.class).a();
        userDaoConfig.a(type);
        smsSentDaoConfig = daoConfigMap.get(SmsSentDao.class).a();
        smsSentDaoConfig.a(type);
        concatenationIdDaoConfig = daoConfigMap.get(ConcatenationIdDao.class).a();
        concatenationIdDaoConfig.a(type);
        requestDaoConfig = daoConfigMap.get(RequestDao.class).a();
        requestDaoConfig.a(type);
        smsReceivedDaoConfig = daoConfigMap.get(SmsReceivedDao.class).a();
        smsReceivedDaoConfig.a(type);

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
        a(MessageId.class, messageIdDao);
        a(Config.class, destinationProviderDao);
        a(RuleEntity.class, originProviderDao);
        a(AppInfo2.class, beAppDao);
        a(AppDetail.class, userDao);
        a(SmsSent.class, smsSentDao);
        a(ConcatenationId.class, concatenationIdDao);
        a(RequestRecord.class, requestDao);
        a(SmsPart.class, smsReceivedDao);
    }
    
    public final void clear() {
        messageIdDaoConfig.b().a();
        destinationProviderDaoConfig.b().a();
        originProviderDaoConfig.b().a();
        beAppDaoConfig.b().a();
        userDaoConfig.b().a();
        smsSentDaoConfig.b().a();
        concatenationIdDaoConfig.b().a();
        requestDaoConfig.b().a();
        smsReceivedDaoConfig.b().a();
    }

}
