/*
 * Backs the paged message list for each user session and starts CSV exports of a message id range.
 * init builds the lazy model over MeldungRepository after the repository is injected, and the view
 * reads it through getLazyModel. The export bounds come from input fields. export copies them into
 * a parameter map, clears the fields and hands the map to the CSV export service.
 */
package de.zenlevia.pvlight.client.managedbeans.messages;

import de.lorberex.jaws.dao.MeldungRepository;
import de.lorberex.jaws.model.meldewesen.Meldung;
import de.lorberex.jaws.service.MessageService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;
import de.zenlevia.pvlight.client.services.ExportService;
import de.zenlevia.pvlight.client.servlet.ExportServlet;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class MessagesOverviewBean{
	private Logger log = LoggerFactory.getLogger(this.getClass());
	/**
	 * Stays null until init builds it from the repository and a GenericDetailsSpezifikation on
	 * "id".
	 */
	private LazyDataModel<Meldung> lazyModel;
	@Autowired
	private MeldungRepository meldungRepository;

	@Autowired
	private MessageService messageService;
	

	@Autowired
	@Qualifier("exportCSV")
	private ExportService export;
	
	/**
	 * Raw input strings, passed to the export without parsing and reset to "" after each export.
	 */
	private String exportVonId;
	private String exportBisId;

	public MessagesOverviewBean(){
	}

   @PostConstruct
	protected void init(){
			// Built here rather than in the constructor because the autowired repository is set
			// only after construction.
			lazyModel= new IcefacesSpringDataLazyModel<Meldung>(meldungRepository, new GenericDetailsSpezifikation<Meldung>("id", true));
	}


	public LazyDataModel<Meldung> getLazyModel() {
		return lazyModel;
	}

	public void setLazyModel(LazyDataModel<Meldung> lazyModel) {
		this.lazyModel = lazyModel;
	}
	
	/**
	 * MessagesDetailsBean.confirm calls this with a null event; the method only reads lazyModel
	 * and does not use the event.
	 */
	@Transactional
	public void refreshDtos(ActionEvent event){
		getLazyModel();
	}

	private void resetExportInputtext(){
		this.exportVonId = "";
		this.exportBisId = "";
	}

	public String export(){
		this.log.debug("Start export ID's ({} - {})",this.exportVonId, this.exportBisId);
		Map<ExportServlet.ExportParameter, Object> param = new HashMap<ExportServlet.ExportParameter, Object>();
		param.put(ExportServlet.ExportParameter.meldungVonId, this.exportVonId);
		param.put(ExportServlet.ExportParameter.meldungBisId, this.exportBisId);
		// Clearing at this point does not affect the export, because the bounds are already in
		// param; the last debug line therefore logs the exported range and not the cleared fields.
		resetExportInputtext();
		this.export.export(ExportService.ExportServiceEnum.meldungen, param);
		this.log.debug("End export ID's ({} - {})", param.get(ExportServlet.ExportParameter.meldungVonId), param.get(ExportServlet.ExportParameter.meldungBisId));
		return "#";
	}
	
	/* Bindings */
	public String getExportVonId() {
		return this.exportVonId;
	}

	public void setExportVonId(String expotVonId) {
		this.exportVonId = expotVonId;
	}

	public String getExportBisId() {
		return this.exportBisId;
	}

	public void setExportBisId(String exportBisId) {
		this.exportBisId = exportBisId;
	}


}
