/*
 * Collects an uploaded file's bytes in memory during an ICEfaces file entry upload. When the
 * upload ends, it hands the content as a UTF-8 string to the success consumer, or a message to the
 * failure consumer. begin opens a fresh buffer, the block write appends to it, and end checks the
 * file extension and upload status and then discards the buffer, so these calls must come in that
 * order for each file.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.zenlevia.pvlight.client.faces.util.IMessageResourceBundle;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.io.FilenameUtils;
import org.icefaces.ace.component.fileentry.FileEntryCallback;
import org.icefaces.ace.component.fileentry.FileEntryResults;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportProduktdatenCallback implements FileEntryCallback,
		Serializable {
	private static final Logger LOGGER = LoggerFactory.getLogger(ImportProduktdatenCallback.class);

	/**
	 * Transient, so it is not serialized; it only holds data between begin and end.
	 */
	private transient ByteArrayOutputStream result;
	private List<String> extensionList = Arrays.asList("xml");
	/**
	 * Static, so each constructor call replaces the bundle used by all instances.
	 */
	private static IMessageResourceBundle messageResourceBundle;
	// The action to invoke once the written data content passes validation.
	private final Consumer<String> onSuccess;
	private final Consumer<String> onFail;

	public ImportProduktdatenCallback(IMessageResourceBundle msgResourceBundle, Consumer<String> onSuccess,
			Consumer<String> onFail) {
		messageResourceBundle = msgResourceBundle;
		this.onSuccess = onSuccess;
		this.onFail = onFail;
	}

	@Override
	public void begin(FileEntryResults.FileInfo fileInfo) {
		result = new ByteArrayOutputStream();
	}

	@Override
	public void write(byte[] bytes, int offset, int length) {
		result.write(bytes, offset, length);
	}

	@Override
	public void write(int i) {
	}
	
	@Override
	public void end(FileEntryResults.FileInfo fileEntryInfo) {
		// The extension test is an exact, case-sensitive match against "xml": "daten.XML" yields
		// "XML" and is rejected, with that extension appended to the message.
		if(!extensionList.contains(FilenameUtils.getExtension(fileEntryInfo.getFileName()))) {
			this.onFail.accept(messageResourceBundle.getMessage("importProduktdaten.upload.fail.message")
					+ FilenameUtils.getExtension(fileEntryInfo.getFileName()));
		} else {
			// A failed upload with a valid extension calls neither consumer.
			if (fileEntryInfo.getStatus().isSuccess()) {
				try {
					String xml = result.toString("UTF-8");
					this.onSuccess.accept(xml);
				} catch (UnsupportedEncodingException e) {
					this.onFail.accept(messageResourceBundle.getMessage("importProduktdaten.encode.fail.message"));
				} catch (Exception e) {
					// Exceptions thrown by the success consumer also land here, so its failures
					// are reported through onFail.
					this.onFail.accept(e.getLocalizedMessage());
				}
			}
		}

        // The buffer is closed and dropped on every path, so a later write before the next begin
        // has no buffer to append to.
        try {
            result.close();
        } catch (Exception e) {
        	LOGGER.error(e.getLocalizedMessage());
        }
		result = null;
	}
}
