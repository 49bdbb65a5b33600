/*
 * Loads every confirmed Quittung from QuittiertService into a list for display. Without @Scope,
 * Spring keeps one shared instance, so all users share this list. init must be called explicitly,
 * and each call replaces the list contents instead of adding to them.
 */
package de.zenlevia.pvlight.client.managedbeans.messages;

import de.lorberex.jaws.model.meldewesen.Quittung;
import de.lorberex.jaws.service.QuittiertService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class QuittiertMessagesBean{
	
	@Autowired
	QuittiertService quittiertService;

	/** enthält alle bestätigten Quittungen.
	 * */
	private List<Quittung> quittungen = new ArrayList<Quittung>();
	
	public void init(){
		fillQuittungen();
	}
	
	
	private void fillQuittungen() {
		quittungen.clear();
		List<Quittung> quittungs = quittiertService.findAllConfirmed();
		quittungen.addAll(quittungs);
	}
	

	public List<Quittung> getQuittungen() {
		return quittungen;
	}


	public void setQuittungen(List<Quittung> quittungen) {
		this.quittungen = quittungen;
	}



}
