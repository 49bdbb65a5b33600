/*
 * Reads each CSV row of the EFM base data into an Efm entity for the inherited uploadData.
 * uploadData normalises the dates and runs the inherited clearDatabase, which is not overridden
 * here, so every upload deletes all stored rows before saving the new ones. The base class's
 * readEfms pairs each column with a name from getColumnMapping and a processor from getProcessors,
 * then passes each row map to mapPropteries. The validity-range methods return fixed answers, so
 * this data never reports, suggests or deletes a validity range.
 */
package de.zenlevia.pvlight.client.services.impl.efm;

import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.dataaccess.dao.repository.IEfmDataRepository;
import de.lorberex.pvlight.dataaccess.model.Efm;
import de.lorberex.pvlight.share.dto.efm.EfmDataDto;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.faces.validator.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ParseInt;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.ICsvMapReader;

/**
 * Column i of every row is stored under METHODMAPPING[i] and converted by getProcessors()[i], so
 * both arrays must keep the same five columns in the same order.
 */
@Service(value = "emfData")
public class EfmDataServiceImpl extends EfmServiceImpl<EfmDataDto, Efm, IEfmDataRepository> {

    /** Header Bemerkung. */
    private static final String HEADER_KEY_BEMERKUNG_NAME = "Bemerkung";

    /** Header Servicekennung. */
    private static final String HEADER_KEY_SERVICEKENNUNG_NAME = "Servicekennung";

    /** Header Preis. */
    private static final String HEADER_KEY_PREIS_NAME = "Preis";

    /** Header Darstellungstext. */
    private static final String HEADER_KEY_DARSTELLUNGSTEXT_NAME = "Darstellungstext";

    /** Header Tickettyp. */
    private static final String HEADER_KEY_TICKETTYP_NAME = "Tickettyp";

    /** Logger. */
    private static final Logger LOGGER = LoggerFactory.getLogger(EfmDataServiceImpl.class);

    /** Mapping für verwendete Zellen. */
    private static final String[] METHODMAPPING = {HEADER_KEY_TICKETTYP_NAME,
                                                   HEADER_KEY_DARSTELLUNGSTEXT_NAME,
                                                   HEADER_KEY_PREIS_NAME,
                                                   HEADER_KEY_SERVICEKENNUNG_NAME,
                                                   HEADER_KEY_BEMERKUNG_NAME};

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#mapPropteries(org.supercsv.io.ICsvMapReader,
     * java.util.Map)
     */
    @Override
    protected Efm mapPropteries(final ICsvMapReader reader,
                                final Map<String, Object> customerMap) throws ValidatorException, PVLightException {

        // Logs both line and row number so a rejected row can be found in the file; the two differ
        // once a quoted cell spans several lines.
        LOGGER.debug(String.format("lineNo=%s, rowNo=%s, customer=%s", reader.getLineNumber(), reader.getRowNumber(),
                                   customerMap));

        final Efm efm = new Efm();

        // Tickettyp and Darstellungstext pass NotNull, so the empty default only applies to a key
        // missing from the map.
        final String ticketTyp = this.getString(customerMap, HEADER_KEY_TICKETTYP_NAME, "");
        final String darstellungstext = this.getString(customerMap, HEADER_KEY_DARSTELLUNGSTEXT_NAME, "");
        // The NotNull(ParseInt) processor makes this cell an Integer that is never null, so the
        // cast in getCastValue holds and the default 0 is not reached for rows read by readEfms.
        final Integer servicekennung = this.getCastValue(customerMap, HEADER_KEY_SERVICEKENNUNG_NAME, 0);
        // Auto-unboxes servicekennung and subtracts the fixed offset; for example, Servicekennung
        // 100042 gives Produktnummer 42, and 100000 gives 0.
        final Integer produktNummer = servicekennung - 100000;
        // Bemerkung is Optional and may arrive as null, which becomes the empty string here.
        final String bemerkung = this.getString(customerMap, HEADER_KEY_BEMERKUNG_NAME, "");
        // Each row takes its own current instant in the default time zone, so rows of one upload
        // can differ by milliseconds.
        final Calendar ladeZeitpunkt = Calendar.getInstance();

        efm.setTicketTyp(ticketTyp);
        efm.setDarstellungstext(darstellungstext);
        efm.setServicekennung(servicekennung);
        efm.setProduktNummer(produktNummer);
        efm.setBemerkung(bemerkung);
        efm.setLadezeitpunkt(ladeZeitpunkt);
        return efm;
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#getProcessors()
     */
    @Override
    protected CellProcessor[] getProcessors() {
        // Preis and Bemerkung may be empty, while the other three must be present; a failing cell
        // raises an exception that readEfms wraps in a PVLightException.
        return new CellProcessor[]{new NotNull(), // Tickettyp
                new NotNull(), // Darstellungstext
                new Optional(), // Preis
                new NotNull(new ParseInt()), // Servicekennung
                new Optional() // Bemerkung
        };
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#existsRangeOfValidity(java.util.Date,
     * java.util.Date)
     */
    @Override
    public boolean existsRangeOfValidity(final Date gueltigVon, final Date gueltigBis) {
        // Reports that no records exist for any range, so callers never see a conflicting upload
        // for this data.
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#insideIntervalRangeOfValidity(java.util.Date,
     * java.util.Date)
     */
    @Override
    public boolean insideIntervalRangeOfValidity(final Date gueltigVon, final Date gueltigBis) {
        // Reports that no records lie inside any range, whatever dates are given.
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#findNextValidGueltigVonDate()
     */
    @Override
    public Date findNextValidGueltigVonDate() {
        // There is no stored range to continue from, so no next start date is offered.
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#deleteRangeOfValidity(java.util.Date,
     * java.util.Date)
     */
    @Override
    public void deleteRangeOfValidity(final Date gueltigVon, final Date gueltigBis) throws PVLightException {
        //don't delete the whole table
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#getColumnMapping()
     */
    @Override
    protected String[] getColumnMapping() {
        // Returns the shared static array itself, and readEfms uses it as the positional name
        // mapping.
        return METHODMAPPING;
    }

}
