/*
 * Fluent builder that sets the request and the new credit balance on the inherited response, each
 * setter returning this for chaining.
 */
package unnamed;

import com.belveren.common.model.request.Request;

public final class CreditUpdateBuilder extends ResponseBuilder<CreditUpdateBuilder> {
	
	public CreditUpdateBuilder() {}
	
	public final CreditUpdateBuilder withRequest(Request request) {
		this.response.setRequest(request);
		return this;
	}
	
	public final CreditUpdateBuilder withNewCredits(long newCredits) {
		this.response.setNewCredits(newCredits);
		return this;
	}
}
