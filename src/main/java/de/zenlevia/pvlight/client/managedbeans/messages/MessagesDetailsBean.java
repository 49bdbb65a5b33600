/*
 * Holds, per user session, the detail view of one Meldung: its related monitoring entry, its
 * Handlungsanweisungen split by whether the current user may confirm them, and one QuittungDto per
 * instruction. A caller sets the message through setMessage and then calls init, whose three fill
 * steps all read it. confirm works from the selected instruction and the quittungen map that init
 * built, then reloads the message and refreshes the session's MessagesOverviewBean. getXmlString
 * does not use that state and fetches request XML for any monitoring entry.
 */
package de.zenlevia.pvlight.client.managedbeans.messages;

import de.lorberex.jaws.client.dto.AccountDto;
import de.lorberex.jaws.client.dto.HandlungsanweisungDto;
import de.lorberex.jaws.client.dto.MeldungDto;
import de.lorberex.jaws.client.dto.QuittungDto;
import de.lorberex.jaws.model.meldewesen.Meldung;
import de.lorberex.jaws.service.AccountManagementService;
import de.lorberex.jaws.service.MessageService;
import de.lorberex.pvlight.share.dto.MonitoringDto;
import de.lorberex.pvlight.share.util.JSONUtil;
import de.zenlevia.pvlight.client.services.MonitoringService;
import de.zenlevia.pvlight.client.services.MonitoringViewService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class MessagesDetailsBean {

	private Logger log = LoggerFactory.getLogger(this.getClass());
	
	@Autowired
	private MessageService messageService;
	
	@Autowired
	private MonitoringService monitoringService;
	
	@Autowired
	private AccountManagementService accountService;
	

	@Autowired
	private MessagesOverviewBean messagesOverviewBean;
	
	/**
	 * Must be set before init or confirm, since every fill step and confirm read its id or
	 * reference; confirm replaces it with the reloaded, mapped state.
	 */
	private Meldung message;
	
	private MonitoringDto relatedMonitoring;
	
	/**
	 * enthält die vom aktuell angemeldeten Benutzer bestätigbaren
	 * Handlungsanweisungen
	 */
	private List<HandlungsanweisungDto> confirmableHandlungsanweisungen =
		new ArrayList<HandlungsanweisungDto>();
	/**
	 * enthält die vom aktuell angemeldeten Benutzer nicht bestätigbaren
	 * Handlungsanweisungen
	 */
	private List<HandlungsanweisungDto> unconfirmableHandlungsanweisungen =
		new ArrayList<HandlungsanweisungDto>();

	private HandlungsanweisungDto selectedHandlungsanweisung =new HandlungsanweisungDto();
	
	/**
	 * Keyed by Handlungsanweisung id; confirm finds the selected instruction's receipt here, so
	 * only instructions loaded by the last init can be confirmed.
	 */
	private Map<Long, QuittungDto> quittungen =
		new HashMap<Long, QuittungDto>();
	
	@Autowired
	private MonitoringViewService monitoringViewService;
	
	private String xml;
	
	@Autowired
	private DozerBeanMapper dozerMapper;
	
	@Transactional
	public void init(){
		fillRelatedMonitoring();
		fillQuittungenForHandlungsanweisungen();
		filterHandlungsanweisungen();
	
	}
	
	/**
	 * Tries the cached XML for the entry's id first and unzips the stored REQUEST_JSON bytes only
	 * when that is null or empty. If those bytes are null or empty, the cached null or empty value
	 * is returned. If unzipping throws, a warning is logged and "" is returned, while xml keeps
	 * the cached value.
	 */
	@Transactional
	public String getXmlString(MonitoringDto selected) {
		Long id = selected.getId();
		this.xml = this.monitoringViewService.getXml(id);
		
		// wenn der Eintrag im XMl cach nicht gefunden wurde, wird der Eintrag in der Spalte REQUEST_JSON gesucht
		if (this.xml == null || this.xml.isEmpty()) {
			byte[] bytecode = this.monitoringViewService.getRequestJson(id);
			try {
				if (bytecode != null && bytecode.length > 0){
					this.xml = JSONUtil.fromZipToXML(bytecode);
				}
			} 
			catch (Exception e) {
				this.log.warn(e.getMessage());
				return "";
			}
		}
		return this.xml;
	}
	
	
	
	/**
	 * A missing message, a null reference or a reference that is not a number, such as "ABC-1",
	 * leads to an empty MonitoringDto instead of an exception.
	 */
	private void fillRelatedMonitoring(){
		try{
			Long referenz = Long.parseLong(message.getReferenz());
			relatedMonitoring = monitoringService.getDtoById(referenz);
		}catch(Exception e){
			relatedMonitoring= new MonitoringDto();
		}
		
	}
	
	
	private <T> T map(Object obj, Class<T> clazz){
		return dozerMapper.map(obj, clazz);
	}
	
	
	/**
	 * Instructions that need no receipt get a fresh QuittungDto linked to the instruction and the
	 * message, so confirm finds an entry for them too; all others map to the receipt the
	 * instruction carries.
	 */
	private void fillQuittungenForHandlungsanweisungen(){
		quittungen.clear();
		MeldungDto meldungDto = messageService.loadMessageDto(message.getId());
		for(HandlungsanweisungDto dto: meldungDto.getHandlungsanweisungen()){
	
			if(!dto.isQuittungErforderlich()){
				QuittungDto emptyQuittung = new QuittungDto();
				emptyQuittung.setHandlungsanweisung(dto);
				emptyQuittung.setMeldung(meldungDto);
				quittungen.put(dto.getId(), emptyQuittung);
			}else{
				quittungen.put(dto.getId(), dto.getQuittung());
			}
		}
	}
	
	/**
	 * Clears both lists and rebuilds them from a fresh load of the message, so repeated init calls
	 * don't accumulate entries; each instruction goes into exactly one list.
	 */
	private void filterHandlungsanweisungen(){
		confirmableHandlungsanweisungen.clear();
		unconfirmableHandlungsanweisungen.clear();
		
		AccountDto currentUser = accountService.getCurrentUser();
		MeldungDto meldungDto = messageService.loadMessageDto(message.getId());
		for(HandlungsanweisungDto dto: meldungDto.getHandlungsanweisungen()){
			if(userCanConfirm(currentUser, dto)){
				confirmableHandlungsanweisungen.add(dto);
			}else{ 
				unconfirmableHandlungsanweisungen.add(dto);
			}
		}
	}
	
	private boolean userCanConfirm(AccountDto currentUser, 
			HandlungsanweisungDto handlungsanweisung){
		// For example, user roles {A, B} and instruction role B give true, while instruction role
		// C gives false.
		return currentUser.getRollen().contains(handlungsanweisung.getRolle());
	}
		
	/**
	 * Does nothing unless the current user holds the selected instruction's role and quittungen
	 * has an entry for its id.
	 */
	@Transactional
	public String confirm(){
		AccountDto currentUser = accountService.getCurrentUser();
		if(userCanConfirm(currentUser, selectedHandlungsanweisung)){
			QuittungDto quittung = quittungen.get(selectedHandlungsanweisung.getId());
			if(quittung!=null){
				MeldungDto meldungDto = messageService.loadMessageDto(message.getId());
				messageService.confirm(meldungDto, quittung, currentUser);
				// The message is reloaded and mapped to Meldung with Dozer so that getMessage
				// shows the confirmed state; the instruction lists and quittungen are rebuilt only
				// when init runs again.
				message = map(messageService.loadMessageDto(meldungDto.getId()), Meldung.class);

				// The null argument works because refreshDtos does not read its event.
				messagesOverviewBean.refreshDtos(null);
			}
		}
		// A null outcome keeps JSF on the current view.
		return null;
	}
	
	public Meldung getMessage() {
		return message;
	}

	public void setMessage(Meldung message) {
		this.message = message;
	}
	
	public MonitoringDto getRelatedMonitoring() {
		return relatedMonitoring;
	}

	public void setRelatedMonitoring(MonitoringDto relatedMonitoring) {
		this.relatedMonitoring = relatedMonitoring;
	}
	



	public List<HandlungsanweisungDto> getConfirmableHandlungsanweisungen() {
		return confirmableHandlungsanweisungen;
	}



	public void setConfirmableHandlungsanweisungen(
			List<HandlungsanweisungDto> confirmableHandlungsanweisungen) {
		this.confirmableHandlungsanweisungen = confirmableHandlungsanweisungen;
	}



	public List<HandlungsanweisungDto> getUnconfirmableHandlungsanweisungen() {
		return unconfirmableHandlungsanweisungen;
	}



	public void setUnconfirmableHandlungsanweisungen(
			List<HandlungsanweisungDto> unconfirmableHandlungsanweisungen) {
		this.unconfirmableHandlungsanweisungen = unconfirmableHandlungsanweisungen;
	}



	public HandlungsanweisungDto getSelectedHandlungsanweisung() {
		return selectedHandlungsanweisung;
	}


	public void setSelectedHandlungsanweisung(
			HandlungsanweisungDto selectedHandlungsanweisung) {
		this.selectedHandlungsanweisung = selectedHandlungsanweisung;
	}



	public Map<Long, QuittungDto> getQuittungen() {
		return quittungen;
	}



	public void setQuittungen(Map<Long, QuittungDto> quittungen) {
		this.quittungen = quittungen;
	}


	public String getXml() {
		return xml;
	}


	public void setXml(String xml) {
		this.xml = xml;
	}


}
