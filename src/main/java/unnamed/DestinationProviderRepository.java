package unnamed;

import com.belveren.core.engine.database.dao.DestinationProviderDao;

import java.util.List;

import de.greenrobot.dao.query.LazyList;

public final class DestinationProviderRepository extends SessionAware<DestinationProviderDao> {

	public DestinationProviderRepository(DaoSession session) {
		super(session);
	}
	
	public synchronized void replaceAll(List<Config> configs) {
		this.session.destinationProviderDao.deleteAll();
		this.session.destinationProviderDao.insertInTx(configs);
	}
	
	public synchronized Config findDestination(ProviderLocation location) {
		LazyList<Config> configs;
		Config config;
		
		// Try to find by MCC-MNC
		configs = this.session.destinationProviderDao.queryBuilder().where(DestinationProviderDao.Properties.MccMncRestriction.like("%" + location.mccMnc().toUpperCase() + "%"))
																	.orderAsc(DestinationProviderDao.Properties.Id)
																	.listLazy();
		
		if(!configs.isEmpty()) {
			config = configs.get(0);
			configs.close();
		}
		else {
			// Try to find by country code
			configs = this.session.destinationProviderDao.queryBuilder().where(DestinationProviderDao.Properties.CountryRestriction.like("%" + location.country().toUpperCase() + "%")
										  							  ,DestinationProviderDao.Properties.CountryRestriction.like("%" + location.countryOrigin().toUpperCase() + "%"))
										  						  .orderAsc(DestinationProviderDao.Properties.Id)
																  .listLazy();
			if(!configs.isEmpty()) {
				config = configs.get(0);
				configs.close();
			}
			else {
				// Try to find by country origin
				configs = this.session.destinationProviderDao.queryBuilder().where(DestinationProviderDao.Properties.CountryRestriction.isNull()
								  											  ,DestinationProviderDao.Properties.CountryOrigin.like("%" + location.countryOrigin().toUpperCase() + "%"))
								  					  						 .orderAsc(DestinationProviderDao.Properties.Id)
								  					  						 .listLazy();
				if(!configs.isEmpty()) {
					config = configs.get(0);
					configs.close();
				}
				else {
					// Fall back to the first entry of the default query
					configs = this.session.destinationProviderDao.queryBuilder().where(DestinationProviderDao.Properties.CountryRestriction.isNull()
																	   				  ,DestinationProviderDao.Properties.MccMncRestriction.isNull()).listLazy();
					config = configs.isEmpty() ? null : configs.get(0);
					configs.close();
				}
			}
		}
			
		return config;
	}
	
	public synchronized Config findById(long id) {
		return (Config) this.session.destinationProviderDao.queryBuilder().where(DestinationProviderDao.Properties.Id.eq(Long.valueOf(id)))
																		  .build()
																		  .unique();
	}
	
	/**
	 * Defines a collection of attributes for a geographical position to find the configuration
	 */
	public interface ProviderLocation {
		
		String mccMnc();
		
		String country();
		
		String countryOrigin();
		
	}
	
}
