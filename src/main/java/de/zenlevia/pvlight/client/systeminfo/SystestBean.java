/*
 * Session-scoped Spring component that is also a JSF PhaseListener. Whenever beforePhase sees
 * RENDER_RESPONSE, it reruns the checks in SysteminfoService and stores each outcome as an HTML
 * marker plus an error message for the page getters. Every check has its own try, so one failure
 * does not stop the rest. The user count and metadata are collected only after the database check
 * passes. getZvmTest runs ZVM registration on every call instead of in init.
 */
package de.zenlevia.pvlight.client.systeminfo;

import de.lorberex.jaws.service.EMailService;
import de.zenlevia.pvlight.client.managedbeans.utility.BuildTimeBean;

import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class SystestBean implements PhaseListener {
	private static final long serialVersionUID = 2806988855854580109L;

	/**
	 * These markers contain inline HTML, so the colour only shows where the page writes them
	 * without escaping.
	 */
	private static final String NICHT_OK = "<span style='color:red;'>Fehler</span>";
	private static final String OK = "<span style='color:green;'>OK</span>";

	@Autowired
	private SysteminfoService systeminfoService;

	@Autowired
	private EMailService emailService;

	@Autowired
	private BuildTimeBean buildTimeBean;

	private String mail;
	private String mailError;
	private String db;
	private String dbError;
	private String javaVersion;
	private String dbInfo;
	private String programmVersion;
	private Sysinfo sysinfo;
	private String userCount;
	private String wsConnection;
	private String wsError;

	public SystestBean() {

	}

	public void init() {
		try {
			// Any exception from the build-time bean gives the error marker in place of the
			// version text.
			programmVersion = buildTimeBean.getVersion() + " (" + buildTimeBean.getBuildTime() + ")";
		} catch (Exception e) {
			programmVersion = NICHT_OK;
		}
		try {
			systeminfoService.isMailserverOK();
			mail = OK;
			// Errors are reset on success because this session-scoped bean keeps values from the
			// previous run.
			mailError = null;
		} catch (SysteminfoException e) {
			mail = NICHT_OK;
			mailError = e.getMessage();
		}
		try {
			systeminfoService.isDatabaseOK();
			db = OK;
			dbError = null;
			// Nested inside the database check, so after a database failure userCount and sysinfo
			// keep the values from the previous run, which are null on the first run.
			try {
				userCount = systeminfoService.countUsers().toString();
			} catch (Exception e2) {
				// A failed count shows the error marker, not "0", which would look like having no accounts.
				userCount = NICHT_OK;
			}

			try {
				sysinfo = systeminfoService.sysinfo();
			} catch (SysteminfoException e) {
				// The exception is only printed, so sysinfo keeps its previous value.
				e.printStackTrace();
			}

		} catch (SysteminfoException e) {
			db = NICHT_OK;
			dbError = e.getMessage();
		}
		try {
			// Because isWsConnectionOK returns void, any exception, checked or runtime, counts as
			// a failure. On success wsError becomes an empty string, not the null used for mail
			// and database.
			systeminfoService.isWsConnectionOK();
			wsConnection = OK;
			wsError = "";
		} catch (Exception e) {
			wsConnection = NICHT_OK;
			wsError = e.getMessage();
		}

	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getMailError() {
		return mailError;
	}

	public void setMailError(String mailError) {
		this.mailError = mailError;
	}

	public String getDb() {
		return db;
	}

	public void setDb(String db) {
		this.db = db;
	}

	public String getDbError() {
		return dbError;
	}

	public void setDbError(String dbError) {
		this.dbError = dbError;
	}

	public String getJavaVersion() {
		return javaVersion;
	}

	public void setJavaVersion(String javaVersion) {
		this.javaVersion = javaVersion;
	}

	public String getDbInfo() {
		return dbInfo;
	}

	public void setDbInfo(String dbInfo) {
		this.dbInfo = dbInfo;
	}

	public String getProgrammVersion() {
		return programmVersion;
	}

	public void afterPhase(PhaseEvent event) {
	}

	/**
	 * init runs every time the RENDER_RESPONSE phase starts, so each page render repeats the mail,
	 * database and web service checks.
	 */
	public void beforePhase(PhaseEvent event) {
		if (event.getPhaseId().equals(PhaseId.RENDER_RESPONSE)) {
			init();
		}

	}

	public PhaseId getPhaseId() {
		return PhaseId.RENDER_RESPONSE;
	}

	public Sysinfo getSysinfo() {
		return sysinfo;
	}

	public void setSysinfo(Sysinfo sysinfo) {
		this.sysinfo = sysinfo;
	}

	public String getUserCount() {
		return userCount;
	}

	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}

	public EMailService getEmailService() {
		return emailService;
	}

	public void setEmailService(EMailService emailService) {
		this.emailService = emailService;
	}

	public String getWsConnection() {
		return wsConnection;
	}

	public void setWsConnection(String wsConnection) {
		this.wsConnection = wsConnection;
	}

	public String getWsError() {
		return wsError;
	}

	public void setWsError(String wsError) {
		this.wsError = wsError;
	}
	/**
	 * Registration runs each time this getter is evaluated. Any exception becomes its message
	 * prefixed with "Fehlgeschlagen: ".
	 */
	public String getZvmTest() {
		try {
		return systeminfoService.testZvm();
		} catch (Exception e) {
		return "Fehlgeschlagen: " + e.getMessage();
			
		}
		
	}
}
