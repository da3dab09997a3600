package unnamed;

import com.belveren.core.engine.database.dao.DestinationProviderDao;

import java.util.List;

public final class DestinationProviderRepository extends SessionAware<DestinationProviderDao> {

	public DestinationProviderRepository(DaoSession session) {
		super(session);
	}
	
	public synchronized void replaceAll(List<Config> configs) {
		this.session.destinationProviderDao.f();
		this.session.destinationProviderDao.a(configs);
	}
	
	public synchronized Config findDestination(ProviderLocation location) {
		arl<Config> configs;
		Config config;
		
		// Try to find by MCC-MNC
		configs = this.session.destinationProviderDao.g().a(DestinationProviderDao.Properties.MccMncRestriction.a("%" + location.mccMnc().toUpperCase() + "%"))
																	.a(DestinationProviderDao.Properties.Id)
																	.e();
		
		if(!configs.isEmpty()) {
			config = configs.get(0);
			configs.close();
		}
		else {
			// Try to find by country code
			configs = this.session.destinationProviderDao.g().a(DestinationProviderDao.Properties.CountryRestriction.a("%" + location.country().toUpperCase() + "%")
										  							  ,DestinationProviderDao.Properties.CountryRestriction.a("%" + location.countryOrigin().toUpperCase() + "%"))
										  						  .a(DestinationProviderDao.Properties.Id)
																  .e();
			if(!configs.isEmpty()) {
				config = configs.get(0);
				configs.close();
			}
			else {
				// Try to find by country origin
				configs = this.session.destinationProviderDao.g().a(DestinationProviderDao.Properties.CountryRestriction.a()
								  											  ,DestinationProviderDao.Properties.CountryOrigin.a("%" + location.countryOrigin().toUpperCase() + "%"))
								  					  						 .a(DestinationProviderDao.Properties.Id)
								  					  						 .e();
				if(!configs.isEmpty()) {
					config = configs.get(0);
					configs.close();
				}
				else {
					// Fall back to the first entry of the default query
					configs = this.session.destinationProviderDao.g().a(DestinationProviderDao.Properties.CountryRestriction.a()
																	   				  ,DestinationProviderDao.Properties.CountryRestriction.a()).e();
					config = configs.get(0);
					configs.close();
				}
			}
		}
			
		return config;
	}
	
	public synchronized Config findById(long id) {
		return (Config) this.session.destinationProviderDao.g().a(DestinationProviderDao.Properties.Id.a(Long.valueOf(id)))
																		  .b()
																		  .d();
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
