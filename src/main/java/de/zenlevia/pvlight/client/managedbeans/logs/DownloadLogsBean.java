package de.zenlevia.pvlight.client.managedbeans.logs;

import com.icesoft.faces.context.Resource;
import de.zenlevia.pvlight.client.managedbeans.utility.LogResource;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Bean zum herunterladen einer log-Datei.<br>
 * Hält die Resource, die zum Download angeboten wird.
 */
@Component
@Scope("session")
public class DownloadLogsBean {
	private Logger log = LoggerFactory.getLogger(DownloadLogsBean.class);

	/**
	 * Bindung von logsResource.
	 */
	private Resource logsResource;

	/**
	 * Spring creates the bean through this constructor; init() then hands it the log resource.
	 */
	public DownloadLogsBean(){

	}

	@PostConstruct
	public void init() {
		setLogsResource(new LogResource(FacesContext.getCurrentInstance().getExternalContext(), "logs.zip"));
	}

	public Resource getLogsResource() {
		return logsResource;
	}

	public void setLogsResource(Resource logsResource) {
		this.logsResource = logsResource;
	}
}
