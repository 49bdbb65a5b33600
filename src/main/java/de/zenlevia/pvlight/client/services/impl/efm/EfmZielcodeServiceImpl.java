/*
 * Imports EFM Zielcodes for one validity range, keyed by idEFM_ZC together with that range, so the
 * same id can be stored once per range. uploadData normalises the range and leaves existing rows
 * in place because clearDatabase is a no-op. getEfmsFromFile stores the range on the instance, and
 * mapPropteries reads it back for every row. EfmWabeServiceImpl looks these rows up by id within a
 * range, so Zielcodes must be uploaded before the Waben that refer to them. deleteRangeOfValidity
 * removes exactly one range.
 */
package de.zenlevia.pvlight.client.services.impl.efm;

import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.dataaccess.dao.repository.IEfmZielcodeRepository;
import de.lorberex.pvlight.dataaccess.model.efm.EfmZielcode;
import de.lorberex.pvlight.dataaccess.model.efm.EfmZielcodeId;
import de.lorberex.pvlight.exceptions.UserValidationException;
import de.lorberex.pvlight.share.dto.efm.EfmZielcodeDto;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.supercsv.cellprocessor.ParseInt;
import org.supercsv.cellprocessor.ParseLong;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.constraint.UniqueHashCode;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.ICsvMapReader;

@Service(value = "emfZielcode")
public class EfmZielcodeServiceImpl extends EfmServiceImpl<EfmZielcodeDto, EfmZielcode, IEfmZielcodeRepository> {

    /** Header Typ ZC. */
    private static final String HEADER_KEY_TYP_EFM_ZC_NAME = "Typ_EFM_ZC";

    /** Header Name ZC. */
    private static final String HEADER_KEY_NAME_EFM_ZC_NAME = "Name_EFM_ZC";

    /** Header ID ZC. */
    private static final String HEADER_KEY_ID_EFM_ZC_NAME = "idEFM_ZC";

    /** Logger. */
    private static final Logger LOGGER = LoggerFactory.getLogger(EfmZielcodeServiceImpl.class);

    /** Mapping für verwendete Zellen. */
    private static final String[] METHODMAPPING = {HEADER_KEY_ID_EFM_ZC_NAME, HEADER_KEY_NAME_EFM_ZC_NAME,
                                                   HEADER_KEY_TYP_EFM_ZC_NAME};

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#mapPropteries(org.supercsv.io.ICsvMapReader,
     * java.util.Map)
     */
    @Override
    protected EfmZielcode mapPropteries(final ICsvMapReader reader,
                                        final Map<String, Object> customerMap) throws UserValidationException,
                                                                                      PVLightException {
        // Logs line and row number so that a rejected row can be traced back to the file.
        LOGGER.debug(String.format("lineNo=%s, rowNo=%s, customer=%s", reader.getLineNumber(), reader.getRowNumber(),
                                   customerMap));

        try {
            final EfmZielcode zielcode = new EfmZielcode();

            // ParseLong and ParseInt give a Long and an Integer here, so the casts hold while the
            // processors keep the order of METHODMAPPING.
            final Long idEFM_ZC = this.getCastValue(customerMap, HEADER_KEY_ID_EFM_ZC_NAME, 0L);
            final String name_EFM_ZC = this.getString(customerMap, HEADER_KEY_NAME_EFM_ZC_NAME, "");
            final Integer typ_EFM_ZC = this.getCastValue(customerMap, HEADER_KEY_TYP_EFM_ZC_NAME, 0);

            // The range comes from the instance fields set by getEfmsFromFile, so this method is
            // only valid during an upload; uploading the same id for a different range yields a
            // distinct key.
            final EfmZielcodeId id = new EfmZielcodeId(idEFM_ZC, this.getGueltigVon(), this.getGueltigBis());

            zielcode.setZielcodeId(id);
            zielcode.setNameEfmZc(name_EFM_ZC);
            zielcode.setTypEfmZc(typ_EFM_ZC);

            return zielcode;
        } catch (final ClassCastException e) {
            // A cell of the wrong Java type becomes a PVLightException, which uploadData rethrows.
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
        // UniqueHashCode rejects a repeated idEFM_ZC; a new array is built on each call, so
        // duplicates are only detected within one file, and ids already stored for other ranges
        // are not checked.
        return new CellProcessor[]{new UniqueHashCode(new ParseLong()),
                new NotNull(), new ParseInt()};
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
        // A one-row page is enough to test whether the range exists.
        final Pageable page = new PageRequest(0, 1);
        final IEfmZielcodeRepository repo = this.getDao();
        // Matches only rows whose stored dates equal the arguments exactly, including their time
        // of day.
        return repo.findAllByZielcodeId_gueltigVonAndZielcodeId_gueltigBis(gueltigVon, gueltigBis, page)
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
        final IEfmZielcodeRepository repo = this.getDao();
        return repo.findAllByRangeOfValidity(gueltigVon, gueltigBis, page).hasContent();
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#findNextValidGueltigVonDate()
     */
    @Override
    public Date findNextValidGueltigVonDate() {
        // Sorting by end date in descending order puts the latest stored range in the single
        // returned row.
        final Pageable page = new PageRequest(0, 1, Sort.Direction.DESC, "zielcodeId.gueltigBis");
        final Page<EfmZielcode> zielcode = this.getDao().findAll(page);

        if (zielcode.hasContent()) {
            final Date lastGueltigBis = zielcode.getContent().get(0).getGueltigBis();
            // formatGueltigVon returns midnight of the day after the latest end date.
            return this.formatGueltigVon(lastGueltigBis);
        }

        // An empty table gives null.
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#deleteRangeOfValidity(java.util.Date,
     * java.util.Date)
     */
    @Override
    @Transactional
    public void deleteRangeOfValidity(final Date gueltigVon, final Date gueltigBis) throws PVLightException {
        // The lookup and the delete run in one transaction, so they either both take effect or are
        // both rolled back.
        final IEfmZielcodeRepository repo = this.getDao();
        final List<EfmZielcode> zielcode2Remove = repo
                .findAllByZielcodeId_gueltigVonAndZielcodeId_gueltigBis(gueltigVon, gueltigBis);
        repo.delete(zielcode2Remove);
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
