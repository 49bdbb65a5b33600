/*
 * Session-scoped backing bean for the NutzungsdatenKopf overview table. init builds a single lazy
 * model over NutzungsdatenKopfRepo with a GenericDetailsSpezifikation on "id", and the page reads
 * that model through the getter. The setter lets callers replace the model for the rest of the
 * session.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.pvlight.dataaccess.dao.repository.NutzungsdatenKopfRepo;
import de.lorberex.pvlight.dataaccess.model.register.NutzungsdatenKopf;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.services.NutzungsdatenKopfService;

import javax.annotation.PostConstruct;

import org.icefaces.ace.model.table.LazyDataModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class NutzungsdatenRegisterOverviewBean  {

	@Autowired
	private NutzungsdatenKopfService nutzungsdatenKopfService;
	private LazyDataModel<NutzungsdatenKopf> lazyModel;
	
	@Autowired
	private NutzungsdatenKopfRepo nutzungsdatenKopfRepo;
	
	/**
	 * Must run after injection because building the model needs nutzungsdatenKopfRepo. The model
	 * then lives as long as the session-scoped bean.
	 */
	@PostConstruct
	protected void init() {
		lazyModel = new IcefacesSpringDataLazyModel<NutzungsdatenKopf>(
				nutzungsdatenKopfRepo, new GenericDetailsSpezifikation<NutzungsdatenKopf>("id", true));
	}

	public LazyDataModel<NutzungsdatenKopf> getLazyModel() {
		return lazyModel;
	}

	public void setLazyModel(LazyDataModel<NutzungsdatenKopf> lazyModel) {
		this.lazyModel = lazyModel;
	}

}
