/*
 * Imports Wabe rows, each of which must refer to a Zielcode already stored for the upload's
 * validity range, so the Zielcodes of that range have to be uploaded first. uploadData normalises
 * the range, skips clearing because clearDatabase is a no-op here, and getEfmsFromFile stores the
 * range on the instance before any rows are read. mapPropteries resolves each row's idEFM_ZC
 * through the Zielcode repository within that stored range and keys the Wabe by that Zielcode plus
 * idWabe. The range queries and deleteRangeOfValidity go through the validity dates of the linked
 * Zielcode.
 */
package de.zenlevia.pvlight.client.services.impl.efm;

import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.dataaccess.dao.repository.IEfmWabeRepository;
import de.lorberex.pvlight.dataaccess.dao.repository.IEfmZielcodeRepository;
import de.lorberex.pvlight.dataaccess.model.efm.EfmWabe;
import de.lorberex.pvlight.dataaccess.model.efm.EfmWabeId;
import de.lorberex.pvlight.dataaccess.model.efm.EfmZielcode;
import de.lorberex.pvlight.exceptions.UserValidationException;
import de.lorberex.pvlight.share.dto.efm.EfmWabeDto;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.supercsv.cellprocessor.ParseInt;
import org.supercsv.cellprocessor.ParseLong;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.ICsvMapReader;

/**
 * Service fuer die Verwaltung der EfmWabe-Datensaetze.
 */
@Service(value = "emfWabe")
public class EfmWabeServiceImpl extends EfmServiceImpl<EfmWabeDto, EfmWabe, IEfmWabeRepository> {

    /** Header OrdnungsNr. */
    private static final String HEADER_KEY_ORDNUNGS_NR_NAME = "OrdnungsNr";

    /** Header Id Wabe. */
    private static final String HEADER_KEY_ID_WABE_NAME = "idWabe";

    /** Header ID EFM ZC. */
    private static final String HEADER_KEY_ID_EFM_ZC_NAME = "idEFM_ZC";

    /** Logger. */
    private static final Logger LOGGER = LoggerFactory.getLogger(EfmWabeServiceImpl.class);

    /** ZielcodeRepo. */
    @Autowired
    private IEfmZielcodeRepository zielcodeDao;

    /** Mapping für verwendete Zellen. */
    private static final String[] METHODMAPPING = {HEADER_KEY_ID_EFM_ZC_NAME, HEADER_KEY_ID_WABE_NAME,
                                                   HEADER_KEY_ORDNUNGS_NR_NAME};

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#mapPropteries(org.supercsv.io.ICsvMapReader,
     * java.util.Map)
     */
    @Override
    protected EfmWabe mapPropteries(final ICsvMapReader reader,
                                    final Map<String, Object> customerMap) throws UserValidationException,
                                                                                  PVLightException {
        // Logs line and row number so that the row behind a missing or duplicate Zielcode can be
        // located.
        LOGGER.debug(String.format("lineNo=%s, rowNo=%s, customer=%s", reader.getLineNumber(), reader.getRowNumber(),
                                   customerMap));

        try {
            final EfmWabe efmWabe = new EfmWabe();

            // ParseLong yields a Long and ParseInt yields Integers, so these casts hold while
            // getProcessors keeps that order; any other type raises the ClassCastException that is
            // mapped below.
            final Long idEFM_ZC = this.getCastValue(customerMap, HEADER_KEY_ID_EFM_ZC_NAME, 0L);
            final Integer idWabe = this.getCastValue(customerMap, HEADER_KEY_ID_WABE_NAME, 0);
            final Integer ordnungsNr = this.getCastValue(customerMap, HEADER_KEY_ORDNUNGS_NR_NAME, 0);

            // The dates are the ones getEfmsFromFile stored just before reading; uploadData has
            // normalised them to 00:00:00.000 and 23:59:59.999.
            final EfmZielcode zielcode = this.zielcodeDao.findOneByZielcodeIdInsideInterval(idEFM_ZC,
                                                                                            this.getGueltigVon(),
                                                                                            this.getGueltigBis());

            // A row whose Zielcode is missing for this range stops the whole import with a message
            // key, and the details name the id and range.
            if (zielcode == null) {
                final String msgDetails = String.format("idEFM_ZC=%d, gueltigVon=%s, gueltigBis=%s", idEFM_ZC,
                                                        this.getGueltigVon(), this.getGueltigBis());
                throw new UserValidationException("efm.msg.noZielcodeFound", msgDetails);
            }

            // The key combines the resolved Zielcode entity with idWabe, so the same idWabe can be
            // stored once per Zielcode.
            final EfmWabeId id = new EfmWabeId(zielcode, idWabe);

            efmWabe.setWabeId(id);
            efmWabe.setOrdnungsNr(ordnungsNr);

            return efmWabe;
        } catch (final IncorrectResultSizeDataAccessException e) {
            // Raised when the lookup finds more than one Zielcode for the id within the range; it
            // is reported as a user error, not a technical one.
            throw new UserValidationException("efm.msg.multipleZielcodeFound", e);
        } catch (final ClassCastException e) {
            // Turns a cell of the wrong Java type into a PVLightException, which uploadData
            // rethrows.
            throw new PVLightException("Falscher Datentyp!", e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#getProcessors()
     */
    @Override
    protected CellProcessor[] getProcessors() {
        // Same order as METHODMAPPING: idEFM_ZC as Long, and idWabe and OrdnungsNr as Integer.
        return new CellProcessor[]{new ParseLong(), // idEFM_ZC
                new ParseInt(), // idWabe
                new ParseInt() // OrdnungsNr
        };
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#clearDatabase()
     */
    @Override
    protected void clearDatabase() {
        // don't delete the table
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#existsRangeOfValidity(java.util.Date,
     * java.util.Date)
     */
    @Override
    public boolean existsRangeOfValidity(final Date gueltigVon, final Date gueltigBis) {
        // A one-row page is enough to answer whether any record exists.
        final Pageable page = new PageRequest(0, 1);
        final IEfmWabeRepository repo = this.getDao();
        // The derived query compares the linked Zielcode's dates for equality, so the arguments
        // only match if their time of day equals the stored one, as with the normalised dates from
        // modifyGueltigVon and modifyGueltigBis.
        return repo.findAllByWabeId_zielcode_zielcodeId_gueltigVonAndWabeId_zielcode_zielcodeId_gueltigBis(gueltigVon,
                                                                                                           gueltigBis,
                                                                                                           page)
                   .hasContent();
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#insideIntervalRangeOfValidity(java.util.Date,
     * java.util.Date)
     */
    @Override
    public boolean insideIntervalRangeOfValidity(final Date gueltigVon, final Date gueltigBis) {
        final Pageable page = new PageRequest(0, 1);
        final IEfmWabeRepository repo = this.getDao();
        return repo.findAllByRangeOfValidity(gueltigVon, gueltigBis, page).hasContent();
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#findNextValidGueltigVonDate()
     */
    @Override
    public Date findNextValidGueltigVonDate() {
        // Sorting by the Zielcode's end date in descending order puts the latest stored range in
        // the single returned row.
        final Pageable page = new PageRequest(0, 1, Sort.Direction.DESC, "wabeId.zielcode.zielcodeId.gueltigBis");
        final Page<EfmWabe> waben = this.getDao().findAll(page);

        if (waben.hasContent()) {
            final Date lastGueltigBis = waben.getContent().get(0).getGueltigBis();
            // formatGueltigVon moves to midnight of the following day; for example, day 14 at
            // 23:59:59.999 gives day 15 at 00:00:00.000.
            return this.formatGueltigVon(lastGueltigBis);
        }

        // An empty table gives null, meaning there is no range to continue from.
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
        final IEfmWabeRepository repo = this.getDao();
        // Selects the Waben whose Zielcode has exactly this range; an empty list deletes nothing.
        final List<EfmWabe> wabe2Remove = repo
                .findAllByWabeId_zielcode_zielcodeId_gueltigVonAndWabeId_zielcode_zielcodeId_gueltigBis(gueltigVon,
                                                                                                        gueltigBis);
        repo.delete(wabe2Remove);
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#getColumnMapping()
     */
    @Override
    protected String[] getColumnMapping() {
        // Returns the shared static array, which readEfms uses as the positional name mapping.
        return METHODMAPPING;
    }

}
