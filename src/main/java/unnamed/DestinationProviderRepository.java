/*
 * Stores the list of destination providers and picks one for a given location. replaceAll swaps
 * out the whole table. findDestination tries progressively looser queries and takes the lowest id
 * from the first query that returns rows. Every public method is synchronized on the repository,
 * so a replaceAll cannot interleave with a lookup made through the same instance.
 */
package unnamed;

import com.belveren.core.engine.database.dao.DestinationProviderDao;

import java.util.List;

import de.greenrobot.dao.query.LazyList;

public final class DestinationProviderRepository extends SessionAware<DestinationProviderDao> {

	public DestinationProviderRepository(DaoSession session) {
		super(session);
	}
	
	/**
	 * Every row is deleted before inserting, so afterwards the table holds exactly the passed
	 * list.
	 */
	public synchronized void replaceAll(List<DestinationProvider> providers) {
		this.session.destinationProviderDao.deleteAll();
		this.session.destinationProviderDao.insertInTx(providers);
	}
	
	/**
	 * location and all three of its values must be non-null, because each is upper-cased before
	 * use. Matching is by substring, so mccMnc "20810" matches a row whose restriction is
	 * "20801,20810".
	 */
	public synchronized DestinationProvider findDestination(ProviderLocation location) {
		LazyList<DestinationProvider> providers;
		DestinationProvider provider;
		
		// Try to find by MCC-MNC
		providers = this.session.destinationProviderDao.queryBuilder().where(DestinationProviderDao.Properties.MccMncRestriction.like("%" + location.mccMnc().toUpperCase() + "%"))
																	.orderAsc(DestinationProviderDao.Properties.Id)
																	.listLazy();
		
		if(!providers.isEmpty()) {
			provider = providers.get(0);
			providers.close();
		}
		else {
			// Try to find by country code
			providers = this.session.destinationProviderDao.queryBuilder().where(DestinationProviderDao.Properties.CountryRestriction.like("%" + location.country().toUpperCase() + "%")
										  							  ,DestinationProviderDao.Properties.CountryRestriction.like("%" + location.countryOrigin().toUpperCase() + "%"))
										  						  .orderAsc(DestinationProviderDao.Properties.Id)
																  .listLazy();
			if(!providers.isEmpty()) {
				provider = providers.get(0);
				providers.close();
			}
			else {
				// Try to find by country origin
				providers = this.session.destinationProviderDao.queryBuilder().where(DestinationProviderDao.Properties.CountryRestriction.isNull()
								  											  ,DestinationProviderDao.Properties.CountryOrigin.like("%" + location.countryOrigin().toUpperCase() + "%"))
								  					  						 .orderAsc(DestinationProviderDao.Properties.Id)
								  					  						 .listLazy();
				if(!providers.isEmpty()) {
					provider = providers.get(0);
					providers.close();
				}
				else {
					// Fall back to the first entry of the default query
					providers = this.session.destinationProviderDao.queryBuilder().where(DestinationProviderDao.Properties.CountryRestriction.isNull()
																	   				  ,DestinationProviderDao.Properties.MccMncRestriction.isNull()).listLazy();
					provider = providers.isEmpty() ? null : providers.get(0);
					providers.close();
				}
			}
		}
			
		return provider;
	}
	
	/**
	 * unique returns null when no row has this id.
	 */
	public synchronized DestinationProvider findById(long id) {
		return (DestinationProvider) this.session.destinationProviderDao.queryBuilder().where(DestinationProviderDao.Properties.Id.eq(Long.valueOf(id)))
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
