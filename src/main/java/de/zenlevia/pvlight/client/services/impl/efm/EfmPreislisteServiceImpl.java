/*
 * Price-list service that serves only the inherited queries (findAll, findOne, count) on its
 * repository and refuses imports. On uploadData, clearDatabase does nothing, so no rows are
 * removed. readEfms then calls getProcessors, which throws before any row is read. readEfms wraps
 * that as a PVLightException, and uploadData rethrows it. The validity-range methods return fixed
 * answers.
 */
package de.zenlevia.pvlight.client.services.impl.efm;

import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.dataaccess.dao.repository.IEfmPreislisteRepository;
import de.lorberex.pvlight.dataaccess.model.efm.EfmPreisliste;
import de.lorberex.pvlight.exceptions.UserValidationException;
import de.lorberex.pvlight.share.dto.efm.EfmPreislisteDto;

import java.util.Date;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.ICsvMapReader;

@Service(value = "efmPreisliste")
public class EfmPreislisteServiceImpl extends EfmServiceImpl<EfmPreislisteDto, EfmPreisliste, IEfmPreislisteRepository> {

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#mapPropteries(org.supercsv.io.ICsvMapReader,
     * java.util.Map)
     */
    @Override
    protected EfmPreisliste mapPropteries(final ICsvMapReader reader,
                                          final Map<String, Object> customerMap) throws UserValidationException,
                                                                                        PVLightException {
        // readEfms calls getProcessors before it reads any row, and getProcessors already throws,
        // so this is not reached through an upload.
        throw new PVLightException("Not supported!");
    }

    /*
     * (non-Javadoc)
     *
     * @see de.zenlevia.pvlight.client.services.impl.efm.EfmServiceImpl#getProcessors()
     */
    @Override
    protected CellProcessor[] getProcessors() throws PVLightException {
        // Throwing here stops every upload before the first row is read.
        throw new PVLightException("Not supported!");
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

    @Override
    public boolean existsRangeOfValidity(final Date gueltigVon, final Date gueltigBis) {
        // Reports no records for any range.
        return false;
    }

    @Override
    public boolean insideIntervalRangeOfValidity(final Date gueltigVon, final Date gueltigBis) {
        return false;
    }

    @Override
    public Date findNextValidGueltigVonDate() {
        // Offers no next start date.
        return null;
    }

    @Override
    public void deleteRangeOfValidity(final Date gueltigVon, final Date gueltigBis) throws PVLightException {
    // don't delete the table
    }

    @Override
    protected String[] getColumnMapping() {
        // The null mapping goes to readEfms but is never used, because getProcessors throws before
        // the first read.
        return null;
    }

}
