package de.zenlevia.pvlight.client.managedbeans.statistik;

import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.jaws.client.dto.StatistikDto;
import de.lorberex.pvlight.dataaccess.model.statistik.Statistik;
import de.zenlevia.pvlight.client.managedbeans.utility.GenericDatatableBean;
import de.zenlevia.pvlight.client.services.ExportService;
import de.zenlevia.pvlight.client.services.StatistikService;
import de.zenlevia.pvlight.client.servlet.ExportServlet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import org.icefaces.ace.event.DateTextChangeEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Session-scoped, so the dates, filter fields and invalid flags persist across requests until
 * reset.
 */
@Component
@Scope(value="session")
public class StatistikBean extends GenericDatatableBean<StatistikDto> {

	private final Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private StatistikService statistikService;

	private Date datum;

	private List<Statistik> statistik;

	@Autowired
	@Qualifier("exportCSV")
	private ExportService export;

	private String orgid;
	private String rolleid;
	private String transaktionstyp;

	private Date datumVon;
	private Date datumBis;

	private boolean show;

	private boolean isHeuteAktiv = false;

	/* ------------------------------- */
	/* Ice Faces */
	/* ------------------------------ */

	private boolean isDateVonInvalid;
	private UIInput dateTextVon;

	private boolean isDateBisInvalid;
	private UIInput dateTextBis;


	@Override
	protected void initializeBean() {
		super.setService(statistikService);
		super.setEntityToCreate(new StatistikDto());	
		isHeuteAktiv = false;
	}

	/**
	 * Only null dates are filled, so a range chosen earlier is kept. Run at 15:00 with both empty,
	 * datumVon becomes yesterday 00:00 and datumBis today 00:00. Returning null keeps the current
	 * view.
	 */
	public String load() {
		// Setze Flag auf False, um zu verdeutlichen, dass Alte Statistiken geladen werden
		isHeuteAktiv = false;

		// Initial fuellung der Datumsfelder
		this.setToDateTodayIfNull();
		this.setFromDateYesterdayIfNull();

		// Lade Statistiken
		this.statistik = statistikService.getStatisticsForPeriod(datumVon, datumBis);
		return null;
	}

	/**
	 * Fills datumBis with the start of the current day, and only when datumBis is null.
	 */
	private void setToDateTodayIfNull() {
		if(this.datumBis == null) {
			final Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			this.datumBis = cal.getTime();
		}
	}

	private void setFromDateYesterdayIfNull() {
		if(this.datumVon == null) {
			final Calendar cal = Calendar.getInstance();
			// One day is subtracted before the time is zeroed, so the result is the start of
			// yesterday. Calendar.add rolls the month and year over when needed.
			cal.add(Calendar.DATE, -1);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			this.datumVon = cal.getTime();
		}
	}

	/**
	 * Clearing both dates and invalid flags means a later export sends 0 for both dates together
	 * with isHeute true.
	 */
	public String loadCurrent() {
		// Setze Flag auf true, um zu verdeutlichen, dass Jetzige Zeit gesucht wird
		isHeuteAktiv = true;

		isDateVonInvalid = false;
		isDateBisInvalid = false;
		datumVon = null;
		datumBis = null;

		// Lade die Statistik fuer den gesamten aktuellen Tag
		statistik = statistikService.getStatisticsForCurrentDay();

		// Lasse Tabelle aktualisieren
		refreshDtos();

		datum = new Date();

		return null;
	}

	public void datumVonChanged(final ValueChangeEvent event) {
		// A null new value is ignored, so emptying the field keeps the previous date. show becomes
		// true only while both dates are set.
		if(event.getNewValue() != null) {
			this.datumVon = (Date) event.getNewValue();
		}

		this.checkValues();
	}

	public void datumBisChanged(final ValueChangeEvent event) {
		if(event.getNewValue() != null) {
			this.datumBis = (Date) event.getNewValue();
		}

		this.checkValues();
	}


	private void checkValues() {
		if(this.datumVon != null && this.datumBis != null) {
			this.show = true;
		} else {
			this.show = false;
		}
	}

	/**
	 * Listener fuer das "Statistik von" Datum, die Falscheingaben von
	 * Datumswerten abfaengt
	 *
	 * @param event Das event, welches die Auswahl eines Datumswertes ueberwacht
	 */
	public void dateTextVonChangeListener(final DateTextChangeEvent event){
		// Reset first so an earlier error does not stick. Null or empty text (no date) leaves the flag false.
		this.isDateVonInvalid = false;

		final String dateText = event.getDateText();
		if (dateText != null && !dateText.isEmpty()){
			final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
			// Non-lenient parsing rejects a day of 32 or a month of 13 instead of rolling it into
			// the next month or year.
			sdf.setLenient(false);
			try{
				// Ueberpruefen, ob sich der Inhalt als Datum parsen laesst
				sdf.parse(dateText);

			}catch(final ParseException e){
				this.isDateVonInvalid = true;
			}
		}
	}

	/**
	 * Listener fuer das "Statistik bis" Datum, die Falscheingaben von
	 * Datumswerten abfaengt
	 *
	 * @param event Das event, welches die Auswahl eines Datumswertes ueberwacht
	 */
	public void dateTextBisChangeListener(final DateTextChangeEvent event){
		// Reset first so an earlier error does not stick. Null or empty text (no date) leaves the flag false.
		this.isDateBisInvalid = false;

		final String dateText = event.getDateText();
		if (dateText != null && !dateText.isEmpty()){
			final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
			sdf.setLenient(false);
			try{
				// Ueberpruefen, ob sich der Inhalt als Datum parsen laesst
				sdf.parse(dateText);

			}catch(final ParseException e){
				this.isDateBisInvalid = true;
			}
		}
	}
	/* *********************************************** */

	/**
	 * @return the orgid
	 */
	public String getOrgid() {
		return orgid;
	}

	/**
	 * @param orgid the orgid to set
	 */
	public void setOrgid(final String orgid) {
		this.orgid = orgid;
	}

	/**
	 * @return the rolleid
	 */
	public String getRolleid() {
		return rolleid;
	}

	/**
	 * @param rolleid the rolleid to set
	 */
	public void setRolleid(final String rolleid) {
		this.rolleid = rolleid;
	}

	/**
	 * @return the transaktionstyp
	 */
	public String getTransaktionstyp() {
		return transaktionstyp;
	}

	/**
	 * @param transaktionstyp the transaktionstyp to set
	 */
	public void setTransaktionstyp(final String transaktionstyp) {
		// Stored upper-cased; null stays null.
		this.transaktionstyp = transaktionstyp == null ? null : transaktionstyp.toUpperCase();
	}

	/**
	 * @return the datum
	 */
	public Date getDatum() {
		return datum;
	}

	/**
	 * @param datum the datum to set
	 */
	public void setDatum(final Date datum) {
		this.datum = datum;
	}


	/**
	 * @return the statistik
	 */
	public List<Statistik> getStatistik() {
		return statistik;
	}

	/**
	 * @return the datumVon
	 */
	public Date getDatumVon() {
		return datumVon;
	}

	/**
	 * @param datumVon the datumVon to set
	 */
	public void setDatumVon(final Date datumVon) {
		this.datumVon = datumVon;
	}

	/**
	 * @return the datumBis
	 */
	public Date getDatumBis() {
		return datumBis;
	}

	/**
	 * @param datumBis the datumBis to set
	 */
	public void setDatumBis(final Date datumBis) {
		this.datumBis = datumBis;
	}

	/**
	 * @return the show
	 */
	public boolean isShow() {
		return show;
	}

	/**
	 * The filters are reset to empty strings rather than null, so the equals("") checks in export
	 * take the no-filter branch next time.
	 */
	private void resetExportInputtext() {
		orgid         = "";
		rolleid       = "";
		transaktionstyp = "";
		datumVon      = null;
		datumBis      = null;
	}

	/**
	 * Depth-first search over facets and children, returning the first component whose id matches,
	 * or null.
	 */
	private UIComponent findComponent(final UIComponent c, final String id) {
		if (id.equals(c.getId())) {
			return c;
		}
		final Iterator<UIComponent> kids = c.getFacetsAndChildren();
		while (kids.hasNext()) {
			final UIComponent found = findComponent(kids.next(), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public String export() {
		log.debug("Start export ID's ({} und {})", datumVon, datumBis);

		final FacesContext context = FacesContext.getCurrentInstance();
		final UIViewRoot root      = context.getViewRoot();

		// Export runs only when neither date text failed to parse.
		if(!isDateVonInvalid
				&& !isDateBisInvalid) {
			// Exporthelper, um die Angaben an den ServletExport zu ubergeben
			final Map<ExportServlet.ExportParameter,Object> param = new HashMap<ExportServlet.ExportParameter,Object>();

			// Empty org and role filters are sent as 0 and an empty transaction type as "". Dates
			// are sent as epoch milliseconds, or 0 when unset.
			if(orgid == null || orgid.equals("")){
				param.put(ExportServlet.ExportParameter.statistikOrgid, 0);
			}else{
				param.put(ExportServlet.ExportParameter.statistikOrgid, orgid);
			}
			if(rolleid == null || rolleid.equals("")){
				param.put(ExportServlet.ExportParameter.statistikRolle, 0);
			}else{
				param.put(ExportServlet.ExportParameter.statistikRolle, rolleid);
			}
			if(transaktionstyp == null || transaktionstyp.equals("")){
				param.put(ExportServlet.ExportParameter.statistikTransaktion, "");
			}else{
				param.put(ExportServlet.ExportParameter.statistikTransaktion, transaktionstyp);
			}
			if(datumVon == null){
				param.put(ExportServlet.ExportParameter.statistikVonDatum, 0);
			}else{
				param.put(ExportServlet.ExportParameter.statistikVonDatum, datumVon.getTime());
			}
			if(datumBis == null){
				param.put(ExportServlet.ExportParameter.statisktikBisDatum, 0);
			}else{
				param.put(ExportServlet.ExportParameter.statisktikBisDatum, datumBis.getTime());
			}

			param.put(ExportServlet.ExportParameter.statistikIsHeute, isHeuteAktiv);

			// The parameters are already copied into the map, so clearing the fields here does not
			// change this export.
			resetExportInputtext();

			export.export(ExportService.ExportServiceEnum.statistik,param);
			log.debug("End export Dates ({} - {})", param.get(ExportServlet.ExportParameter.statistikVonDatum), param.get(ExportServlet.ExportParameter.statisktikBisDatum));
			// Returns "#" after an export and "" when a date was invalid.
			return "#";
		}
		// The message is attached to the client id of the matching input, and the bound input's
		// submitted text is cleared. dateTextVon and dateTextBis must be bound by the view.
		if(this.isDateVonInvalid){
			final UIComponent c = this.findComponent(root, "statistik_Von");
			FacesUtils.errorMessage("datumsfelder.ungueltigesDatum", null , c.getClientId());
			this.dateTextVon.setSubmittedValue("");
		}
		if(this.isDateBisInvalid){
			final UIComponent d = this.findComponent(root, "statistik_Bis");
			FacesUtils.errorMessage("datumsfelder.ungueltigesDatum", null, d.getClientId());
			this.dateTextBis.setSubmittedValue("");
		}
		return "";
	}

	public boolean getIsHeuteAktiv(){
		return this.isHeuteAktiv;
	}

	public void setIsHeuteAktiv(final boolean isHeuteAktiv){
		this.isHeuteAktiv = isHeuteAktiv;
	}

	public boolean isDateVonInvalid() {
		return isDateVonInvalid;
	}

	public void setDateVonInvalid(final boolean isDateVonInvalid) {
		this.isDateVonInvalid = isDateVonInvalid;
	}

	public UIInput getDateTextVon() {
		return dateTextVon;
	}

	public void setDateTextVon(final UIInput dateTextVon) {
		this.dateTextVon = dateTextVon;
	}

	public boolean isDateBisInvalid() {
		return isDateBisInvalid;
	}

	public void setDateBisInvalid(final boolean isDateBisInvalid) {
		this.isDateBisInvalid = isDateBisInvalid;
	}

	public UIInput getDateTextBis() {
		return dateTextBis;
	}

	public void setDateTextBis(final UIInput dateTextBis) {
		this.dateTextBis = dateTextBis;
	}
}
