/*
 * Spring service with health checks for the mail server, the database, the web service link and
 * ZVM registration, and a collector for runtime and database metadata. The mail and database
 * checks either return true or throw SysteminfoException wrapping the cause. The web service and
 * ZVM calls let exceptions from the injected service propagate. sysinfo reaches below JPA to
 * Hibernate's connection provider to read JDBC metadata.
 */
package de.zenlevia.pvlight.client.systeminfo;

import de.lorberex.jaws.service.AccountManagementService;
import de.lorberex.jaws.service.EMailService;
import de.lorberex.pvlight.share.service.rmi.WsControlService;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.internal.SessionFactoryImpl;
import org.hibernate.internal.SessionImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import vdv.ka.zvm.common._1.DiensteAnmeldenRespType;
import vdv.ka.zvm.common._1.DiensteAnmeldenResponseResult;

@Service
public class SysteminfoService {
	private static Logger logger = LoggerFactory
			.getLogger(SysteminfoService.class);

	@Autowired
	private EMailService eMailService;

	@Autowired
	private AccountManagementService accountManagementService;

	@Autowired
	private WsControlService wsControlService;

	public SysteminfoService() {
		super();
	}

	/**
	 * Testet die Verbindung zum Mailserver.
	 * 
	 * @return true, falls die Verbindung zum Mailserver gelingt.
	 * @throws SysteminfoException
	 */
	public boolean isMailserverOK() throws SysteminfoException {
		try {
			eMailService.testConnection();
		} catch (AuthenticationFailedException e) {
			logger.error(e.getMessage(), e);
			throw new SysteminfoException(e);
		} catch (MessagingException e) {
			logger.error(e.getMessage(), e);
			throw new SysteminfoException(e);
		}
		// Only reached when testConnection returned normally, so this method never returns false.
		return true;
	}

	@PersistenceContext
	private EntityManager em;

	/**
	 * Testet (primitiv) die Datenbankverbindung, indem die
	 * Konfigurationsparameter abgefragt werden.
	 * 
	 * @return true, falls die DB funktioniert.
	 * @throws SysteminfoException
	 */
	public boolean isDatabaseOK() throws SysteminfoException {
		try {
			// The rows are loaded and discarded. Any failure, including an unknown
			// ConfigurationParameter entity, becomes a SysteminfoException without being logged
			// here.
			em.createQuery("FROM ConfigurationParameter").getResultList();
		} catch (Exception e) {
			throw new SysteminfoException(e);
		}
		return true;
	}

	/**
	 * Ermittelt Java- und Datenbank-Version. Fuer die Datenbank-Version wird direkt
	 * in der DB angefragt.
	 * 
	 * @return Ermittelte System-Informationen
	 * @throws SysteminfoException
	 */
	@Transactional
	public Sysinfo sysinfo() throws SysteminfoException {
		Sysinfo sysinfo = new Sysinfo();
		sysinfo.setJavaVersion(System.getProperty("java.runtime.version"));
		// Both casts require Hibernate as the JPA provider; with another provider they throw
		// ClassCastException, which this method does not catch.
		SessionImpl session = (SessionImpl) em.getDelegate();
		SessionFactoryImpl sessionFactory = (SessionFactoryImpl) session.getSessionFactory();

		// The connection comes directly from the provider rather than from the current
		// transaction, and try-with-resources closes it after the metadata is read.
		try (Connection connection = sessionFactory.getConnectionProvider().getConnection()) {
			DatabaseMetaData metaData = connection.getMetaData();
			sysinfo.setDatabaseProductName(metaData.getDatabaseProductName());
			sysinfo.setDatabaseProductVersion(metaData.getDatabaseProductVersion());
			sysinfo.setDatabaseURL(metaData.getURL());
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);

		}

		return sysinfo;
	}

	@Transactional
	public Integer countUsers() throws SysteminfoException {
		// Counts by loading every account DTO and taking the list size, so the cost grows with the
		// number of accounts.
		return accountManagementService.allAccountsDto().size();
	}

	/**
	 * Returns nothing; a failure shows only as the exception thrown by testConnection.
	 */
	public void isWsConnectionOK() {
		wsControlService.testConnection();
	}

	public String testZvm() {
		// With both the response and its Ergebnis present, a result whose value() is v gives
		// "registerAtZvm Result v". A null at either level gives the failure text, and exceptions
		// from registerAtZvm reach the caller.
		DiensteAnmeldenRespType response = wsControlService.registerAtZvm();
		if (response !=null) {
			DiensteAnmeldenResponseResult responseResult = response.getErgebnis();
			if (responseResult !=null) {
				 return MessageFormat.format("registerAtZvm Result {0}", responseResult.value());
			} 
		} 
		return "registerAtZvm failed";
		
	}

}
