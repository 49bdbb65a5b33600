/*
 * Session-scoped bean for browsing message configurations by module. init loads all modules and
 * clears the quick-select state. Selecting a module row loads that module's configurations sorted
 * by code, while doQuickselect replaces the list with the single configuration whose code was
 * entered. searchText is bound to the quick-select input so its submitted text can be cleared, and
 * quickselectMessage carries the not-found feedback.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import com.icesoft.faces.component.ext.RowSelectorEvent;

import de.lorberex.jaws.client.dto.MeldungKonfigDto;
import de.lorberex.jaws.client.dto.ModulDto;
import de.lorberex.jaws.service.MeldungKonfigService;
import de.lorberex.jaws.service.ModulService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.persistence.NoResultException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Session Bean fuer die Konfiguration der Meldungen je Modul.
 */
@Component
@Scope("session")
public class MessageConfigBean {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(MessageConfigBean.class);
	
	private static final String VIEW_NAME = "messageConfiguration";
	
	@Autowired
	private ModulService modulService;
	
	@Autowired
	private MeldungKonfigService meldungKonfigService;

	/**
	 * Selection events index directly into this list, so its order must match the order of rows in
	 * the module table.
	 */
	private List<ModulDto> modules = new ArrayList<ModulDto>();

	private List<MeldungKonfigDto> msgConfigs = new ArrayList<MeldungKonfigDto>();
	
	/**
	 * The message code entered for quick select; as an int it defaults to 0.
	 */
	private int quickselect;
	
	private String quickselectMessage;
	
	/** For resetting the inputText of quickselect after selection of message code in data table. */
	public UIInput searchText;

	@Transactional
	public String init() {
		modules = modulService.getAll();
		quickselectMessage = "";
		// The input component is only bound once the view has rendered it, so on the first init
		// searchText may still be null.
		if (searchText != null) {
			resetInputtext();
		}
		return VIEW_NAME;
	}
	
	
	/**
	 * Takes the value of quickselect and searches for MessageConfig.
	 * IF MsgConfig found -> msgConfigs.add(meldungKonfig) 
	 * @param event
	 */
	public void doQuickselect(ActionEvent event) {
		try {
			// Lookup misses are signalled by NoResultException. The list is only cleared after a
			// hit, so a miss keeps the current list and the entered text.
			MeldungKonfigDto meldungKonfig = meldungKonfigService
					.getByCode(quickselect);
			msgConfigs.clear();
			msgConfigs.add(meldungKonfig);
			quickselectMessage = "";
			// Called without the null guard that init uses, so quick select requires the input
			// component to be bound.
			resetInputtext();
		} catch (NoResultException e) {
			LOGGER.error(e.getMessage());
			quickselectMessage = "Meldung nicht gefunden";
		}
	}
	
	private void resetInputtext() {
		// Clears the submitted value rather than the model value so that the re-rendered input
		// shows empty text.
		searchText.setSubmittedValue("");
	}

	/** Method for reacting on selection of a module; sorts the messages by code. */
	@Transactional
	public void moduleSelectionListener(RowSelectorEvent event) {
		quickselectMessage = "";
		// The event row is the table row index and is used as the index into modules.
		ModulDto selected = modules.get(event.getRow());
		msgConfigs = meldungKonfigService.getByModule(selected.getName());
		Collections.sort(msgConfigs, new Comparator<MeldungKonfigDto>() {
			@Override
			public int compare(MeldungKonfigDto o1, MeldungKonfigDto o2) {
				// Null codes count as 0, so they sort first; for example, codes 12, null and 3 end
				// up ordered as null, 3, 12.
				Integer io1 = (o1.getCode() != null) ? o1.getCode().intValue() : 0;
				Integer io2 = (o2.getCode() != null) ? o2.getCode().intValue() : 0;
				return io1.compareTo(io2);
			}
		});
	}
	
	/**
	 * Same lookup, but the index comes from a Long and the result is not sorted, so it stays in
	 * service order; for example, id 2 selects the third module.
	 */
	public void moduleSelectionListener_(Long id) {
		quickselectMessage = "";
		ModulDto selected = modules.get(id.intValue());
		msgConfigs = meldungKonfigService.getByModule(selected.getName());		
	}

	public List<ModulDto> getModules() {
		return modules;
	}

	public void setModules(List<ModulDto> modules) {
		this.modules = modules;
	}

	public List<MeldungKonfigDto> getMsgConfigs() {
		return msgConfigs;
	}

	public void setMsgConfigs(List<MeldungKonfigDto> msgConfigs) {
		this.msgConfigs = msgConfigs;
	}

	public int getQuickselect() {
		return quickselect;
	}

	public void setQuickselect(int quickselect) {
		this.quickselect = quickselect;
	}


	public String getQuickselectMessage() {
		return quickselectMessage;
	}


	public void setQuickselectMessage(String quickselectMessage) {
		this.quickselectMessage = quickselectMessage;
	}


	public void setSearchText(UIInput searchText) {
		this.searchText = searchText;
	}


	public UIInput getSearchText() {
		return searchText;
	}
}
