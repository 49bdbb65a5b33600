/*
 * Contract of the CSV import page bean. It covers the navigation methods that return the page
 * outcome, the upload listener, the message flags and texts the page binds to, and a downloadable
 * copy of the message detail.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import com.icesoft.faces.context.Resource;

import javax.faces.event.ActionEvent;

import org.icefaces.ace.component.fileentry.FileEntryEvent;

public interface ICSVImportBean {

    /**
     * Returns the page outcome after refreshing the given bean. The implementation accepts null
     * and only logs refresh failures.
     */
    public String refreshDtosAndGetPageViewName(RefreshableBean rBean);

    public String executeImport();
    
    
    
    /**
     * Load Import
     * @param fee FileEntryEvent
     */
    public void loadImport(FileEntryEvent fee);
    

    public void hideErrorMessage();

    public boolean isShowErrorMessage();

    public void setShowErrorMessage(boolean showErrorMessage);

    public String getErrorMessage();

    public void setErrorMessage(String errorMessage);

    public void hideSuccessMessage();

    public boolean isShowSuccessMessage();

    public void setShowSuccessMessage(boolean showSuccessMessage);

    public String getSuccessMessage();

    public void setSuccessMessage(String successMessage);


    public String getMessageDetail();

    public void setMessageDetail(String messageDetail);
    
    /**
     * Action that builds the download of the message detail. getResource builds it on demand when
     * it is missing.
     */
    public void downloadMessage(ActionEvent event);
    
    public Resource getResource();
    
    public boolean getShowResource();

    public void setShowResource(boolean showResource);


}
